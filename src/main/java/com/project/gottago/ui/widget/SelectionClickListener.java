/*
 * Toggles one grid image in the adapter's selectedPaths, updating its check mark and dark overlay.
 * The listener is notified with the new count after every tap.
 */
package com.project.gottago.ui.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.project.gottago.R;

class SelectionClickListener implements View.OnClickListener {
    final SelectableImageAdapter adapter;
    private final String path;
    private final ImageView checkIcon;
    private final ImageView imageView;

    SelectionClickListener(SelectableImageAdapter adapter, String path, ImageView checkIcon, ImageView imageView) {
        this.adapter = adapter;
        this.path = path;
        this.checkIcon = checkIcon;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectedPaths.contains(adapter.resolvePath(path))) {
            adapter.selectedPaths.remove(adapter.resolvePath(path));
            checkIcon.setImageResource(R.drawable.checkbox_unchecked);
            imageView.setColorFilter(null);
        } else if (adapter.selectedPaths.size() < adapter.maxSelect) {
            adapter.selectedPaths.add(adapter.resolvePath(path));
            checkIcon.setImageResource(R.drawable.checkbox_checked);
            imageView.setColorFilter(Color.parseColor("#77000000"));
        }
        adapter.notifySelectionChanged(adapter.selectedPaths.size());
    }
}
