/*
 * Handles the two buttons of ImageNineSeletorActivity: confirm calls finishSelection, while return
 * finishes the activity without it; clicks from any other id do nothing.
 */
package com.project.gottago.ui;

import android.view.View;

import com.project.gottago.R;

class ImageSelectClickListener implements View.OnClickListener {
    final ImageNineSeletorActivity activity;

    ImageSelectClickListener(ImageNineSeletorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                activity.finishSelection();
                break;

            case R.id.btn_return:
                activity.finish();
                break;
        }
    }
}
