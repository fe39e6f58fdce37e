/*
 * Displays one list row for a user or a group: avatar, name and an optional checkbox. setup must
 * run after the row's layout is inflated and before bindUser or setData, because it looks up the
 * child views. Taps on the row and on the checkbox both go to UserListEntryClickListener. Through
 * the two-argument onNotify, the row forwards events to its own listener tagged with userId, but
 * only when it is checkable.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.easemob.chat.EMGroup;
import com.lib.thirdparty.easemob.chatuidemo.utils.UserUtils;
import com.rey.material.widget.CheckBox;
import com.project.gottago.R;
import com.project.gottago.control.RemoteUser;
import com.project.gottago.model.cache.ImageViewResourceClient;

public class UserListEntry extends RelativeLayout implements Notifier {

    private Context context;
    private ImageViewResourceClient avatarTarget = null;
    private MyImageViewEx avatarView;
    private TextView nameView;
    CheckBox checkBox;
    Notifier listener;
    String userId;
    boolean checkable;
    private RelativeLayout contentLayout;
    /**
     * One listener instance is shared by the row and its checkbox.
     */
    private View.OnClickListener clickListener = new UserListEntryClickListener(this);

    public UserListEntry(Context context) {
        super(context);
    }

    public UserListEntry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserListEntry(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A false checkable leaves the checkbox with whatever visibility the layout gives it.
     */
    public void setup(Context context, Notifier nf, boolean checkable) {
        this.context = context;
        listener = nf;
        avatarView = (MyImageViewEx) findViewById(R.id.imgAvatar);
        nameView = (TextView) findViewById(R.id.textViewName);
        checkBox = (CheckBox) findViewById(R.id.checkboxTagPerson);
        contentLayout = (RelativeLayout) findViewById(R.id.rLayoutNameAndTag);

        setOnClickListener(clickListener);
        checkBox.setOnClickListener(clickListener);
        if (checkable) checkBox.setVisibility(VISIBLE);
        this.checkable = checkable;
    }

    public void bindUser(RemoteUser u, Boolean checked, Boolean v) {
        nameView.setText(u.getNick());
        // A new target is created for each bind, tying the avatar view to this user's portrait
        // URL.
        avatarTarget = new ImageViewResourceClient(u.getPortraitUrl(), avatarView);
        u.loadPortrait(avatarTarget);
        if (u.getPortraitUrl() == null) Logger.log(Log.INFO, "userListEntry setData null portrait URL");
        // This stored id is what onNotify forwards, so it must be set before any click is
        // forwarded.
        userId = u.getUserId();
        // The check state is applied without animation and only for checkable rows.
        if (checkable) checkBox.setCheckedImmediately(checked);
    }

    @Override
    public int onNotify(int name, int flag, Object data) {
        return 0;
    }

    @Override
    public int onNotify(int name, Object data) {
        // The incoming data is replaced by this row's userId, and non-checkable rows forward
        // nothing.
        if (checkable) listener.onNotify(name, userId);
        return 0;
    }

    /**
     * A null group leaves the row showing its previous content. For groups, userId holds the group
     * id.
     */
    public void setData(EMGroup g) {
        if (g != null) {
            nameView.setText(UserUtils.getGroupName(g));
            avatarView.setImageResource(R.drawable.default_group_avatar);
            userId = g.getGroupId();
        }
    }
}
