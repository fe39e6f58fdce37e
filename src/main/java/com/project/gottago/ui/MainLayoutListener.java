/*
 * Logs the measured sizes of the main view pager and the bottom bar once, after layout first
 * completes.
 */
package com.project.gottago.ui;

import android.view.ViewTreeObserver;

import com.common.base.util.Logger;

class MainLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainPageManager owner;

    MainLayoutListener(MainPageManager owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so it runs for one layout pass only; without this,
        // every later layout would log again.
        owner.viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        Logger.log(4, "MainPageMgr mViewPager size: " + owner.viewPager.getWidth()
                + "x" + owner.viewPager.getHeight() + "mBottomBar size: "
                + owner.bottomBar.getWidth() + "x" + owner.bottomBar.getHeight());
    }
}
