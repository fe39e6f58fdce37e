/*
 * Keeps TrackDetail's ViewPager in step with its tabs: selecting a tab moves the pager to the page
 * at the same index, while reselecting or leaving a tab does nothing.
 */
package com.project.gottago.ui;

import android.support.design.widget.TabLayout;

/**
 * Tab 被选中时切换 ViewPager 显示的页面。
 */
class TrackDetailTabListener implements TabLayout.OnTabSelectedListener {

     final TrackDetail detail;

    TrackDetailTabListener(TrackDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        detail.mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
