/*
 * Renders a user profile card whose button switches between follow and following. Each switch
 * sends one of two notification codes with targetId to the listener and swaps the button text.
 * Clicks go through UserProfileCardClickListener, which holds this card. notifyAction and
 * toggleFollow are package-visible.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.base.util.Notifier;
import com.lib.bb.daiqi.XGeneralUiTextButton;
import com.project.gottago.R;
import com.project.gottago.model.cache.ImageViewResourceClient;

public class UserProfileCard extends RelativeLayout {

    private ImageViewResourceClient avatarTarget = null;
    private Notifier listener;
    private Boolean expanded = false;
    private Boolean following = false;
    private XGeneralUiTextButton toggleButton;
    public WidgetStub actions = null;
    private String targetId;
    private String buttonText;

    private View.OnClickListener clickListener = new UserProfileCardClickListener(this);

    public UserProfileCard(Context context) {
        super(context);
        // Each constructor creates its own WidgetStub, so actions is non-null whichever
        // constructor inflation uses.
        actions = new WidgetStub();
    }

    public UserProfileCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        actions = new WidgetStub();
    }

    public UserProfileCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        actions = new WidgetStub();
    }

    /**
     * Sends a fixed code with no data.
     */
    final void notifyAction() { listener.onNotify(1880178690, null); }

    /**
     * expanded is a boxed Boolean that starts false and is set nowhere but here.
     */
    final void toggleFollow() {
        // When true, the code ending 703 is sent and the text goes back to the follow string. When
        // false, the code ending 702 is sent and the text becomes the following string.
        if (expanded) {
            listener.onNotify(1880178703, targetId);
            buttonText = getResources().getString(R.string.follow);
            toggleButton.setText(buttonText);
            expanded = false;
        } else {
            listener.onNotify(1880178702, targetId);
            buttonText = getResources().getString(R.string.following);
            toggleButton.setText(buttonText);
            expanded = true;
        }
    }

}
