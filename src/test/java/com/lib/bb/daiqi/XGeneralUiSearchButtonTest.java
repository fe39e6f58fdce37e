/*
 * Drives the search bar widget in two hosts: a bare activity with a recording notifier, and the
 * search page, which uses its own layout wiring. Both tests type into the bar's edit text and then
 * fire the keyboard search action directly, so no real keyboard is involved.
 */
package com.lib.bb.daiqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;

import com.common.base.util.Notifier;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Typing reports the text, the keyboard's search action reports the query and empties the field; the search page then closes. */
@RunWith(RobolectricTestRunner.class)
public class XGeneralUiSearchButtonTest {

    @Test
    public void typedTextAndSearchReachTheHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each notification is stored as "what:obj", so the order and the content of all calls can
        // be checked against a single expected string.
        final List<String> events = new ArrayList<String>();
        XGeneralUiSearchButton button = new XGeneralUiSearchButton(activity);
        button.init(activity, new Notifier() {
            public int onNotify(int what, int arg, Object obj) {
                events.add(what + ":" + obj);
                return 0;
            }

            // The two-argument overload forwards with arg 0, so both overloads land in the same
            // list.
            public int onNotify(int what, Object obj) {
                return onNotify(what, 0, obj);
            }
        }, 0);
        button.editText.setText("杭州");
        button.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The trace runs like this: setText reports the text under the first id, and the search
        // action clears the field, which reports that id again with an empty string (a null would
        // print "null"). The query then goes out under the second id, after the clearing.
        assertEquals("[1880186888:杭州, 1880186888:, 1880186887:杭州]", events.toString());
        assertEquals("", button.editText.getText().toString());
    }

    @Test
    public void searchPageClosesOnSearch() {
        XGeneralUiSearchPage page = Robolectric.buildActivity(XGeneralUiSearchPage.class).setup().get();
        // The bar is found by its layout id, so the page's own handler reacts to the search, not a
        // test notifier.
        XGeneralUiSearchButton bar = (XGeneralUiSearchButton) page.findViewById(R.id.searchBar);
        bar.editText.setText("杭州");
        // Typing alone must not close the page; only the search action does.
        assertFalse(page.isFinishing());
        bar.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(page.isFinishing());
    }
}
