/*
 * A TextViewHolder that also keeps the adapter that created it and adds no behaviour of its own.
 */
package com.project.demo;

import android.view.View;

class SimpleTextViewHolder extends TextViewHolder {
    final DemoAdapter adapter;

    SimpleTextViewHolder(DemoAdapter adapter, DemoPage page, View itemView) {
        super(page, itemView);
        this.adapter = adapter;
    }
}
