/*
 * Supplies the pages of TrackDetail's ViewPager. mTabTitles gives the page count and titles, and
 * mPageLayouts gives the layout inflated for each index, so it needs at least as many entries as
 * there are titles. Pages 0, 1 and 2 go through initFirstPage, initSecondPage and initThirdPage
 * before being added to the pager, and destroyItem removes each page again.
 */
package com.project.gottago.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 *  轨迹详情页 ViewPager 的适配器
 */
class TrackDetailPagerAdapter extends PagerAdapter {
    final TrackDetail detail;
    TrackDetailPagerAdapter(TrackDetail detail) {
        this.detail = detail;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);

    }

    @Override
    public int getCount() {
        return detail.mTabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return detail.mTabTitles[position];
    }

    @Override
    public Object instantiateItem(View container, int position) {
        LinearLayout layout = (LinearLayout) detail.mInflater.inflate(detail.mPageLayouts[position], null, false);

        if (layout != null) {
            if (position == 0)
                detail.initFirstPage(layout);

            if (position == 1)
                detail.initSecondPage(layout);

            if (position == 2) {
                detail.initThirdPage(layout);
            }
        }
        ((ViewPager) container).addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A page is matched by identity with the layout returned from instantiateItem.
        return view == o;
    }
}
