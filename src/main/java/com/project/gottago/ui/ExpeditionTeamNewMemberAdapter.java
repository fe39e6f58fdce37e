/*
 * Adapter for the new team screen's contact list, with sticky grouped headers. Each row is looked
 * up by position in a UserListModel. Binding first finds the row's child views and stores them in
 * adapter fields. It tags the row and its checkbox with the user and wires both to the screen's
 * item click listener. It then sets the nick, loads the portrait, and checks the box when the
 * user's id is in the screen's selected ids. Headers show the group text that UserUtils.genHeader
 * makes from each nick.
 */
package com.project.gottago.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.widgets.SimpleViewHolder;
import com.lib.widgets.TextItemViewHolder;
import com.lib.bb.daiqi.BadgedIconButton;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.lib.thirdparty.easemob.chatuidemo.utils.UserUtils;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.LinearLayout;
import com.project.gottago.R;
import com.project.gottago.control.RemoteUser;
import com.project.gottago.control.UserListModel;
import com.project.gottago.model.cache.ImageViewResourceClient;
import com.project.gottago.ui.widget.MyImageViewEx;

class ExpeditionTeamNewMemberAdapter extends RecyclerView.Adapter<SimpleViewHolder> implements StickyRecyclerHeadersAdapter {
    final ExpeditionTeamNew screen;
    /**
     * Source of users by position; its count is the item count.
     */
    private UserListModel members = null;
    /**
     * Child views of the row most recently bound. bindItemView overwrites them on every bind, so
     * they describe only the row in that bind call.
     */
    private TextView nameText = null;
    private BadgedIconButton badgeButton = null;
    private MyImageViewEx avatar = null;
    private CheckBox checkBox = null;
    private LinearLayout container = null;

    public ExpeditionTeamNewMemberAdapter(ExpeditionTeamNew screen1, UserListModel members1) {
        screen = screen1;
        members = members1;
    }

    public SimpleViewHolder createMemberViewHolder(ViewGroup vg, int position) {
        return new SimpleViewHolder(LayoutInflater.from(screen).inflate(R.layout.expedition_team_new_contact_list_member_item, vg, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder vh, int position) {
        bindHeaderViewHolder((TextItemViewHolder) vh, position);
    }

    public void bindHeaderViewHolder(TextItemViewHolder holder, int position) {
        holder.titleView.setText(UserUtils.genHeader(members.getUser(position).getNick()));
    }

    public void bindMemberViewHolder(SimpleViewHolder holder, int position) {
        RemoteUser user = members.getUser(position);
        // When the user is null, the recycled row keeps showing its previous contents.
        if (user != null) {
            // Bind item
            bindItemView(holder.getView(), user);
            // bindItemView has just filled nameText, so that call must come before this line.
            nameText.setText(user.getNick());

            // Bind avatar
            if (avatar != null) {
                avatar.setBackground(null);
                user.loadPortrait(new ImageViewResourceClient(user.getPortraitUrl(), avatar));
                // The checkbox is set from the screen's selected ids on every bind, not stored per
                // row, so recycled rows show the right selection.
                if (screen.selectedUserIds.contains(user.getUserId())) {
                    checkBox.setCheckedImmediately(true);
                } else {
                    checkBox.setCheckedImmediately(false);
                }
            };
        }
    }

    public TextItemViewHolder createHeaderViewHolder2(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expedition_team_new_contact_list_head_item, parent, false);
        return new ExpeditionTeamNewMemberHolder(this, view);
    }

    @Override//此处返回位置对应分类名称的ascii码 只是为了便于充当组名查找id
    public long getHeaderId(int position) {
        // Rows whose headers start with the same character get the same id; for example, two nicks
        // with the same header letter map to one id and fall under one sticky header.
        return UserUtils.genHeader(members.getUser(position).getNick()).charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder2(parent);
    }

    @Override
    public int getItemCount() {
        return members.getCount();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed where createMemberViewHolder expects a position, and that method does
        // not use it.
        return createMemberViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        bindMemberViewHolder(holder, position);
    }

    private void bindItemView(View view, Object tag) {
        // The lookups repeat on every bind because the fields are shared across all rows rather
        // than kept in the holder.
        container = (LinearLayout)view.findViewById(R.id.container);
        badgeButton = (BadgedIconButton)view.findViewById(R.id.icon);
        avatar = (MyImageViewEx)view.findViewById(R.id.avatar);
        nameText = (TextView)view.findViewById(R.id.package_name);
        avatar = (MyImageViewEx)view.findViewById(R.id.avatar);
        checkBox = (CheckBox)view.findViewById(R.id.checkbox);
        if (badgeButton != null) {
            badgeButton.initBadge();
        }
        if (container != null) {
            container.setTag(tag);
            container.setOnClickListener(screen.itemClickListener);
        }
        if (checkBox != null) {
            checkBox.setTag(tag);
            checkBox.setOnClickListener(screen.itemClickListener);
        }
    }
}
