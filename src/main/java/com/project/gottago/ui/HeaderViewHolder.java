/*
 * Holder for the sticky header view that SharingDetailsAdapter.createHeaderHolder inflates; the
 * adapter's bindHeaderViewHolder fills its contents.
 */
package com.project.gottago.ui;

import android.view.View;

import com.lib.widgets.SimpleViewHolder;

/**
        * 列表头部的 ViewHolder。
        *
      * */
class HeaderViewHolder extends SimpleViewHolder
{
    final SharingDetailsAdapter adapter;

    HeaderViewHolder(SharingDetailsAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;
    }
}
