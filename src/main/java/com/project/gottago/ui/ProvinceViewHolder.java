/*
 * Text-item view holder used for the province list's sticky headers, keeping a reference to its
 * adapter.
 */
package com.project.gottago.ui;

import android.view.View;

import com.lib.widgets.TextItemViewHolder;

class ProvinceViewHolder extends TextItemViewHolder
{
	final ProvinceListAdapter adapter;

	ProvinceViewHolder(ProvinceListAdapter adapter, View view)
	{
		super(view);
		this.adapter = adapter;
	}
}
