/*
 * Shows confirm and cancel dialogs with Android's AlertDialog, either with an inflated layout or
 * with a plain text message. The button pressed is reported to a ConfirmListener together with the
 * layout id last passed to showView. The button listener classes read listener and viewId from
 * this helper at click time, so those fields are visible inside the package.
 */
package com.project.gottago.ui.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import com.project.gottago.R;

public class AlertDialogHelper {
    protected ConfirmListener listener = null;
    protected Context context = null;
    private AlertDialog dialog = null;
    int viewId = 0;

    public AlertDialogHelper(Context context, ConfirmListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Uses the Holo light theme on Honeycomb and later. Every dialog gets both buttons, each bound
     * to this helper.
     */
    @SuppressLint("NewApi")
    private AlertDialog.Builder createBuilder() {
        AlertDialog.Builder b;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            b = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        } else {
            b = new AlertDialog.Builder(context);
        }
        b.setPositiveButton(R.string.confirm_ok,
                new PositiveClickListener(this))
                .setNegativeButton(R.string.confirm_cancel,
                        new NegativeClickListener(this));
        return b;
    }

    /**
     * A zero template is ignored. The inflated root view gets the layout id as its view id, and a
     * DialogViewListener can fill that view before the dialog appears.
     */
    public void showView(int viewTemplate) {
        if (0 != viewTemplate) {
            this.viewId = viewTemplate;
            LayoutInflater i = LayoutInflater.from(context);
            View view = i.inflate(viewTemplate, null);
            view.setId(viewId);
            dialog = createBuilder().setView(view).create();

            if (null != listener && listener instanceof DialogViewListener) {
                ((DialogViewListener) listener).onShowDialog(view);
            }

            dialog.show();
        }
    }

    /**
     * viewId is left unchanged here, so the listener receives the id from the last showView call,
     * or 0 if there was none.
     */
    public void showMessage(String text) {
        dialog = createBuilder().setMessage(text).create();
        dialog.show();
    }
}
