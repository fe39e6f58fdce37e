/*
 * Supplies rows for a RecyclerView that lists the applicants of the subscription held by
 * ApplyUserListActivity, reading that activity's subscription, hasContacts, isLocked and inflater
 * fields directly. Each row is an ApplyActivityUserUI inflated from a layout and initialised with
 * the activity, then bound to the item for its position. The sticky-header callbacks give no
 * headers: every header id is -1 and header creation returns null.
 */
package com.project.gottago.ui;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.common.base.util.Logger;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.lib.widgets.SimpleViewHolder;
import com.lib.widgets.TextItemViewHolder;
import com.project.gottago.model.activity.SubscriptionItem;
import com.project.gottago.ui.widget.ApplyActivityUserUI;

class ApplyUserListAdapter2 extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter {
    final ApplyUserListActivity activity;

    public ApplyUserListAdapter2(ApplyUserListActivity activity1) {
        super();
        activity = activity1;
    }

    public long getHeaderId(int i) {
        return -1L;
    }

    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup v) {
        return createHeaderHolder(v);
    }

    public SimpleViewHolder createUserHolder(ViewGroup parent, int position) {
        SimpleViewHolder holder = new SimpleViewHolder(activity.inflater.inflate(2130903068, parent, false));
        ((ApplyActivityUserUI) holder.itemView).init(activity);
        return holder;
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int i) {
        bindHeaderHolder((TextItemViewHolder) viewholder, i);
    }

    public void bindHeaderHolder(TextItemViewHolder textitemviewholder, int i) {
    }

    public void bindUserHolder(SimpleViewHolder simpleviewholder, int i) {
        try {
            ApplyActivityUserUI browseactivityuserui = (ApplyActivityUserUI) simpleviewholder.itemView;
            // The row view's id is set to its position.
            browseactivityuserui.setId(i);
            browseactivityuserui.bind(i, getUserItem(i), activity.isLocked);
        } catch (Exception exception) {
            Logger.logException(exception);
        }
    }

    public TextItemViewHolder createHeaderHolder(ViewGroup viewgroup) {
        return null;
    }

    /**
     * With hasContacts set, position 0 is the organizer and position i reads others[i - 1]; e.g.
     * position 3 reads others[2]. Without it, position i reads others[i].
     */
    public SubscriptionItem getUserItem(int i) {
        if (activity.hasContacts) {
            if (i == 0) {
                return activity.subscription.organizer;
            } else {
                return activity.subscription.others[i - 1];
            }
        } else {
            return activity.subscription.others[i];
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from applyCount, not from the array length, so applyCount must not
        // exceed the entries getUserItem can reach or binding throws.
        return activity.subscription.applyCount;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Each position is its own view type, so a holder is never recycled into a different
        // position; the position also reaches createUserHolder as its second argument.
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i) {
        bindUserHolder((SimpleViewHolder) viewholder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        return createUserHolder(viewgroup, i);
    }
}
