/*
 * Robolectric tests of the start screens. Each test runs against its own Backend, with the
 * AppModel singleton initialised on the Robolectric application and logged out before and after.
 * One test walks the splash, the main screen and its tabs, using opened and cardOnReturn around
 * Session.logIn and Session.logOut. The others drive WXEntryActivity with each of its extras and
 * restore the main screen after a conflict intent.
 */
package com.project.gottago.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.fenlatec.jiajia.wxapi.WXEntryActivity;
import com.project.gottago.R;
import com.project.gottago.Session;
import com.project.gottago.control.AppModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: the splash hands over to the main screen, whose bottom bar shows each tab page;
 * the "me" tab opens the user's pages only when logged in, and its card shows the user (or no one)
 * when the main screen comes back after a login or logout. The main screen is left open: closing its
 * map page stops the push-to-talk player, which waits for its timer on the main looper when an
 * earlier test left it playing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = Backend.start();
        AppModel.getInstance().initialize(RuntimeEnvironment.getApplication());
        // Logging out here makes each test begin without a user, so the first click on the tracks
        // entry reaches LoginActivity.
        AppModel.getInstance().logout();
    }

    @After
    public void stop() {
        // @After runs even when a test fails, so a login left behind by a failed test does not
        // reach the next test through the singleton.
        AppModel.getInstance().logout();
        backend.stop();
    }

    @Test
    public void splashOpensTheMainScreenWhoseTabsShowTheirPages() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The value Session.waitFor returns is cast to the Intent that the main screen is built
        // from. By then the splash is expected to be finishing.
        Intent next = (Intent) Session.waitFor(() -> shadowOf(welcome).getNextStartedActivity());
        assertTrue(welcome.isFinishing());
        ActivityController<GottaGoActivity> screen = Robolectric.buildActivity(GottaGoActivity.class, next).setup();
        GottaGoActivity main = screen.get();
        MainPageManager pages = main.contentController;
        assertEquals(1, pages.viewPager.getCurrentItem());
        Class<?>[] types = {ChatMode.class, ActivityMode.class, MineMode.class, DynamicMode.class, GoSportsMode.class};
        // These are indices into menuIds, types and pages. The screen starts on item 1, so the
        // order 1→0→2→3→1→4 makes every click change the page, and item 1 is still checked later.
        for (int i : new int[] {0, 2, 3, 1, 4}) {
            main.findViewById(MainTabs.menuIds[i]).performClick();
            // Idling the main looper runs what the click posted, so the pager has moved before it
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pages.viewPager.getCurrentItem());
            assertSame(types[i], pages.pages[i].getClass());
            assertSame(pages.viewPager, ((View) pages.pages[i]).getParent());
            // Index 2 is the MineMode page. Its tracks entry is tried logged out, then after a
            // login with that number.
            if (i == 2) {
                assertEquals(LoginActivity.class.getName(), opened(main, R.id.mine_tracks));
                Session.logIn("13918000001");
                assertEquals(UserTrackList.class.getName(), opened(main, R.id.mine_tracks));
                // The card is read after the main screen is paused and resumed, and it then names
                // the logged-in phone number.
                assertEquals("13918000001", cardOnReturn(screen));
            }
        }
        Session.logOut();
        assertEquals("", cardOnReturn(screen));
    }

    @Test
    public void weChatEntryShowsAnAppMessageOrBringsUpTheApp() {
        Intent show = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        show.putExtra(WechatHandlerActivity.EXTRA_SHOW, "club 7");
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, show).setup().get().isFinishing());
        assertEquals("club 7", ShadowToast.getTextOfLatestToast());
        Intent get = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        get.putExtra(WechatHandlerActivity.EXTRA_GET, true);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, get).setup().get();
        // With EXTRA_SHOW the entry finished during setup and showed its text as a toast. With
        // EXTRA_GET it starts WelcomeActivity instead.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenRestoredAfterAChatConflictFinishesAndClosesCleanly() {
        ActivityController<GottaGoActivity> screen = Robolectric.buildActivity(GottaGoActivity.class).setup();
        // The conflict flag arrives through onNewIntent after setup, and the state saved
        // afterwards is what the second activity is restored from.
        screen.newIntent(new Intent().putExtra("isConflict", true));
        Bundle saved = new Bundle();
        screen.saveInstanceState(saved);
        ActivityController<GottaGoActivity> restored = Robolectric.buildActivity(GottaGoActivity.class).setup(saved);
        assertTrue(restored.get().isFinishing());
        // The restored activity finished itself during setup. Taking it through pause, stop and
        // destroy checks that its teardown still runs.
        restored.pause().stop().destroy();
    }

    /** The name on the "me" card when the main screen comes back to the front. */
    private static String cardOnReturn(ActivityController<GottaGoActivity> screen) {
        // The same controller is paused and resumed on every call, so the card reflects the login
        // state at that moment.
        View mine = (View) screen.pause().resume().get().contentController.pages[2];
        return ((TextView) mine.findViewById(R.id.user_profile_card_user_name)).getText().toString();
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each call sees only what
     * its own click started.
     */
    private static String opened(Activity main, int entry) {
        main.findViewById(entry).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }
}
