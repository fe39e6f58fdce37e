/*
 * Binds the activity's users list to RecyclerView rows. Each row inflates one layout, and the row
 * view with its position is handed to the activity's static bindItemView. The adapter also
 * implements the sticky-headers adapter interface, but every row reports header id -1.
 */
package com.project.gottago.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.base.util.Logger;
import com.lib.widgets.SimpleViewHolder;
import com.lib.widgets.TextItemViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.project.gottago.R;

class ApplyUserListAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter {

    final ManageApplyUserListActivity activity;

    public ApplyUserListAdapter(ManageApplyUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public long getHeaderId(int i) {
        // A negative header id tells the sticky-headers decoration that the row has no header, and
        // every row returns this same value.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return createBaseHolder(viewGroup);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindBaseHolder((TextItemViewHolder) viewHolder, i);
    }

    @Override
    public int getItemCount() {
        // Read on each call, so the activity's users list must be changed before the adapter is
        // notified.
        return activity.users.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Each position is its own view type, so holders are pooled per position and
        // createItemHolder receives the position as its type argument.
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItemHolder((SimpleViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    public TextItemViewHolder createBaseHolder(ViewGroup viewGroup) {
        return null;
    }

    public void bindBaseHolder(TextItemViewHolder textItemViewHolder, int i) {
    }

    public SimpleViewHolder createItemHolder(ViewGroup viewGroup, int i) {
        // Passing false means the parent only supplies layout params, and RecyclerView attaches
        // the view itself.
        View view = this.activity.inflater.inflate(R.layout.list_area_manage_apply_user, viewGroup, false);
        return new SimpleViewHolder(view);
    }

    public void bindItemHolder(SimpleViewHolder simpleViewHolder, int i) {
        // Any exception from binding is logged and swallowed, so the row keeps whatever it showed
        // before.
        try {
            ManageApplyUserListActivity.bindItemView(this.activity, (RelativeLayout) simpleViewHolder.itemView, i);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
