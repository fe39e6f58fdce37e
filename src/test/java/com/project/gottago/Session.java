package com.project.gottago;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.project.gottago.control.AppModel;
import com.project.gottago.control.DataStore;
import com.project.gottago.model.activity.LoginParam;
import com.project.gottago.model.activity.VerifyPhoneNumber;
import com.project.gottago.ui.BaseActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: accounts on the replacement backend through the app's own AppModel, and waiting
 * for replies while the main looper runs. Start a backend.Backend and call
 * AppModel.getInstance().initialize(context) first.
 */
public final class Session {

    private static final Map<Integer, Object> replies = new ConcurrentHashMap<>();

    private static ActivityController<Recorder> recorder;

    private Session() {
    }

    /** Registers a phone number with the code the backend issues, then logs in; returns the user id. */
    public static String logIn(String phone) {
        AppModel app = AppModel.getInstance();
        DataStore api = app.getDataStore();
        api.requestVerificationCode(phone);
        VerifyPhoneNumber code = (VerifyPhoneNumber) waitFor(() -> replyOf(1879113728));
        api.register(new LoginParam(phone, "secret", code.checkCode));
        waitFor(() -> app.getUserModel().isLoggedIn() ? "" : null);
        logOut();
        api.login(phone, "secret");
        return (String) waitFor(() -> app.getUserModel().isLoggedIn() ? app.getUserModel().getUserId() : null);
    }

    /**
     * Logs out and waits for the server's answer, which finishes the screens (the recorder too) as
     * in the app; a new recorder takes slot 21 at once, so that no later reply goes unrecorded.
     * Log out with this, not AppModel.logout(), where replies are awaited afterwards.
     */
    public static void logOut() {
        Recorder old = record();
        AppModel.getInstance().logout();
        waitFor(() -> old.isFinishing() ? "" : null);
        record();
    }

    /** The last data that AppModel passed on for this notification id, taken once; null if none yet. */
    public static Object replyOf(int id) {
        record();
        return replies.remove(id);
    }

    /** The recorder: a screen in slot 21, made again when a logout has finished it. */
    private static Recorder record() {
        if (recorder == null || recorder.get().isFinishing()) {
            recorder = Robolectric.buildActivity(Recorder.class).create();
        }
        return recorder.get();
    }

    /** The view under {@code view} (itself included) showing {@code text}; null if none. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until {@code done} gives a result (15 s at most). */
    public static Object waitFor(Supplier<Object> done) {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end;) {
            Object result = done.get();
            if (result != null) {
                return result;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        throw new AssertionError("timed out");
    }

    public static class Recorder extends BaseActivity {
        @Override
        protected void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            mPaused = true;
        }

        @Override
        protected int onNotifyAdpater(int id, int code, Object data) {
            if (data != null) {
                replies.put(id, data);
            }
            return 0;
        }

        @Override
        protected boolean notifyNetworkError(int id, Object error) {
            replies.put(id, error);
            return true;
        }

        @Override
        protected int getModuleType() {
            return 21;
        }

        @Override
        protected String getTag() {
            return "Recorder ";
        }
    }
}
