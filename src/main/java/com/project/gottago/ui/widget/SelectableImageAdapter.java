/*
 * Adapts a list of image paths into a grid where the user can check up to maxSelect images.
 * selectedPaths keeps full resolved paths and is shared with SelectionClickListener, which adds or
 * removes entries on tap. Every change reports the count and the limit to the SelectionListener.
 * Binding rebuilds each cell's look from selectedPaths, so marks survive view reuse.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.base.common.util.DisplayUtils;
import com.lib.util.adapter.BaseListAdapter;
import com.lib.upload.ItemHolder;
import com.project.gottago.R;

import java.util.LinkedList;
import java.util.List;

public class SelectableImageAdapter extends BaseListAdapter {

    private String folderPath;
    private int itemWidth;
    private int itemHeight;
    int maxSelect;
    /**
     * Holds paths as returned by resolvePath, not the raw list items. Lookups must resolve before
     * comparing.
     */
    List selectedPaths = new LinkedList();
    private SelectionListener selectListener;

    public SelectableImageAdapter(Context ctx, List items, int layoutId,
                            String folder, int max, SelectionListener listener) {
        super(ctx, items, layoutId);
        folderPath = folder;
        maxSelect = max;
        selectListener = listener;
        computeItemSize(layoutId);
        // Reports the starting count, which is zero, so the listener can show its initial state.
        notifySelectionChanged(selectedPaths.size());
    }

    public List getSelectedPaths() { return selectedPaths; }

    @Override
    public void convert(ItemHolder h, Object item) {
        String path = (String) item;
        bindItem(h, path);
    }

    public void bindItem(ItemHolder h, String path) {
        // Resets the image and the mark first, because reused holders may still show a previous
        // item's selection.
        h.setImageResource(R.id.imageSnap, R.drawable.image_placeholder);
        h.setImageResource(R.id.imageCheckMark, R.drawable.checkbox_unchecked);

        h.setImage(R.id.imageSnap, resolvePath(path), itemWidth, itemHeight, true);
        ImageView imageView = (ImageView) h.findView(R.id.imageSnap);
        ImageView imgCheck = (ImageView) h.findView(R.id.imageCheckMark);
        imageView.setColorFilter(null);
        // A new listener is made per bind so it captures this cell's path and views.
        imageView.setOnClickListener(new SelectionClickListener(this, path, imgCheck, imageView));

        if (selectedPaths.contains(resolvePath(path))) {
            imgCheck.setImageResource(R.drawable.checkbox_checked);
            imageView.setColorFilter(Color.parseColor("#77000000"));
        }
    }

    String resolvePath(String p) {
        // With folder "/sdcard/pics" and item "a.jpg" this gives "/sdcard/pics/a.jpg". With no
        // folder the item is used as given.
        return (folderPath == null) ? p : folderPath + "/" + p;
    }

    void notifySelectionChanged(int now) {
        if (selectListener != null) selectListener.onSelectionChanged(now, maxSelect);
    }

    /**
     * Only the item_photo_grid layout gets a size. Three columns fill the screen width minus
     * spacing on both sides. For example, a 1080 px screen with 12 px spacing gives (1080 - 24) /
     * 3 = 352 px square cells. Other layouts keep 0.
     */
    private void computeItemSize(int layoutId) {
        itemWidth = 0;
        itemHeight = 0;
        if (R.layout.item_photo_grid == layoutId) {
            int margins = context.getResources().getDimensionPixelSize(R.dimen.photo_grid_spacing);
            int max = DisplayUtils.getScreenWidth() - margins * 2;
            itemWidth = max / 3;
            itemHeight = itemWidth;
        }
    }

}
