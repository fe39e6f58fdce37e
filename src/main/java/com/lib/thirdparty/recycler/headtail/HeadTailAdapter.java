/*
 * Lets SwipeRefreshListView build head and tail views from the adapter itself.
 */
package com.lib.thirdparty.recycler.headtail;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/** An adapter whose rows come with a default holder, each row kind identified by an id. */
public interface HeadTailAdapter {
    long getHolderId(int position);

    RecyclerView.ViewHolder createDefaultHolder(ViewGroup parent);

    /**
     * SwipeRefreshListView binds the head with position 0 and the tail with position 1.
     */
    void bindHolder(RecyclerView.ViewHolder holder, int position);

    int getItemCount();
}
