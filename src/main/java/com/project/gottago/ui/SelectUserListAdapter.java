/*
 * Adapter for the user-selection list, showing one row_car_register row per entry in the
 * activity's users. Binding each row is left to the activity's bindUserRow. The class implements
 * the sticky-header interface but returns -1 for every header id. Its header creation returns null
 * and header binding does nothing.
 */
package com.project.gottago.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.base.util.Logger;
import com.lib.widgets.SimpleViewHolder;
import com.lib.widgets.TextItemViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.project.gottago.R;

class SelectUserListAdapter extends RecyclerView.Adapter 
	implements StickyRecyclerHeadersAdapter
{
    final SelectApplyUserListActivity activity;

    public SelectUserListAdapter(SelectApplyUserListActivity activity)
    {
    	super();
    	this.activity = activity;
    }

    // no row has a header
    @Override
    public long getHeaderId(int position)
    {
    	return -1L;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent)
    {
    	return createItemHolder(parent);
    }

    public SimpleViewHolder inflateHolder(ViewGroup parent, int viewType)
    {
    	View view = this.activity.inflater.inflate(R.layout.row_car_register, parent, false);
    	return new SimpleViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position)
    {
    	TextItemViewHolder textHolder = (TextItemViewHolder) holder;
    	bindEmptyHolder(textHolder, position);
    }

    public void bindEmptyHolder(TextItemViewHolder holder, int position)
    {
    }

    public void bindItemRow(SimpleViewHolder holder, int position)
    {
    	try
    	{
    		// The cast expects row_car_register's root to be a RelativeLayout. Any binding failure
    		// is logged so that one bad row does not crash the list.
    		RelativeLayout view = (RelativeLayout) holder.itemView;
    		this.activity.bindUserRow(view, position);
    	}
    	catch (Exception e)
    	{
    		Logger.logException(e);
    	}
    }

    public TextItemViewHolder createItemHolder(ViewGroup parent)
    {
    	return null;
    }

    @Override
    public int getItemCount()
    {
    	// users must be non-null whenever the list asks for its size.
    	return this.activity.users.size();
    }

    @Override
    public long getItemId(int position)
    {
    	return position;
    }

    @Override
    public int getItemViewType(int position)
    {
    	// Each position is its own view type, so positions 0 and 5 get types 0 and 5. A holder is
    	// therefore reused only for the same position. inflateHolder ignores the type.
    	return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int position)
    {
    	SimpleViewHolder simpleHolder = (SimpleViewHolder) itemHolder;
    	bindItemRow(simpleHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
    	return inflateHolder(parent, viewType);
    }
}
