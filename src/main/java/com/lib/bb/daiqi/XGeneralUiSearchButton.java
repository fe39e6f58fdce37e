/*
 * A search box built from icon buttons and an XGeneralUiEditText, acting as the Notifier for both
 * and reporting to an outer Notifier. init inflates the layout, sets up the buttons by mode,
 * points the edit text's event codes at this view's onNotify, and posts a layout runnable. Code
 * 1880186888 becomes updateQuery, which toggles the clear button and forwards the query; code
 * 1880186887 becomes onSearch. onCancel and onSearch act only in mode 0, clearing the text before
 * notifying.
 */
package com.lib.bb.daiqi;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.base.util.Notifier;

public class XGeneralUiSearchButton extends RelativeLayout implements Notifier {

    private LinearLayout contentLayout;
    private XGeneralUiIconButton leftButton;
    private XGeneralUiIconButton clearButton;
    XGeneralUiIconButton rightButton;
    XGeneralUiEditText editText;
    RelativeLayout container;
    GradientDrawable background;
    String query = null;
    Context context = null;
    Notifier listener = null;
    /**
     * -1 until init. Mode 1 gives a single search icon, any other value gives back and search
     * icons, and only mode 0 enables onCancel and onSearch.
     */
    private int mode = -1;

    public XGeneralUiSearchButton(Context context) {
        super(context);
    }

    public XGeneralUiSearchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XGeneralUiSearchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Needs init to have set listener; in any mode but 0 the cancel is ignored entirely.
     */
    final void onCancel() {
        if (this.mode == 0) {
            editText.clearText();
            this.listener.onNotify(1880186889, this.getId(), null);
        }

    }

    /**
     * The query is passed on as given; the text is cleared only after the caller has taken it.
     */
    final void onSearch(String query) {
        if (this.mode == 0) {
            editText.clearText();
            this.listener.onNotify(1880186887, this.getId(), query);
        }

    }


    /**
     * A null query hides the clear button and drops the stored query; an empty string is non-null
     * and still shows it. The listener is told in both cases.
     */
    final void updateQuery(String query) {
        if (query != null) {
            clearButton.setVisibility(VISIBLE);
            this.query = query;
        } else {
            clearButton.setVisibility(INVISIBLE);
            this.query = null;
        }
        this.listener.onNotify(1880186888, this.getId(), query);
    }

    public void init(Context context, Notifier listener, int mode) {

        this.context = context;
        this.listener = listener;
        this.mode = mode;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        inflater.inflate(R.layout.xgeneral_ui_search_button, this, true);
        leftButton = (XGeneralUiIconButton) findViewById(R.id.XGENERALUI_SEARCH_BUTTON_LEFT_BUTTON);
        rightButton = (XGeneralUiIconButton) findViewById(R.id.XGENERALUI_SEARCH_BUTTON_RIGHT_BUTTON);
        clearButton = (XGeneralUiIconButton) findViewById(R.id.XGENERALUI_SEARCH_BUTTON_CLEAR_BUTTON);
        editText = (XGeneralUiEditText) findViewById(R.id.XGENERALUI_SEARCH_BUTTON_TEXT);
        container = (RelativeLayout) this.findViewById(R.id.XGENERALUI_SEARCH_BUTTON_CONTENT_CONTAINER);
        contentLayout = (LinearLayout) findViewById(R.id.XGENERALUI_SEARCH_BUTTON_CONTENT_LAYOUT);
        // In mode 1 the left icon gets no click listener and the right one is hidden; otherwise
        // the left is a back icon and the right a search icon, with event ids 0 and 3.
        if (this.mode == 1) {
            leftButton.initialize(this, R.drawable.icon_small_search_big, R.drawable.icon_small_search_big, 0);
            rightButton.setVisibility(GONE);

        } else {
            leftButton.initialize(this, R.drawable.icon_back_1, R.drawable.icon_back_1,  0);
            leftButton.setOnClickListener(clickListener);
            rightButton.initialize(this, R.drawable.icon_nav_search, R.drawable.icon_nav_search, 3);
            rightButton.setOnClickListener(clickListener);
        }
        // The clear button starts GONE and is first shown by updateQuery.
        clearButton.initialize(this, R.drawable.icon_small_clear, R.drawable.icon_small_clear, 1);
        clearButton.setOnClickListener(clickListener);
        clearButton.setVisibility(GONE);

        // Each side gets half its dimension, truncated to int: a 25px dimension gives 12px of
        // padding.
        contentLayout.setPadding(
                (int) (this.getResources().getDimension(R.dimen.XGENERALUI_SEARCH_BUTTON_LEFT_RIGHT_PADDING) / 2f),
                (int) (this.getResources().getDimension(R.dimen.XGENERALUI_SEARCH_BUTTON_TOPBOTTOM_PADDING) / 2f),
                (int) (this.getResources().getDimension(R.dimen.XGENERALUI_SEARCH_BUTTON_LEFT_RIGHT_PADDING) / 2f),
                (int) (this.getResources().getDimension(R.dimen.XGENERALUI_SEARCH_BUTTON_TOPBOTTOM_PADDING) / 2f)
        );

        this.editText.init(this.context, this);
        // the edit text reports searches and text changes with this view's event codes
        this.editText.setEventCodes(1880186888, 1880186887);

        // Posting queues the runnable on the UI thread, so it runs after init returns rather than
        // during it.
        this.container.post(new SearchButtonLayoutRunnable(this));
    }

    @Override
    public int onNotify(int eventId, int srcId, Object value) {
        // Codes from the icon buttons' presses, such as 1880186884, match neither case and are
        // ignored here; the result is always 0.
        switch (eventId) {
            case 1880186888:
                this.updateQuery((String) value);
                break;
            case 1880186887:
                onSearch((String) value);
                break;
        }
        return 0;
    }

    @Override
    public int onNotify(int eventId, Object value) {
        // Forwards with source id 0, which the switch above does not read.
        this.onNotify(eventId, 0, value);
        return 0;
    }

    /**
     * Field initializers run during construction, so this listener exists before init attaches it.
     */
    private OnClickListener clickListener = new SearchButtonClickListener(this);

    public void setHint(int stringId) {
        editText.setHint(stringId);
    }
}
