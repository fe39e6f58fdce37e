/*
 * Supplies the main ViewPager's pages from MainPageManager's pages array. A page is inflated and
 * initialized the first time its index is requested, then reused on later requests. destroyItem
 * only detaches the view and leaves the array alone, so each page keeps its state while off
 * screen.
 */
package com.project.gottago.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.common.base.util.Logger;

/**
 * Adapter to control main page tabs (5 tabs).
 */
class MainPagerAdapter extends PagerAdapter {
    final MainPageManager owner;

    MainPagerAdapter(MainPageManager owner) {
        this.owner = owner;
    }

    @Override
    public void destroyItem(ViewGroup parent, int position, Object object) {
        parent.removeView((View) object);
        Logger.log(4, "MainPageMgr destroyItem " + position + " obj: " + object);
    }

    @Override
    public int getCount() {
        return MainPageManager.tabCount;
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int pageIndex) {
        Logger.log(4, "MainPageMgr instantiateItem " + pageIndex);
        View ret = (View) owner.pages[pageIndex];

        // When the page for this index is first created and it is the activity tab, it is also
        // stored as the manager's activityPage.
        if (null == owner.pages[pageIndex]) {
            ret = owner.inflater.inflate(MainPageManager.tabIconIds[pageIndex], null);
            owner.pages[pageIndex] = (OfflineDelegate) ret;
            owner.pages[pageIndex].initialize(owner.activity, (ViewGroup) owner.pages[pageIndex], owner.notifier, owner.handler);

            if (MainTabs.isSecondTabIcon(pageIndex)) {
                owner.activityPage = (ActivityMode)owner.pages[pageIndex];
            }
        }

        // The view itself is returned as the key, so isViewFromObject can compare the two by
        // identity.
        parent.addView(ret);
        return ret;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
