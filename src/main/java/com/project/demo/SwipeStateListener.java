/*
 * Swipe callbacks for one row that keep the page's openSwipeLayout pointing at the row left open.
 * Opening a row closes the row already tracked and records the new one. Starting to open the
 * tracked row clears the record. The start-close, update, hand-release and close callbacks do
 * nothing.
 */
package com.project.demo;

import com.daimajia.swipe.SwipeLayout;

class SwipeStateListener implements SwipeLayout.SwipeListener {
    
    final ItemViewHolder holder;

    SwipeStateListener(ItemViewHolder holder) {
        super();
        this.holder = holder;
    }
    
    @Override
    public void onStartClose(SwipeLayout layout) {
    }
    
    @Override
    public void onOpen(SwipeLayout layout) {
        // close the previously opened layout before tracking the new one
        if (holder.page.openSwipeLayout != null) {
            holder.page.openSwipeLayout.close(true);
        }
        
        // The next row to open uses this reference to close this row.
        holder.page.openSwipeLayout = layout;
    }
    
    /**
     * Drops the tracking when the tracked row itself reports through this callback.
     */
    @Override
    public void onStartOpen(SwipeLayout layout) {
        if (holder.page.openSwipeLayout == layout) {
            holder.page.openSwipeLayout = null;
        }
    }
    
    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
    }
    
    @Override
    public void onHandRelease(SwipeLayout layout, float leftOffset, float topOffset) {
    }
    
    @Override
    public void onClose(SwipeLayout layout) {
    }
}
