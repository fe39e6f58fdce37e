/*
 * Header view holder for the track detail list that only adds a reference to the
 * TrackDetailAdapter that created it.
 */
package com.project.gottago.ui;

import android.view.View;

import com.lib.widgets.SimpleViewHolder;

class TrackDetailViewHolder extends SimpleViewHolder {
    final TrackDetailAdapter adapter;

    TrackDetailViewHolder(TrackDetailAdapter adapterArg, View view) {
        super(view);
        adapter = adapterArg;
    }
}
