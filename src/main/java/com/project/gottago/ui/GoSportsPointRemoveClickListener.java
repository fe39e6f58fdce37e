/*
 * Removes a via point on the sports mode screen and rebuilds the via point rows. The remove button
 * id selects index 0, 1 or 2 of viaPositions. The add button is then reset to its clickable state.
 * The remaining points are written in order into the first rows and shown, and the row after the
 * last one is hidden. When no points are left, the arrive panel is shown.
 */
package com.project.gottago.ui;

import android.view.View;

import com.project.gottago.R;
import com.project.gottago.control.MemberPosition;

import java.util.ArrayList;

class GoSportsPointRemoveClickListener implements View.OnClickListener {
    final GoSportsMode mode;

    public void onClick(View srcView) {
        switch (srcView.getId()) {
            case R.id.opt_point_remove1:
                mode.viaPositions.remove(0);
                break;
            case R.id.opt_point_remove2:
                mode.viaPositions.remove(1);
                break;
            case R.id.opt_point_remove3:
                mode.viaPositions.remove(2);
                break;
        }
        mode.arriveButton.setText("添加");
        mode.arriveButton.setTextColor(mode.getResources().getColor(R.color.light_grey));
        mode.arriveButton.setClickable(true);
        int i = 0;
        // Reorder
        for (MemberPosition vp : (ArrayList<MemberPosition>) mode.viaPositions) {
            mode.viaLayouts[i].setVisibility(View.VISIBLE);
            mode.viaTextViews[i].setText(vp.address);
            i++;
        }
        if (i == 0) {
            mode.showArrivePanel();
        }
        // For example, removing one of two points leaves one, so row 0 shows its address and row 1
        // is hidden.
        mode.viaLayouts[i].setVisibility(View.GONE);
    }
    GoSportsPointRemoveClickListener(GoSportsMode mode) {
        this.mode = mode;
    }
}
