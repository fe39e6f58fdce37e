package com.project.gottago.ui;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

    /**
     * Dialog builder whose positive button also closes the owning activity; the negative button
     * only dismisses.
     */
    class BaseActivity$2
        extends SimpleDialog.Builder
    {

        final BaseActivity activity;

        @Override
        public void onNegativeActionClicked(DialogFragment dialogaction)
        {
            super.onNegativeActionClicked(dialogaction);
        }

        @Override
        public void onPositiveActionClicked(DialogFragment dialogaction)
        {
            super.onPositiveActionClicked(dialogaction);
            // Runs after the default handling so the dialog is dismissed before the activity
            // finishes.
            activity.finish();
        }

        BaseActivity$2(BaseActivity baseactivity, int i)
        {
            super(i);
            activity = baseactivity;
        }
    }
