/*
 * A search bar with back and clear icons around a text field, reporting to a SearchListener.
 * Constructors build nothing; init must run before use, inflating the bar, wiring both icons to
 * this view's onClick, and attaching a text watcher and key listener that read searchListener and
 * call updateClearIcon and getSearchQuery. Text changes, Enter or Search key releases, and back
 * and clear taps each reach the listener as separate callbacks.
 */
package com.lib.bb.daiqi;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.base.util.Notifier;

public class MaterialSearchView extends RelativeLayout implements View.OnClickListener {
    private ImageView backIcon;
    private EditText searchEditText;
    private ImageView clearIcon;
    private View rootView;
    private LayoutInflater inflater;
    private Context context;
    private String query;
    /**
     * Package-visible so the watcher and key listener can call it; null means no callbacks are
     * sent.
     */
    SearchListener searchListener = null;
    private Notifier notifier;

    public MaterialSearchView(Context context) {
        super(context);
        this.query = null;
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.query = null;
    }

    public MaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.query = null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.query = null;
    }

    private void onBackClicked() {
        // Clearing the text first makes the text watcher hide the clear icon and send
        // onQueryChanged with an empty string before onBack.
        searchEditText.setText("");
        if (searchListener != null) {
            searchListener.onBack();
        }
    }

    final void updateClearIcon(final CharSequence s) {
        // INVISIBLE rather than GONE, so the icon keeps its space in the layout.
        clearIcon.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
    }

    private void onClearClicked() {
        // The text watcher also runs on this setText, so onQueryChanged with an empty string
        // reaches the listener before onClear.
        searchEditText.setText("");
        clearIcon.setVisibility(View.INVISIBLE);
        if (searchListener != null) {
            searchListener.onClear();
        }
    }


    public void init(Context context, Notifier notifier,int stringId) {
        this.context = context;
        this.notifier = notifier;
        this.inflater = LayoutInflater.from(this.context);
        // Inflated without a parent and then added, so the layout root's own LayoutParams are not
        // applied.
        this.rootView = this.inflater.inflate(R.layout.xgeneral_ui_search_bar, null);
        addView(this.rootView);

        // Looked up after addView, since the icons and field are children of this view only once
        // the bar is attached.
        this.backIcon = (ImageView) findViewById(R.id.backIcon);
        this.searchEditText = (EditText) findViewById(R.id.searchEditText);
        this.clearIcon = (ImageView) findViewById(R.id.clearIcon);

        this.backIcon.setOnClickListener(this);
        this.clearIcon.setOnClickListener(this);

        searchEditText.setHint(stringId);
        this.searchEditText.addTextChangedListener(new MaterialSearchTextWatcher(this));
        this.searchEditText.setOnKeyListener(new MaterialSearchKeyListener(this));
    }

    public String getSearchQuery() {
        // Returns an empty string, never null, when the field has no text object.
        if (searchEditText.getText() != null) {
            return searchEditText.getText().toString();
        } else {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIcon:
                onBackClicked();
                break;
            case R.id.clearIcon:
                onClearClicked();
                break;
        }

    }

    public void setOnSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }
}
