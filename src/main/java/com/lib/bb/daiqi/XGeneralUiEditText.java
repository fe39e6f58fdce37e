/*
 * An EditText that, once init is called, takes focus, shows hints in the hint color resource, and
 * attaches a text watcher and an editor action listener both built from this view. The event codes
 * it holds start at fixed defaults and can be replaced with setEventCodes.
 */
package com.lib.bb.daiqi;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.common.base.util.Notifier;

public class XGeneralUiEditText extends EditText {

    Context context;
    Notifier notifier;
    /**
     * Defaults used until setEventCodes replaces them.
     */
    int textChangedEvent = 1880178696;
    int doneEvent = 1880178695;
    int hintColorRes = R.color.XGENERALUI_EDITTEXT_HINT_COLOR;
    int secondaryColorRes = R.color.XGENERALUI_SECONDARY_COLOR;

    /**
     * Built once per view; each init call adds this same watcher again, so a second init would
     * make it run twice per edit.
     */
    TextWatcher textWatcher = new EditTextWatcher(this);

    public XGeneralUiEditText(Context context) {
        super(context);
        this.context = context;
    }

    public XGeneralUiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public XGeneralUiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void clearText() {
        setText("");
    }

    public void setEventCodes(int textChangedEvent, int doneEvent) {
        this.textChangedEvent = textChangedEvent;
        this.doneEvent = doneEvent;
    }

    public void init(Context context, Notifier notifier) {
        this.context = context;
        this.notifier = notifier;
        this.requestFocus();
        // hintColorRes is a color resource ID, resolved through the context passed to init.
        this.setHintTextColor(this.context.getResources().getColor(hintColorRes));
        this.addTextChangedListener(textWatcher);
        this.setOnEditorActionListener(new EditTextActionListener(this));
    }
}
