package com.project.demo;

import com.lib.thirdparty.daimajia.swipe.SwipeLayout;
import com.lib.thirdparty.daimajia.swipe.l;

/**
 * Keeps at most one swipe row open on the page by tracking it in openSwipeLayout.
 */
class SwipeStateListener implements l {
    
    final ItemViewHolder holder;

    SwipeStateListener(ItemViewHolder holder) {
        super();
        this.holder = holder;
    }
    
    @Override
    public void c(SwipeLayout layout) {
    }
    
    /**
     * Any other tracked row is closed with a true argument before the new layout becomes the
     * tracked one.
     */
    @Override
    public void b(SwipeLayout layout) {
        // close the previously opened layout before tracking the new one
        if (holder.page.openSwipeLayout != null) {
            holder.page.openSwipeLayout.a(true);
        }
        
        holder.page.openSwipeLayout = layout;
    }
    
    /**
     * Drops the tracking whenever a row reports through this callback.
     */
    @Override
    public void a(SwipeLayout layout) {
        holder.page.openSwipeLayout = null;
    }
    
    @Override
    public void a(SwipeLayout layout, int leftOffset, int topOffset) {
    }
    
    @Override
    public void a(SwipeLayout layout, float leftOffset, float topOffset) {
    }
    
    @Override
    public void d(SwipeLayout layout) {
    }
}
