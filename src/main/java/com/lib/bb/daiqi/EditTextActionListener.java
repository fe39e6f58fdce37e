/*
 * Passes the keyboard's done and search actions of an XGeneralUiEditText to its notifier: the done
 * event code as what, the view id as arg and the text as obj.
 */
package com.lib.bb.daiqi;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Sends the text under the done event code when the keyboard's done or search action is pressed.
 */
class EditTextActionListener implements TextView.OnEditorActionListener {
    final XGeneralUiEditText editText;

    EditTextActionListener(XGeneralUiEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
            editText.notifier.onNotify(editText.doneEvent, editText.getId(), v.getText().toString());
            // Returning true consumes the action; other actions return false and keep their
            // default handling.
            return true;
        }
        return false;
    }
}
