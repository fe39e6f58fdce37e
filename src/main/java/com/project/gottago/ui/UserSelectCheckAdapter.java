/*
 * Lists users from a UserListModel as checkable user_check_item rows, grouped under headers keyed
 * by the first character of the header text, for a selection page. Each bind reads two collections
 * on UserSelectPage. Users in lockedIds get the fixed check_state_normal drawable and no row or
 * checkbox click; for the rest, selectedIds decides the checkbox state. Clicks go to listeners
 * owned by the page, and in readOnly mode the checkbox is hidden. The view fields are refilled on
 * each bind and describe only the row being bound.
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

class UserSelectCheckAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter {
    final UserSelectPage page;
    private UserListModel users = null;


    private TextView nickView = null;
    private BadgedIconButton badgeButton = null;
    private MyImageViewEx avatarView = null;
    private CheckBox checkBox = null;
    private LinearLayout itemLayout = null;
    public UserSelectCheckAdapter(UserSelectPage userSelectPage, UserListModel users) {
        page = userSelectPage;
        this.users = users;
    }
    /**
     * Tags both the row layout and the checkbox with the same RemoteUser and gives both
     * page.itemClickListener, so a tap on either reaches the page with the user attached. The
     * checkbox is hidden when page.readOnly is set.
     */
    private void bindItemViews(View view, Object tag) {
        itemLayout = (LinearLayout)view.findViewById(R.id.user_search_item);
        badgeButton = (BadgedIconButton)view.findViewById(R.id.main_activity_2_listview_item_badge);
        avatarView = (MyImageViewEx)view.findViewById(R.id.common_avatar);
        nickView = (TextView)view.findViewById(R.id.user_search_nick);
        avatarView = (MyImageViewEx)view.findViewById(R.id.common_avatar);
        checkBox = (CheckBox)view.findViewById(R.id.checkable_check_box);

        if (badgeButton != null) {
            badgeButton.initBadge();
        }

        if (itemLayout != null) {

            itemLayout.setTag(tag);
            itemLayout.setOnClickListener(page.itemClickListener);
        }
        if (checkBox != null) {

            checkBox.setOnClickListener(page.itemClickListener);
            checkBox.setTag(tag);
            if(page.readOnly){
                checkBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The header id is the char code of the first character of genHeader(nick), so neighbouring
     * users with the same leading character share a header.
     */
    @Override
    public long getHeaderId(int i) {
        RemoteUser user = users.getUser(i);
        String name = UserUtils.genHeader(user.getNick());
        char c = name.charAt(0);
        return c;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return this.createHeaderHolder(viewGroup);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SimpleViewHolder) holder, position);
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView keeps a separate
     * holder for each position and reuses a holder only at the same position; positions 0 and 1,
     * for example, never share one.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        this.bindHeader((TextItemViewHolder)viewHolder,i);
    }


    @Override
    public int getItemCount() {
        return users.getCount();
    }


    public SimpleViewHolder createItemHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(page).inflate(R.layout.user_check_item, parent, false);
        SimpleViewHolder holder = new SimpleViewHolder(view);
        return holder;
    }


    public void bindItem(SimpleViewHolder holder, int pos) {
        View view = holder.getView();
        RemoteUser user = users.getUser(pos);
        if (user != null) {
            // Lock state is decided by the user id alone; the user's selection state is only
            // consulted when the user is not locked.
            boolean lock = page.lockedIds.contains(user.getUserId());

            bindItemViews(view,user);
            nickView.setText(user.getNick());

            if (avatarView != null) {

                avatarView.setBackground(null);
                // The avatar carries the RemoteUser as its tag and uses page.avatarClickListener,
                // which is separate from the row's item listener.
                avatarView.setTag(user);
                avatarView.setOnClickListener(page.avatarClickListener);
                String portraitUrl = user.getPortraitUrl();
                user.loadPortrait(new ImageViewResourceClient(portraitUrl, avatarView));
                // This must run after bindItemViews, which reattaches the row and checkbox
                // listeners on every bind; locked users keep only the avatar click.
                if(lock){

                    itemLayout.setOnClickListener(null);
                    checkBox.setOnClickListener(null);
                    checkBox.setClickable(false);
                    checkBox.setButtonDrawable(R.drawable.check_state_normal);
                }else{
                    // Both states are set explicitly, so a box checked on an earlier bind is
                    // cleared; setCheckedImmediately changes the state without animating.
                    if(page.selectedIds.contains(user.getUserId()))
                        checkBox.setCheckedImmediately(true);
                    else
                        checkBox.setCheckedImmediately(false);
                }

            }
        }
    }

    public TextItemViewHolder createHeaderHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.texts_bar_item, parent, false);
        // Headers use UserSelectCheckViewHolder, which only adds a back-reference to this adapter.
        TextItemViewHolder holder = new UserSelectCheckViewHolder(this, view);
        return holder;
    }

    public void bindHeader(TextItemViewHolder holder, int pos) {
        // The header text comes from the nick at the same position that getHeaderId reads.
        String header = this.users.getUser(pos).getNick();
        holder.titleView.setText(UserUtils.genHeader(header));
    }
}
