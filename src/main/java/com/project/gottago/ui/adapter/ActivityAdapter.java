/*
 * Feeds a RecyclerView with activity cards for one feed scope. All data comes from the app-wide
 * activity model, which is fetched once at construction. The item count and stable ids come from
 * that model for the current scope. Binding maps a position to an id, then maps the id to an
 * activity record that the card renders. Card setup happens once when the holder is created, so
 * binding only pushes data.
 */
package com.project.gottago.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.project.gottago.R;
import com.project.gottago.control.ActivityModel;
import com.project.gottago.control.AppModel;
import com.project.gottago.model.activity.FeedScope;
import com.project.gottago.ui.widget.ActivityItem;

public class ActivityAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    private Notifier notifier;
    private ActivityModel model;
    private FeedScope scope;
    
    public ActivityAdapter(Context context
            , Notifier listener
            , FeedScope scope) {
        this.context = context;
        this.notifier = listener;
        this.scope = scope;
        this.inflater = LayoutInflater.from(this.context);
        model = AppModel.getInstance().getActivityModel();
    }
    
    /**
     * Only swaps the scope and does not notify the RecyclerView, so counts, ids and bound data
     * follow the new scope only when they are next read.
     */
    public void setScope(FeedScope scope) {
        this.scope = scope;
    }
    
    public ActivityViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.my_cardview2, null); 
        ActivityViewHolder holder = new ActivityViewHolder(context, view, notifier);
        return holder;
    }
    
    public void bindHolder(ActivityViewHolder holder, int pos) {
        try {
            // The id at this position is narrowed from long to int and serves both as the lookup
            // key and as the tag stored on the card.
            int id = (int) getItemId(pos);
            
            ActivityItem view = (ActivityItem)holder.itemView;
            com.project.gottago.model.activity.ActivityModel data = model.getActivity(id, scope);
            view.setData(data);
            view.setTag(Integer.valueOf(id));
        } catch(Exception e) {
            Logger.logException(e, "AcitivityAdapter onBindViewHolder " + pos + " h:" + holder);
        }
    }

    @Override
    public int getItemCount() {
        return model.getCount(scope); 
    }
    
    @Override
    public long getItemId(int pos) {
        return model.getIdAt(pos, scope);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindHolder((ActivityViewHolder)holder, pos);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
