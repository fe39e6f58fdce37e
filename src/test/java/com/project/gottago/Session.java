package com.project.gottago;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.base.util.Notifier;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.DataStore;
import com.project.gottago.model.activity.LoginParam;
import com.project.gottago.model.activity.VerifyPhoneNumber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Test helper: accounts on the replacement backend through the app's own AppModel, and waiting
 * for replies while the main looper runs. Start a backend.Backend and call
 * AppModel.getInstance().initialize(context) first.
 */
public final class Session {

    private static final Recorder recorder = new Recorder();

    private Session() {
    }

    /** Registers a phone number with the code the backend issues, then logs in; returns the user id. */
    public static String logIn(String phone) {
        AppModel app = AppModel.getInstance();
        DataStore api = app.getAccountModel();
        api.requestVerificationCode(phone);
        VerifyPhoneNumber code = (VerifyPhoneNumber) waitFor(() -> replyOf(1879113728));
        stopRecording();
        api.register(new LoginParam(phone, "secret", code.checkCode));
        waitFor(() -> app.getUserModel().isLoggedIn() ? "" : null);
        app.logout();
        api.login(phone, "secret");
        return (String) waitFor(() -> app.getUserModel().isLoggedIn() ? app.getUserModel().getUserId() : null);
    }

    /**
     * The last data that AppModel passed on for this notification id, taken once; null if none yet.
     * Call stopRecording() before anything logs out.
     */
    public static Object replyOf(int id) {
        if (!recorder.registered) {
            AppModel.getInstance().addNotifyTarget(21, recorder);
            recorder.registered = true;
        }
        return recorder.replies.remove(id);
    }

    /** Takes the recorder out of AppModel's slots again (a logout finishes every slot as an activity). */
    public static void stopRecording() {
        AppModel.getInstance().addNotifyTarget(21, null);
        recorder.registered = false;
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

    static class Recorder implements Notifier {
        boolean registered;
        final Map<Integer, Object> replies = new ConcurrentHashMap<>();

        @Override
        public int onNotify(int id, int code, Object data) {
            if (data != null) {
                replies.put(id, data);
            }
            return 0;
        }

        @Override
        public int onNotify(int id, Object data) {
            return 0;
        }
    }
}
