/*
 * Owns the main screen's tab pages and the focus state that decides which page receives menus.
 * Pages live in the pages array, index-aligned with MainTabs.tabIconIds. The chat page is built in
 * the constructor, and MainPagerAdapter fills the others lazily. Focus changes go through
 * setFocusedItem, which hides the old page, shows the new one and can notify the notifier.
 * Lifecycle, notify and menu calls are forwarded only to pages that have been created, and null
 * slots are skipped.
 */
package com.project.gottago.ui;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.project.gottago.R;

/**
 * Manager class for main page tab view with 5 tabs.
 */
public class MainPageManager {
    ActivityMode activityPage;
    private ChatMode chatPage;
    /**
     * Copied from MainTabs, which gives 5; it sizes the pages array and bounds every loop here.
     */
    static final int tabCount = MainTabs.tabCount;
    static final int[] tabIconIds = MainTabs.tabIconIds;
    /**
     * Each slot stays null until its page is inflated, either by createChatPage or by
     * MainPagerAdapter.instantiateItem.
     */
    OfflineDelegate pages[] = new OfflineDelegate[tabCount];
    /**
     * -1 means no tab has been focused yet.
     */
    private int focusedIndex = -1;

    Notifier notifier;
    Activity activity;
    Handler handler;

    View bottomBar;
    ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    LayoutInflater inflater;

    public MainPageManager(Activity activity, Notifier notifierIn, Handler handler) {
        this.notifier = notifierIn;
        this.activity = activity;
        this.handler = handler;

        inflater = LayoutInflater.from(this.activity);

        createChatPage();
        // The adapter must exist before bindViews passes it to setAdapter; reversing these calls
        // would give the pager a null adapter.
        createPagerAdapter();
        bindViews(activity);
    }

    private void setFocusedItem(int tabIndex, boolean updateUI, boolean notify) {
        Logger.log(3, "MainPageMgr setFocusedItem " + tabIndex
                + " old: " + focusedIndex + " udpateUI: " + updateUI + " needNotify: "
                + notify + " <---");

        // Invalid indexes and re-selection of the current tab are ignored, so the hide and show
        // callbacks fire only on a real change.
        if (MainTabs.isValidIndex(tabIndex) && focusedIndex != tabIndex) {
            // On the first focus there is no old page to hide.
            if (-1 != focusedIndex)
                notifyPageHidden(focusedIndex);

            // With updateUI false, the focus changes without moving the pager.
            if (updateUI)
                viewPager.setCurrentItem(tabIndex, false);

            // The focus must be updated before notifyPageShown uses it.
            focusedIndex = tabIndex;
            notifyPageShown(focusedIndex);

            // The notifier hears about the change only when asked and when one exists; selectItem
            // passes false, so it never notifies.
            if (notify && null != notifier)
                notifier.onNotify(1880162306, tabIndex);

            Logger.log(3, "MainPageMgr setFocusedItem " + tabIndex
                    + " new: " + focusedIndex + " udpateUI: " + updateUI + " needNotify: "
                    + notify + " --->");
        }
    }

    private void bindViews(Activity activity) {
        bottomBar = activity.findViewById(R.id.bottom_layout);
        viewPager = (ViewPager) activity.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // This listener logs the pager and bottom bar sizes after the first layout and then
        // removes itself.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new MainLayoutListener(this));
    }

    private void notifyPageShown(int index) {
        if (null != pages[index]) {
            // Showing a page makes it refresh; a page not yet created is skipped.
            pages[index].refresh();
        }
    }

    private void notifyPageHidden(int index) {
        if (null != pages[index]) {
            pages[index].onHide();
        }
    }

    private void createChatPage() {
        // Finds the first index whose layout is the chat tab, inflates and initializes that page
        // if its slot is empty, and keeps it as chatPage; break stops at the first match, which is
        // index 0 with the current tables.
        for (int i = 0; i < tabIconIds.length; i++) {
            if (!MainTabs.isFirstTabIcon(i))
                continue;

            if (null == pages[i]) {
                // The inflated root is cast both to OfflineDelegate and to ViewGroup, so each tab
                // layout's root view must be both.
                pages[i] = (OfflineDelegate) inflater.inflate(tabIconIds[i], null);
                pages[i].initialize(activity, (ViewGroup) pages[i], notifier, handler);
            }
            chatPage = (ChatMode) pages[i];

            break;
        }
    }

    private void createPagerAdapter() {
        pagerAdapter = new MainPagerAdapter(this);
    }

    public ChatMode getChatPage() {
        return chatPage;
    }

    public void selectItem(int tabIndex) {
        setFocusedItem(tabIndex, true, false);
    }

    public void broadcastNotify(final int what, final int arg, final Object obj) {
        for (int i = 0; i < tabCount; i++) {
            if (null != pages[i])
                pages[i].onNotify(what, arg, obj);
        }
    }

    public void notifyPage(final int what, final int arg, final Object obj, final int index) {
        // An index at or past tabCount is dropped without a call.
        if (index >= tabCount)
            return;

        if (null != pages[index])
            pages[index].onNotify(what, arg, obj);
    }

    public void dispatchContextMenu(final ContextMenu menu, final View v,
            final ContextMenu.ContextMenuInfo menuInfo) {
        // Menus go only to the focused page, and only after a page has been focused and created.
        if (focusedIndex != -1 && null != pages[focusedIndex]) {
            pages[focusedIndex].prepareContextMenu(menu, v, menuInfo);
        }
    }

    public boolean dispatchMenuItem(final MenuItem item) {
        // Stays false when there is no focused page to handle the item.
        boolean ret = false;
        if (focusedIndex != -1 && null != pages[focusedIndex]) {
            ret = pages[focusedIndex].onMenuItemSelected(item);
        }

        return ret;
    }

    /**
     * activityPage is set by MainPagerAdapter when the activity tab is first instantiated, so this
     * returns null until then.
     */
    public ActivityMode getActivityPage() {
        return activityPage;
    }

    public boolean isChatFocused() {
        // While nothing is focused, focusedIndex is -1, which fails the validity check, so this
        // returns false.
        return MainTabs.isFirstTabIcon(focusedIndex);
    }

    public void pauseAll() {
        for (int i = 0; i < tabCount; i++) {
            if (null != pages[i])
                pages[i].onPause();
        }
    }

    public void resumeAll() {
        for (int i = 0; i < tabCount; i++) {
            if (null != pages[i])
                pages[i].onResume();
        }
    }

    public void destroyAll() {
        for (int i = 0; i < tabCount; i++) {
            if (null != pages[i])
                pages[i].onDestroy();
        }
    }

    /**
     * Forwards onLowMemory to each created page.
     */
    public void stopAll() {
        for (int i = 0; i < tabCount; i++) {
            if (null != pages[i])
                pages[i].onLowMemory();
        }
    }
}
