/*
 * Starts FloatingService under Robolectric and checks that its view is added to the window
 * manager, with a click listener that points back at the service. It then clicks the icon and
 * checks that the view is gone after onDestroy.
 */
package com.lib.bb.daiqi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The floating button service puts its view on the window manager while it lives. */
@RunWith(RobolectricTestRunner.class)
public class FloatingServiceTest {

    @Test
    public void serviceShowsItsButtonAndHandlesItsClick() {
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // setupService creates the service and runs onCreate, where the view is expected to be
        // added.
        FloatingService service = Robolectric.setupService(FloatingService.class);
        assertTrue(views(windows).contains(service.floatingView));
        View icon = service.floatingView.findViewById(R.id.floatingImageView);
        assertSame(service, ((FloatingServiceClickListener) shadowOf(icon).getOnClickListener()).service);
        // performClick returns true only when a click listener ran.
        assertTrue(icon.performClick());
        service.onDestroy();
        assertFalse(views(windows).contains(service.floatingView));
    }

    private static List<View> views(WindowManager windows) {
        // The shadow of the window manager keeps the views currently added to it.
        return ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
    }
}
