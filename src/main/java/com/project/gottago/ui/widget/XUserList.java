/*
 * Wraps a user list, an alphabet side bar and a letter hint, inflated from a caller-chosen layout.
 * setup must run before the list can show anything. It attaches the adapter and links the side bar
 * to the hint and to a LetterSelectionListener. filter passes search text to the adapter's
 * searchFilter, and hideSideBar hides the index controls.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.base.util.Notifier;
import com.project.gottago.R;

public class XUserList extends RelativeLayout {

    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    ListView listView;
    UserListAdapter adapter;
    private Notifier listener;
    private SideBar sideBar;
    private TextView letterHint;

    public XUserList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XUserList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XUserList(Context context) {
        super(context);
    }

    /**
     * Both views are null-checked, so a call before setup does nothing.
     */
    public void hideSideBar() {
        if (sideBar != null) sideBar.setVisibility(GONE);
        if (letterHint != null) letterHint.setVisibility(GONE);
    }

    /**
     * The chosen layout must contain views with the ids list, sidebar and letterHint.
     */
    public void setup(Context context, Notifier nf, int viewId, UserListAdapter adapter) {
        this.context = context;
        listener = nf;
        inflater = LayoutInflater.from(this.context);
        // Inflated without a parent and then added as a child of this layout.
        rootView = inflater.inflate(viewId, null);
        addView(rootView);

        listView = (ListView) rootView.findViewById(R.id.list);
        this.adapter = adapter;
        listView.setAdapter(this.adapter);

        sideBar = (SideBar) rootView.findViewById(R.id.sidebar);
        letterHint = (TextView) rootView.findViewById(R.id.letterHint);
        // The side bar writes the touched letter into letterHint.
        sideBar.setTextView(letterHint);
        sideBar.setOnTouchingLetterChangedListener(new LetterSelectionListener(this));
    }

    public void filter(String s) {
        // With no searchFilter, the call does nothing and the list is not refreshed.
        if (adapter.searchFilter != null) {
            adapter.searchFilter.filter(s);
            adapter.notifyDataSetChanged();
        }
    }
}
