/*
 * Shows the items of a SharingFilter as grid cells of AdjustableImage views, each displaying the
 * item's cover image. Count and items are read from the filter on every call, so the grid follows
 * the filter's current contents once notifyDataSetChanged runs. getView reuses or inflates a cell
 * and sizes it from the grid dimension resources. It then stores the item's sharingId and position
 * on the cell and asks the app's cache manager to load the cover's primary image into the cell's
 * inner ImageView.
 */
package com.project.gottago.ui.widget;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.SharingFilter;
import com.project.gottago.model.activity.SharingItem;
import com.project.gottago.model.cache.ImageViewResourceClient;
import com.project.gottago.model.cache.LoadStatus;

public class ImageGridAdapter2 extends BaseAdapter {

	private SharingFilter dataController;
	private LayoutInflater inflater;
	private View.OnClickListener clickListener;

	public ImageGridAdapter2(SharingFilter dataController,
			LayoutInflater inflater, View.OnClickListener listener) {
		super();
		this.dataController = dataController;
		this.inflater = inflater;
		this.clickListener = listener;
	}

	private Bitmap getPlaceholder() {
		return null;
	}

	@Override
	public int getCount() {
		return this.dataController.getCount();
	}

	@Override
	public Object getItem(int position) {
		return this.dataController.getSharingInPosition(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SharingItem sharing = this.dataController.getSharingInPosition(position);

		AdjustableImage sharing_image = null;
		// A recycled convertView is cast directly, so this adapter must only receive cells that it
		// created from adjustable_image.
		if(convertView == null)
			sharing_image = (AdjustableImage) inflater.inflate(
							R.layout.adjustable_image, parent, false);
		else
			sharing_image = (AdjustableImage) convertView;
		
		if (sharing_image != null) {
			sharing_image.setImageSizeRes(R.dimen.grid_img_width,
					R.dimen.grid_img_height);

			ImageView image = (ImageView) sharing_image
					.findViewById(R.id.adjustable_image_resource);

			// Every cell shares one click listener, so each cell carries its own item id and
			// position.
			sharing_image.setItemIndex(sharing.sharingId);
			sharing_image.setPosition(position);

			if (image != null) {
				ImageViewResourceClient client = new ImageViewResourceClient(
						image);
				LoadStatus status = AppModel.getInstance().getCacheManager()
						.load(sharing.cover.primaryImage.path, client);
				if (status != LoadStatus.LOADED) {
					client.consume(getPlaceholder());
				}
			}
		}

		sharing_image.setOnClickListener(this.clickListener);
		return sharing_image;
	}
}
