/*
 * Opens the profile of the user whose id is a tapped avatar's String tag, reached through the
 * adapter's activity.
 */
package com.project.gottago.ui;

import android.view.View;

import com.project.gottago.ui.widget.PageNavigator;

/**
 * A tap on an avatar of the sharing details (the author, a liker or a commenter, whose user id is
 * the view's tag) opens that user's profile.
 */
class ReplyUserCallbackPlaceholder implements View.OnClickListener {
    final SharingDetailsAdapter adapter;

    ReplyUserCallbackPlaceholder(SharingDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // A view without a String tag does nothing.
        if (view.getTag() instanceof String)
            PageNavigator.openUserProfile(adapter.activity, (String) view.getTag());
    }
}
