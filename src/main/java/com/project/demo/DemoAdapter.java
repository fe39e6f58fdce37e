/*
 * Recycler adapter for the demo page that fills rows from the static DemoPage.ITEMS array and also
 * supplies head and tail holders through HeadTailAdapter. The standard onCreateViewHolder and
 * onBindViewHolder calls go to the item path, which inflates a swipe row and binds a name and an
 * icon. The HeadTailAdapter methods createDefaultHolder and bindHolder go to the text path, which
 * inflates a separate layout and shows "A" or "B". getItemCount counts only the ITEMS entries.
 */
package com.project.demo;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.thirdparty.recycler.headtail.HeadTailAdapter;
import com.project.gottago.control.IconManager;

class DemoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HeadTailAdapter {
    final DemoPage page;

    DemoAdapter(DemoPage page) {
        super();
        this.page = page;
    }
    
    @Override
    public long getHolderId(int viewType) {
        // View types 0 and 1 are returned as their own ids, so type 1 gives id 1; any other type
        // gives -1.
        if (viewType == 0
                || viewType == 1)
            return viewType;
        return -1L;
    }
    
    @Override
    public int getItemCount() {
        int count = DemoPage.ITEMS.length;
        return count;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
    
    @Override
    public RecyclerView.ViewHolder createDefaultHolder(ViewGroup parent) {
        return createTextHolder(parent);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds holders through
        // createItemHolder.
        bindItemHolder((ItemViewHolder) holder, position);
    }
    
    @Override
    public void bindHolder(RecyclerView.ViewHolder holder, int position) {
        bindTextHolder((TextViewHolder) holder, position);
    }
    
    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the page as the inflater's context and attachToRoot false, so
        // the RecyclerView attaches the row itself.
        ItemViewHolder holder = new ItemViewHolder(page, 
                LayoutInflater.
                from(page).
                inflate(R.layout.recyclerviewitem, parent, false));
        return holder;
    }
    
    public void bindItemHolder(ItemViewHolder holder, int position) {
        holder.title.setText(DemoPage.ITEMS[position].name());
        // imageView stays null when the row has no container or no image view, and then the icon
        // lookup is skipped.
        if (holder.imageView != null) {
            Drawable d = IconManager.getInstance().getIcon(DemoPage.ITEMS[position], R.drawable.a_02);
            holder.imageView.setImageDrawable(d);
        }
    }
    
    public TextViewHolder createTextHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_head_tail, parent, false);
        // The holder also keeps this adapter; the page goes to the TextViewHolder base.
        TextViewHolder item = new SimpleTextViewHolder(this, page, itemView);
        return item;
    }
    
    public void bindTextHolder(TextViewHolder holder, int position) {
        // Only position 0 shows "A"; any other position, such as 5, shows "B".
        if (position == 0)
            holder.title.setText("A");
        else
            holder.title.setText("B");
    }
}
