/*
 * Feeds a RecyclerView with a square grid of photos held by ImageGridManager, which owns the list,
 * the count, the cell size and the click listener. The standard onCreateViewHolder and
 * onBindViewHolder only cast and forward to createHolder and bindHolder. Binding sizes each cell
 * to manager.itemSize and tags it with its position. It then fills the cell in one of three ways:
 * a fixed "add" bitmap, a remote image loaded through the app cache manager, or a local file
 * decoded on the spot.
 */
package com.project.gottago.ui.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.base.util.Logger;
import com.lib.widgets.LoadingListener;
import com.lib.widgets.SimpleViewHolder;
import com.lib.util.ImageFactory;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.model.cache.ImageViewResourceClient;

class ImageGridAdapter extends RecyclerView.Adapter implements LoadingListener {

    final ImageGridManager manager;
    private LayoutInflater inflater;

    public ImageGridAdapter(ImageGridManager mgr) {
        super();
        manager = mgr;
        // getItemCount reads through manager, so manager must be assigned on the line above before
        // this log can run.
        Logger.log(Log.INFO, "ImageGridMgr getItemCount:" + getItemCount());
        inflater = LayoutInflater.from(manager.activity);
    }

    public SimpleViewHolder createHolder(ViewGroup parent, int viewType) {
        // With a null parent, the inflated root gets no layout params from the RecyclerView. Cell
        // size is therefore set explicitly in bindHolder.
        View v = inflater.inflate(R.layout.widget_image, null, false/*attachToRoot*/);
        SimpleViewHolder vh = new SimpleViewHolder(v);
        return vh;
    }

    public void bindHolder(SimpleViewHolder h, int pos) {
        // Assumes the widget_image root is an AdjustableImage. A missing card or image view just
        // leaves the holder unbound.
        AdjustableImage card = (AdjustableImage) h.getView();
        if (card == null) return;

        ImageView imageView = (ImageView) card.findViewById(R.id.imageGridItem);
        if (imageView == null) return;

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = manager.itemSize;
        params.width = manager.itemSize;
        imageView.setLayoutParams(params);
        // The position tag travels with the view into manager.clickListener. The tag is rewritten
        // on every bind because holders are recycled across positions.
        imageView.setTag(pos);
        imageView.setOnClickListener(manager.clickListener);

        // The add slot is checked first, so selectedPhotos is never indexed for that position.
        if (manager.isAddItem(pos)) {
            Bitmap bm = ImageFactory.loadResourceBitmap(manager.activity, R.drawable.add_photo, manager.itemSize, manager.itemSize);
            imageView.setBackground(new BitmapDrawable(manager.activity.getResources(), bm));
        } else {
            // positions below uploadedCount hold remote images, the rest are local files
            if (pos < manager.uploadedCount) {
                Logger.log(Log.INFO, "ImageGridMgr onBindViewHolder: net pic " + manager.selectedPhotos.get(pos));
                ImageViewResourceClient uploaded = new ImageViewResourceClient(imageView);
                // The cache manager loads asynchronously and writes into the image view through
                // the ImageViewResourceClient wrapper.
                AppModel.getInstance().getCacheManager().load((String) manager.selectedPhotos.get(pos), uploaded);
            } else {
                Logger.log(Log.INFO, "ImageGridMgr onBindViewHolder: local pic " + manager.selectedPhotos.get(pos));
                // Decoding runs inside the bind call, sampled down to itemSize by itemSize pixels.
                Bitmap bm = ImageFactory.decodeSampledBitmap((String) manager.selectedPhotos.get(pos), manager.itemSize, manager.itemSize);
                Drawable d = new BitmapDrawable(manager.activity.getResources(), bm);
                imageView.setBackground(d);
            }
        }
    }

    @Override
    public void onLoadingTimeout() {}

    @Override
    public int getItemCount() { return manager.getItemCount(); }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SimpleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
