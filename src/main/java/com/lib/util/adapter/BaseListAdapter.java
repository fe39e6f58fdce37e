/*
 * Ties a list widget to a List. getCount and getItem read items, getView gets a row holder for the
 * position and hands it to convert with that position's item, and the section methods report no
 * sections.
 */
package com.lib.util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.lib.upload.ItemHolder;

import java.util.List;

/**
 * A list adapter over {@code items}: each row is inflated from {@code layoutId} once, held by an
 * ItemHolder, and bound by {@link #convert}. Subclasses that keep their own model use the no-arg
 * constructor, set {@code adapterData} and override the adapter and section methods.
 */
public abstract class BaseListAdapter extends BaseAdapter implements SectionIndexer {

    protected Context context;

    /**
     * Raw list of any element type: getItem returns elements as Object, and convert must cast
     * them.
     */
    protected List items;

    /**
     * The three-argument constructor sets it to the same list as items.
     */
    protected Object adapterData;

    private int layoutId;

    /**
     * Leaves items null, so getCount is 0 until a subclass fills it or overrides the method.
     */
    public BaseListAdapter() {
    }

    public BaseListAdapter(Context context, List items, int layoutId) {
        this.context = context;
        this.items = items;
        this.adapterData = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // position must be below getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id does not stay with its item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = ItemHolder.getHolder(context, convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getRootView();
    }

    /**
     * Does nothing by default, leaving the inflated row as laid out.
     */
    public void convert(ItemHolder holder, Object item) {
    }

    @Override
    public Object[] getSections() {
        // An empty section array means there is no index, and the two position methods always
        // answer 0.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }
}
