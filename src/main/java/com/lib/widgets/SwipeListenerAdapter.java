package com.lib.widgets;

import com.lib.thirdparty.daimajia.swipe.SwipeLayout;

/**
 * Swipe listener whose callbacks all do nothing; it keeps a reference to its holder.
 */
class SwipeListenerAdapter implements com.lib.thirdparty.daimajia.swipe.l {

    final SwipeViewHolder holder;

    SwipeListenerAdapter(SwipeViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void a(SwipeLayout view) {

    }

    @Override
    public void a(SwipeLayout view, int left, int top) {

    }

    @Override
    public void a(SwipeLayout view, float xvel, float yvel) {

    }

    @Override
    public void b(SwipeLayout view) {

    }

    @Override
    public void c(SwipeLayout view) {

    }

    @Override
    public void d(SwipeLayout view) {

    }
}
