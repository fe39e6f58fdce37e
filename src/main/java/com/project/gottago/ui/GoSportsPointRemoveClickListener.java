package com.project.gottago.ui;

import android.view.View;

import com.project.gottago.R;
import com.project.gottago.control.MemberPosition;

import java.util.ArrayList;

class GoSportsPointRemoveClickListener implements View.OnClickListener {
    final GoSportsMode mode;

    public void onClick(View srcView) {
        switch (srcView.getId()) {
            // Each remove button drops the via point at its fixed index, and later points shift
            // down by one.
            case R.id.opt_point_remove1:
                mode.viaPoints.remove(0);
                break;
            case R.id.opt_point_remove2:
                mode.viaPoints.remove(1);
                break;
            case R.id.opt_point_remove3:
                mode.viaPoints.remove(2);
                break;
        }
        // After a removal there is room again, so the add button is re-enabled.
        mode.addButton.setText("添加");
        mode.addButton.setTextColor(mode.getResources().getColor(R.color.light_grey));
        mode.addButton.setClickable(true);
        int i = 0;
        // Reorder
        for (MemberPosition vp : (ArrayList<MemberPosition>) mode.viaPoints) {
            mode.pointRows[i].setVisibility(View.VISIBLE);
            mode.pointNames[i].setText(vp.address);
            i++;
        }
        // With no points left, the via point list is refreshed.
        if (i == 0) {
            mode.refreshViaPoints();
        }
        mode.pointRows[i].setVisibility(View.GONE);
    }
    GoSportsPointRemoveClickListener(GoSportsMode mode) {
        this.mode = mode;
    }
}
