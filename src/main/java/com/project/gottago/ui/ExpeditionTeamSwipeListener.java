/*
 * Swipe listener that each team row holder attaches to its SwipeLayout. Every callback is empty,
 * so opening, closing, dragging or releasing a row adds nothing to the SwipeLayout's own behavior.
 * It keeps the holder that created it.
 */
package com.project.gottago.ui;

import com.daimajia.swipe.SwipeLayout;

class ExpeditionTeamSwipeListener implements SwipeLayout.SwipeListener {
    final ExpeditionTeamViewHolder holder;

    ExpeditionTeamSwipeListener(ExpeditionTeamViewHolder holder1) {
        holder = holder1;
    }

    @Override
    public void onStartOpen(SwipeLayout layout) {

    }

    @Override
    public void onOpen(SwipeLayout layout) {

    }

    @Override
    public void onStartClose(SwipeLayout layout) {

    }

    @Override
    public void onClose(SwipeLayout layout) {

    }

    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

    }

    @Override
    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

    }
}
