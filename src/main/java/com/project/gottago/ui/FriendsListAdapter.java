/*
 * Feeds the friends list page's RecyclerView and its sticky headers from a UserListModel, with one
 * extra row in front for group chat. Adapter position 0 is that row, and every later position p
 * shows user p-1, so getItemCount, getHeaderId and both bind methods all shift by one. Item rows
 * share one layout. bindItemViews stores the looked-up child views in fields that
 * bindItemViewHolder reads straight afterwards, so those fields only describe the row bound most
 * recently.
 */
package com.project.gottago.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.widgets.SwipeViewHolder;
import com.lib.widgets.TextItemViewHolder;
import com.lib.bb.daiqi.BadgedIconButton;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.lib.thirdparty.easemob.chatuidemo.utils.UserUtils;
import com.rey.material.widget.LinearLayout;
import com.project.gottago.R;
import com.project.gottago.control.RemoteUser;
import com.project.gottago.control.UserListModel;
import com.project.gottago.model.cache.ImageViewResourceClient;
import com.project.gottago.ui.widget.MyImageViewEx;

class FriendsListAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter {

    final UserManagementMyFriendsListPage page;

    public FriendsListAdapter(UserManagementMyFriendsListPage page, UserListModel users) {
        this.page = page;
        this.users = users;
    }


    /**
     * Its null initializer runs before the constructor body even though it is declared below the
     * constructor, so the model passed to the constructor stays in place.
     */
    private UserListModel users = null;

    /**
     * Scratch references set by bindItemViews for the row being bound; each bind overwrites them,
     * so read them only right after that call.
     */
    private TextView nameView = null;
    private BadgedIconButton badgeButton = null;
    private MyImageViewEx avatarView = null;
    private LinearLayout itemLayout = null;

    /**
     * Looks up the row's child views into the fields above and resets the badge. It also tags the
     * clickable layout with choiceObj, so the page's shared itemClickListener can tell which row
     * was tapped: the "GroupChat" string or a RemoteUser.
     */
    private void bindItemViews(View rowView, Object choiceObj) {

        itemLayout = (LinearLayout)rowView.findViewById(R.id.message_item_selectable);

        nameView = (TextView)rowView.findViewById(R.id.name);

        badgeButton = (BadgedIconButton)rowView.findViewById(R.id.btn_avatar);

        avatarView = (MyImageViewEx)rowView.findViewById(R.id.portrait_image_view);


        if(badgeButton != null) {
            badgeButton.initBadge();
        }

        if(itemLayout != null) {
            itemLayout.setTag(choiceObj);
            itemLayout.setOnClickListener(page.itemClickListener);
        }
    }


    @Override
    public long getHeaderId(int position) {
        // Position 0 gets -1, which no char-based id can equal because char values are never
        // negative. For other rows the id is the first char of the generated header, so users
        // whose headers both start with 'A' (65) share one sticky header.
        if(position == 0) return -1;
        // position 0 is the group chat row
        return (long)UserUtils.genHeader (users.getUser(position-1).getNick()).charAt(0);
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return createHeaderViewHolder(viewGroup);
    }


    /**
     * viewType is not used: every item, including the group chat row, is inflated from the same
     * user row layout.
     */
    public SwipeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(page).inflate(R.layout.list_item_user_row, parent, false);
        SwipeViewHolder itemViewHoler = new SwipeViewHolder(view, 0, null);
        return itemViewHoler;
    }


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHeaderViewHolder returns a FriendsListViewHolder, which is
        // a TextItemViewHolder.
        bindHeaderViewHolder((TextItemViewHolder) holder, position);
    }

    public void bindHeaderViewHolder(TextItemViewHolder viewHolder, int position) {
        // The header shows the full genHeader string, while getHeaderId groups rows by its first
        // char only.
        if(position == 0) {
            viewHolder.titleView.setText("#");
        }
        else
            viewHolder.titleView.setText(UserUtils.genHeader(users.getUser(position-1).getNick()));
    }

    public void bindItemViewHolder(SwipeViewHolder viewHolder, int position) {
        View view = viewHolder.getCustomView();

        // The group chat row is bound with a string tag and a fixed icon, then returns before any
        // user lookup.
        if(position == 0) {
            bindItemViews(view, "GroupChat");
            nameView.setText("群聊");
            if(avatarView != null)
                avatarView.setImageResource(R.drawable.chatting_group_icon);
            return;
        }

        // Shifts past the group chat row, so position 3 reads user index 2. A null user skips
        // binding and leaves the recycled row showing what it showed before.
        RemoteUser user = users.getUser(position-1);

        if(user != null) {
            bindItemViews(view, user);

            nameView.setText(user.getNick());
            if(avatarView != null) {
                // Clears the avatar background, then starts the portrait load with a client tied
                // to this URL and this avatar view.
                avatarView.setBackground(null);
                user.loadPortrait(new ImageViewResourceClient(user.getPortraitUrl(), avatarView));
            }
        }
    }

    public TextItemViewHolder createHeaderViewHolder (ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_user_header, parent, false);
        // The header holder keeps a reference to this adapter.
        return new FriendsListViewHolder(this, view);
    }

    @Override
    public int getItemCount() {
        // An empty user list still yields one row.
        return users.getCount() + 1; // +1 for the group chat row
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder always returns a SwipeViewHolder, so this cast holds for every row.
        bindItemViewHolder((SwipeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
