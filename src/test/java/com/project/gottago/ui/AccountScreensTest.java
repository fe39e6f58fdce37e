/*
 * Drives the login and register screens with Robolectric against a backend started for each test,
 * reaching each screen the way the app does. A plain host activity asks PageNavigator to open
 * login, and every later screen is built from the intent the previous one started. Outcomes are
 * read from the AppModel singleton's account state and from the latest toast. Every test starts
 * the backend and initializes AppModel first. Teardown logs out through an open screen, so the
 * server's answer has arrived before the backend stops.
 */
package com.project.gottago.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TextInputLayout;

import backend.Backend;

import com.easemob.chat.EMChatManager;
import com.project.gottago.R;
import com.project.gottago.Session;
import com.project.gottago.control.AccountManager;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.ErrorInfo;
import com.project.gottago.model.activity.PortraitUploadParam;
import com.project.gottago.ui.widget.PageNavigator;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login and register screens, opened as the app opens them, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private Backend backend;

    /**
     * Read through the singleton on every call, so an assertion sees whichever user model AppModel
     * holds at that moment, also after a logout and a new login.
     */
    private static AccountManager account() {
        return AppModel.getInstance().getUserModel();
    }

    @Before
    public void start() throws Exception {
        // The backend is running before AppModel is initialized, the order that Session's helpers
        // also expect.
        backend = Backend.start();
        AppModel.getInstance().initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        // A test that ends signed in is logged out through loggingOut, so the logout reply has
        // closed a screen before the backend below is stopped; a test that ended signed out skips
        // this.
        if (account().isLoggedIn()) {
            loggingOut(AppModel.getInstance()::logout);
        }
        backend.stop();
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the intent most recently started by the given screen; the class check on the next
        // line makes a wrong navigation fail there instead of in a later step.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building from the app's own intent gives the screen the extras the app passed, and
        // setup() runs it through create, start and resume so its views exist.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static LoginActivity openLogin() {
        // A bare Activity stands in as the caller, so openLogin starts LoginActivity exactly as it
        // would from an app screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openLogin(host);
        return next(host, LoginActivity.class);
    }

    /** Runs a logout with a screen open and waits until the server's reply has closed it. */
    private static void loggingOut(Runnable logout) {
        // The open login screen is what the logout reply finishes; its isFinishing() turning true
        // is how the wait knows that the reply came back.
        LoginActivity open = openLogin();
        logout.run();
        Session.waitFor(() -> open.isFinishing() ? "" : null);
    }

    /**
     * Layout ids are passed here, not edit-text ids: the text goes into the EditText held by that
     * TextInputLayout.
     */
    private static void type(Activity screen, int layout, String text) {
        ((TextInputLayout) screen.findViewById(layout)).getEditText().setText(text);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** From the login screen's register button: phone, the code sent to it, then the password; a wrong code first if asked. */
    private static void register(LoginActivity login, String phone, boolean wrongCodeFirst) {
        click(login, R.id.registerButton);
        RegisterActivity register = next(login, RegisterActivity.class);
        // The register button must open RegisterActivity in register mode, not in its other mode.
        assertTrue(register.registerMode);
        type(register, R.id.register_account, phone);
        click(register, R.id.register_send_code);
        // The screen keeps the code from the backend's answer to the send-code request; waitFor
        // returns it as soon as it is non-null.
        Session.waitFor(() -> register.verificationCode);
        // Next is tapped twice, once for each step shown before the password and code fields are
        // used.
        click(register, R.id.register_next);
        click(register, R.id.register_next);
        type(register, R.id.register_password, "secret9");
        if (wrongCodeFirst) {
            // A leading "1" makes a string one digit longer than the issued code, so it can never
            // match it: for an issued 4821 the input is 14821. Submission must then be refused
            // with the invalid-input toast, and nobody may be signed in.
            type(register, R.id.register_code, "1" + register.verificationCode);
            click(register, R.id.register_submit);
            assertEquals(register.getString(R.string.register_input_invalid), ShadowToast.getTextOfLatestToast());
            assertFalse(account().isLoggedIn());
        }
        type(register, R.id.register_code, register.verificationCode);
        click(register, R.id.register_submit);
        // The login comes asynchronously from the register reply; once it has, both the register
        // screen and the login screen under it must be finishing.
        Session.waitFor(() -> account().isLoggedIn() ? "" : null);
        assertTrue(register.isFinishing() && login.isFinishing());
    }

    @Test
    public void registerWithTheIssuedCodeAfterAWrongOne() {
        register(openLogin(), "13919000001", true);
        assertEquals("13919000001", account().getPhoneNumber());
    }

    @Test
    public void logoutClearsTheAccountAndLoginNeedsTheRightPassword() throws Exception {
        register(openLogin(), "13919000002", false);
        // with a portrait, the photo cached at logout is restored at the next login
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.png");
        // An 8×8 PNG in the cache directory serves as the photo to upload.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PortraitUploadParam portrait = new PortraitUploadParam();
        portrait.token = account().getToken();
        portrait.imagePath = file.getPath();
        AppModel.getInstance().getDataStore().update(portrait);
        // The wait ends when the upload reply has set a non-null photo URL on the user.
        Session.waitFor(() -> account().user.photoUrl);
        UserManagementApplicationConfigurationPage page =
                Robolectric.buildActivity(UserManagementApplicationConfigurationPage.class).setup().get();
        // The logout runs as the settings page's confirm listener answering yes, and inside
        // loggingOut, so the server's reply is awaited.
        loggingOut(() -> new LogoutConfirmListener(page).onResult(true, 0));
        assertFalse(account().isLoggedIn());
        assertNull(account().getFriendList());
        assertNull(EMChatManager.getInstance().getCurrentUser());
        // A new AccountManager built on the page must also see nobody signed in, so the logout
        // cleared more than the singleton's in-memory state.
        assertFalse(new AccountManager(page).isLoggedIn());

        LoginActivity login = openLogin();
        type(login, R.id.userNameLayout, "13919000002");
        type(login, R.id.passwordLayout, "wrong");
        click(login, R.id.loginButton);
        String error = login.getString(R.string.toast_login_error);
        // The error toast appears only after the backend answers, so it is awaited rather than
        // asserted right after the click.
        Session.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()) ? "" : null);
        assertFalse(account().isLoggedIn() || login.isFinishing());

        // The password chosen at registration in register() is the one that must now succeed.
        type(login, R.id.passwordLayout, "secret9");
        click(login, R.id.loginButton);
        Session.waitFor(() -> account().isLoggedIn() ? "" : null);
        assertTrue(login.isFinishing());
        assertNotNull(account().getTeamModel());
    }

    @Test
    public void unreachableServerIsToastedAgainOnceTheLastToastIsTenSecondsOld() {
        LoginActivity login = openLogin();
        click(login, R.id.registerButton);
        RegisterActivity register = next(login, RegisterActivity.class);
        // The backend stops after both screens are open, so the send-code request that follows
        // cannot reach a server.
        backend.stop();
        // Places the previous network-error toast exactly ten seconds in the past, the age at
        // which the test expects the toast to be shown again.
        BaseActivity.sLastToastNicError = System.currentTimeMillis() - 10000;
        type(register, R.id.register_account, "13919000003");
        click(register, R.id.register_send_code);
        Session.waitFor(() -> ErrorInfo.getDefaultError().message.equals(ShadowToast.getTextOfLatestToast()) ? "" : null);
    }

    @Test
    public void thirdPartySignInReportsFailure() {
        LoginActivity login = openLogin();
        click(login, R.id.socialLoginButtonB);
        // String.valueOf turns a missing toast into the text "null", so the check cannot throw
        // before a toast exists.
        Session.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("caught error") ? "" : null);
        assertFalse(account().isLoggedIn());
        assertFalse(login.isFinishing());
    }
}
