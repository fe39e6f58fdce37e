/*
 * Holds back one action until the user is logged in. runWhenLoggedIn stores a request code and
 * data, then either dispatches at once or opens LoginActivity. The caller must call
 * dispatchPending after the login screen returns. Only one request is kept, so a second call
 * before dispatch replaces the first.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import android.content.Intent;

import com.common.base.util.Notifier;
import com.app.common.util.ToastHelper;
import com.project.gottago.R;
import com.project.gottago.control.AccountManager;
import com.project.gottago.control.AppModel;
import com.project.gottago.ui.LoginActivity;

public final class LoginGate {

    private boolean pending = false;
    private Notifier listener;
    private AccountManager session;
    private int requestCode;
    private Object requestData;
    private Context context;
    private ToastHelper toaster = new ToastHelper();

    public LoginGate(Context cxt, Notifier nf) {
        context = cxt;
        listener = nf;
        session = AppModel.getInstance().getUserModel();
    }

    private void reset() {
        requestCode = 0;
        requestData = null;
        pending = false;
    }

    public void dispatchPending() {
        if (pending) {
            if (!session.isLoggedIn())
                toaster.show(context, R.string.login_required, 0, false);
            else if (listener != null) listener.onNotify(requestCode, 3, requestData);
            // Runs in both branches. If login failed, the request is dropped after the toast
            // rather than retried.
            reset();
        }
    }

    public void runWhenLoggedIn(int name, Object data) {
        pending = true;
        requestCode = name;
        requestData = data;

        if (session.isLoggedIn())
            dispatchPending();
        else context.startActivity(new Intent(context, LoginActivity.class));
    }

}
