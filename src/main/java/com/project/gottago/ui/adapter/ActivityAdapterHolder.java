package com.project.gottago.ui.adapter;

import android.content.Context;

import com.common.base.util.Notifier;
import com.lib.thirdparty.a.a.a.b.RecyclerAdapterWithHF;
import com.project.gottago.model.activity.FeedScope;

/**
 * Pairs a feed adapter with a RecyclerAdapterWithHF built around it, so both are created together and share one
 * ActivityAdapter instance.
 */
public class ActivityAdapterHolder {
    private ActivityAdapter adapter;
    private RecyclerAdapterWithHF wrapper;
    
    public ActivityAdapterHolder(Context context, Notifier listener, FeedScope scope) {
        adapter = new ActivityAdapter(context, listener, scope);
        wrapper = new RecyclerAdapterWithHF(adapter);
    }
    
    public ActivityAdapter getAdapter() { return adapter; }
    public RecyclerAdapterWithHF getWrapper() { return wrapper; }
};
