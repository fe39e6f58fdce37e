/*
 * Builds the showcase activity under Robolectric and checks three things: each button opens the
 * expected dialog class, the two badge buttons feed one counter, and the list fills on first show
 * and grows on load more. Clicks post their work, so the main looper is idled before results are
 * read. clickForDialog resets ShadowDialog before each click and dismisses the dialog afterwards,
 * so each lookup sees only the dialog of that click.
 */
package com.project.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rey.material.app.BottomSheetDialog;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.TimePickerDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The widget showcase: its buttons open their dialogs, its badge counts, its list refreshes. */
@RunWith(RobolectricTestRunner.class)
public class DemoPageTest {

    @Test
    public void buttonsOpenTheirDialogs() {
        DemoPage page = Robolectric.buildActivity(DemoPage.class).setup().get();
        // ids and kinds are parallel arrays. Index i pairs a button with the exact class its
        // dialog must have, and assertSame rejects subclasses.
        int[] ids = {R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5, R.id.button_6,
                R.id.button_7, R.id.button_8, R.id.ani_dialog_basic, R.id.ani_dialog_loading};
        Class<?>[] kinds = {SimpleDialog.class, SimpleDialog.class, SimpleDialog.class, SimpleDialog.class,
                SimpleDialog.class, SimpleDialog.class, TimePickerDialog.class, DatePickerDialog.class,
                BottomSheetDialog.class, BottomSheetDialog.class};
        for (int i = 0; i < ids.length; i++) {
            assertSame(kinds[i], clickForDialog(page, ids[i]).getClass());
        }
        // the time picker opens on every second click
        ShadowDialog.reset();
        page.findViewById(R.id.demo_time_picker).performClick();
        // The first click after the reset leaves no dialog, so the next click, made through
        // clickForDialog, is the one expected to open it.
        assertNull(ShadowDialog.getLatestDialog());
        assertSame(TimePickerDialog.class, clickForDialog(page, R.id.demo_time_picker).getClass());
    }

    @Test
    public void badgeCountsClicksOfBothBadgeButtons() {
        DemoPage page = Robolectric.buildActivity(DemoPage.class).setup().get();
        page.findViewById(R.id.badged_icon_button).performClick();
        page.findViewById(R.id.badged_text_icon_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The badge is the second child of the button's parent frame. One click on each button
        // gives "2", so both buttons add to the same count.
        ViewGroup frame = (ViewGroup) page.findViewById(R.id.badged_text_icon_button).getParent();
        assertEquals("2", ((TextView) frame.getChildAt(1)).getText().toString());
    }

    @Test
    public void pageRefreshesWhenShownAndLoadsMore() {
        DemoPage page = Robolectric.buildActivity(DemoPage.class).setup().get();
        // One second of looper time lets the delayed refresh finish, which leaves 17 items and no
        // spinner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(17, page.items.size());
        assertEquals(false, page.refreshView.isRefreshing());
        // the head row, then swipe rows named after the icons
        ViewGroup list = page.refreshView.getList();
        assertEquals("A", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(DemoPage.ITEMS[0].name(), ((TextView) list.getChildAt(1).findViewById(R.id.textview_title)).getText().toString());
        // The listener is built directly instead of by scrolling. After another second, index 17
        // (the 18th item) is the added row, and loadCount records one load.
        new LoadMoreListener(page).onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("  SwipeListView item  - add 0", page.items.get(17));
        assertEquals(1, page.loadCount);
    }

    private static Dialog clickForDialog(DemoPage page, int id) {
        // The reset drops dialogs from earlier clicks. Otherwise getLatestDialog could return a
        // stale one, and if the click opened nothing, the call below fails on null.
        ShadowDialog.reset();
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Dismissing leaves nothing showing before the next button is clicked.
        dialog.dismiss();
        return dialog;
    }
}
