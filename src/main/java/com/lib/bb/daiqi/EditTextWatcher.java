/*
 * After every edit of an XGeneralUiEditText, sends the whole current text (not just the change)
 * with the view id as arg; the before and during callbacks do nothing.
 */
package com.lib.bb.daiqi;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Sends each new text of the edit text to its notifier under the text-changed event code.
 */
class EditTextWatcher implements TextWatcher {
    final XGeneralUiEditText editText;

    EditTextWatcher(XGeneralUiEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no notifier set, edits are ignored.
        if (editText.notifier != null) {
            editText.notifier.onNotify(editText.textChangedEvent, editText.getId(), s.toString());
        }
    }
}
