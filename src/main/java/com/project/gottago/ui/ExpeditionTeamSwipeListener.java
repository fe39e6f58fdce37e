package com.project.gottago.ui;

import com.lib.thirdparty.daimajia.swipe.SwipeLayout;
import com.lib.thirdparty.daimajia.swipe.l;

/**
 * Swipe callbacks for one row. Every method is empty, so attaching this adds no behaviour to the
 * swipe.
 */
class ExpeditionTeamSwipeListener implements l {
    final ExpeditionTeamViewHolder holder;

    ExpeditionTeamSwipeListener(ExpeditionTeamViewHolder holder1) {
        holder = holder1;
    }

    @Override
    public void a(SwipeLayout layout) {

    }

    @Override
    public void b(SwipeLayout layout) {

    }

    @Override
    public void c(SwipeLayout layout) {

    }

    @Override
    public void d(SwipeLayout layout) {

    }

    @Override
    public void a(SwipeLayout layout, int leftOffset, int topOffset) {

    }

    @Override
    public void a(SwipeLayout layout, float xvel, float yvel) {

    }
}
