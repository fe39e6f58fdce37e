/*
 * SwipeLayout.SwipeListener whose callbacks all have empty bodies, so it reacts to no swipe event;
 * it keeps the SwipeViewHolder it was made for.
 */
package com.lib.widgets;

import com.daimajia.swipe.SwipeLayout;

class SwipeListenerAdapter implements SwipeLayout.SwipeListener {

    final SwipeViewHolder holder;

    SwipeListenerAdapter(SwipeViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void onStartOpen(SwipeLayout view) {

    }

    @Override
    public void onUpdate(SwipeLayout view, int left, int top) {

    }

    @Override
    public void onHandRelease(SwipeLayout view, float xvel, float yvel) {

    }

    @Override
    public void onOpen(SwipeLayout view) {

    }

    @Override
    public void onStartClose(SwipeLayout view) {

    }

    @Override
    public void onClose(SwipeLayout view) {

    }
}
