package com.project.gottago.ui.adapter;

import android.content.Context;

import com.common.base.util.Notifier;
import com.lib.thirdparty.a.a.a.b.a_2;
import com.project.gottago.model.activity.FeedScope;

/**
 * Pairs a feed adapter with an a_2 built around it, so both are created together and share one
 * ActivityAdapter instance.
 */
public class ActivityAdapterHolder {
    private ActivityAdapter adapter;
    private a_2 wrapper;
    
    public ActivityAdapterHolder(Context context, Notifier listener, FeedScope scope) {
        adapter = new ActivityAdapter(context, listener, scope);
        wrapper = new a_2(adapter);
    }
    
    public ActivityAdapter getAdapter() { return adapter; }
    public a_2 getWrapper() { return wrapper; }
};
