package com.project.gottago.ui;

import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

    /**
     * Dialog builder that stretches the dialog to full width and leaves both buttons with their
     * default behaviour.
     */
    class BaseActivity$1
        extends SimpleDialog.Builder
    {

        final BaseActivity activity;

        @Override
        protected void onBuildDone(Dialog dialog)
        {
            // -1 and -2 are the match-parent and wrap-content layout sizes: full width, height
            // fitted to content.
            dialog.layoutParams(-1, -2);
        }

        @Override
        public void onNegativeActionClicked(DialogFragment dialogaction)
        {
            super.onNegativeActionClicked(dialogaction);
        }

        @Override
        public void onPositiveActionClicked(DialogFragment dialogaction)
        {
            super.onPositiveActionClicked(dialogaction);
        }

        BaseActivity$1(BaseActivity baseactivity, int i)
        {
            super(i);
            activity = baseactivity;
        }
    }
