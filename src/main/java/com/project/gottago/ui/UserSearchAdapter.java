/*
 * Binds users from a UserListModel into a RecyclerView of user_item rows, each showing a nick and
 * a portrait. Rows are grouped by the first character of their generated header text.
 * RecyclerView's onCreate and onBind callbacks delegate to the public createItemHolder, bindItem,
 * createHeaderHolder and bindHeader. The view fields belong to the adapter, not to a holder:
 * bindItemViews refills them for each row just before bindItem uses them, so they only ever
 * describe the row being bound.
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
import com.rey.material.widget.LinearLayout;
import com.project.gottago.R;
import com.project.gottago.control.RemoteUser;
import com.project.gottago.control.UserListModel;
import com.project.gottago.model.cache.ImageViewResourceClient;
import com.project.gottago.ui.widget.MyImageViewEx;

/**
 * Adapter for search results, with sticky letter headers supplied through the StickyRecyclerHeadersAdapter methods.
 */
class UserSearchAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter {
    final UserSearchPage page;
    private UserListModel users = null;


    private TextView nickView = null;
    private BadgedIconButton badgeButton = null;
    private MyImageViewEx avatarView = null;
    private LinearLayout itemLayout = null;
    public UserSearchAdapter(UserSearchPage userSearchPage, UserListModel users) {
        page = userSearchPage;
        this.users = users;
    }
    /**
     * Looks up the row's child views, resets the badge, then tags the row layout with the given
     * object and sets page.emptyClickListener on it. On a user_search_item click,
     * UserSearchClickListener reads this tag back as a RemoteUser. A child view that is not found
     * stays null and its step is skipped.
     */
    private void bindItemViews(View view, Object tag) {
        itemLayout = (LinearLayout)view.findViewById(R.id.user_search_item);
        badgeButton = (BadgedIconButton)view.findViewById(R.id.main_activity_2_listview_item_badge);
        avatarView = (MyImageViewEx)view.findViewById(R.id.common_avatar);
        nickView = (TextView)view.findViewById(R.id.user_search_nick);
        avatarView = (MyImageViewEx)view.findViewById(R.id.common_avatar);

        if (badgeButton != null) {
            badgeButton.initBadge();
        }

        if (itemLayout != null) {

            itemLayout.setTag(tag);
            itemLayout.setOnClickListener(page.emptyClickListener);
        }
    }

    /**
     * The header id is the char code of the first character of genHeader(nick), so neighbouring
     * users whose header text starts with the same character share one header; for example, two
     * headers starting with 'A' both return 65. If genHeader returns an empty string, charAt(0)
     * throws StringIndexOutOfBoundsException.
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
        bindItem((SimpleViewHolder)holder,position);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        this.bindHeader((TextItemViewHolder)viewHolder,i);
    }


    /**
     * The count comes straight from the model, so both item and header positions index into users.
     */
    @Override
    public int getItemCount() {
        return users.getCount();
    }


    public SimpleViewHolder createItemHolder(ViewGroup parent, int i) {
        // The row is inflated against the parent but not attached (false), leaving attachment to
        // RecyclerView; the viewType argument is not used.
        View view = LayoutInflater.from(page).inflate(R.layout.user_item, parent, false);
        SimpleViewHolder holder = new SimpleViewHolder(view);
        return holder;
    }


    public void bindItem(SimpleViewHolder holder, int pos) {
        View view = holder.getView();
        RemoteUser user = users.getUser(pos);
        // A null user leaves the row showing whatever it held from its last bind.
        if (user != null) {
            bindItemViews(view,user);
            // nickView was just set by bindItemViews; without that call it would point at another
            // row's view.
            nickView.setText(user.getNick());

            if (avatarView != null) {
                // The background is cleared before the portrait for this user's URL starts
                // loading.
                avatarView.setBackground(null);
                String portraitUrl = user.getPortraitUrl();
                user.loadPortrait(new ImageViewResourceClient(portraitUrl, avatarView));
            }
        }
    }

    public TextItemViewHolder createHeaderHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.texts_bar_item, parent, false);
        // Headers use UserSearchViewHolder, which only adds a back-reference to this adapter.
        TextItemViewHolder holder = new UserSearchViewHolder(this, view);
        return holder;
    }

    public void bindHeader(TextItemViewHolder holder, int pos) {
        // Header text comes from the nick at the header's position, matching the id from getHeaderId(int).
        String header = this.users.getUser(pos).getNick();
        holder.titleView.setText(UserUtils.genHeader(header));
    }
}
