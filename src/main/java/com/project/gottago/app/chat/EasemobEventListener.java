/*
 * Bridges the chat SDK's events to the main screen. The activity creates it and calls attach with
 * the page manager and badge, restoreState at creation and saveState when saving. onResume
 * refreshes the count and registers with EMChatManager; onStop and onDestroy unregister. While
 * registered, each event moves to the UI thread and ends in updateUnreadCount, which feeds the
 * badge and reloads the chat page. busy is public and only written here.
 */
package com.project.gottago.app.chat;

import android.content.Intent;
import android.os.Bundle;

import com.common.base.util.Logger;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMEventListener;
import com.easemob.chat.EMNotifierEvent;
import com.project.gottago.ui.GottaGoActivity;
import com.project.gottago.ui.MainPageManager;

/**
 * The main screen's chat events: new messages update the unread badge and the chat page, while
 * the screen is in front.
 */
public class EasemobEventListener implements EMEventListener {
    /**
     * Used only to run event handling on its UI thread.
     */
    private final GottaGoActivity activity;
    /**
     * Both fields stay null until attach, and updateUnreadCount skips whichever is missing.
     */
    private MainPageManager pages;
    private BadgeListener badge;
    /**
     * Set when the saved state says the chat account was signed in elsewhere.
     */
    private boolean isConflict = false;
    /**
     * True while the chat page must not reload its list.
     */
    public boolean busy = false;

    public EasemobEventListener(GottaGoActivity activity) {
        this.activity = activity;
    }

    public void attach(MainPageManager pages, BadgeListener badge) {
        this.pages = pages;
        this.badge = badge;
    }

    /**
     * False when the saved state holds a chat conflict: the main screen then goes no further.
     */
    public boolean restoreState(Bundle savedInstanceState) {
        // With no saved state, as on a first start, there is no conflict.
        isConflict = savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false);
        busy = isConflict;
        return !isConflict;
    }

    public void saveState(Bundle outState) {
        outState.putBoolean("isConflict", isConflict);
    }

    public void onResume() {
        updateUnreadCount();
        // The count is refreshed before registering, so anything that arrived while stopped shows
        // at once.
        EMChatManager.getInstance().registerEventListener(this);
    }

    public void onStop() {
        EMChatManager.getInstance().unregisterEventListener(this);
    }

    public void onDestroy() {
        EMChatManager.getInstance().unregisterEventListener(this);
    }

    /**
     * An intent flagged "isConflict" (the chat account signed in elsewhere) marks the listener
     * busy, so that the chat page stops reloading, and is kept in the saved state.
     */
    public void onNewIntent(Intent intent) {
        Logger.log(4, "EasemobEventListener onNewIntent " + intent);
        // Only ever sets the flags to true; only restoreState can clear them.
        if (intent.getBooleanExtra("isConflict", false))
            isConflict = busy = true;
    }

    /**
     * Pushes the unread count to the badge and reloads the chat page's conversations.
     */
    public void updateUnreadCount() {
        int count = EMChatManager.getInstance().getUnreadMsgsCount();
        if (badge != null)
            badge.updateBadge(String.valueOf(count), count > 0);
        if (pages != null && pages.getChatPage() != null)
            pages.getChatPage().refresh();
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // SDK events need not arrive on the main thread, while the badge and chat page are views,
        // so the update is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUnreadCount();
            }
        });
    }
}
