/*
 * A lazily created singleton that keeps the first Context passed in and that Context's
 * LayoutInflater. inflate chooses how to build a view from the resource code: 4096 gives a
 * full-width ImageView, grid_item gives a square cell, and any other code gives a plain inflation.
 * Full-width images share a size with a 720:405 ratio, computed from the screen width on the first
 * call to getImageSize.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.base.common.util.DisplayUtils;
import com.lib.common.model.Size;
import com.project.gottago.R;

public class ItemViewFactory {
	private static ItemViewFactory instance = null;
	private Context context = null;
	private static Size imageSize = new Size(0, 0);
	private LayoutInflater inflater = null;

	private ItemViewFactory(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public static Size getImageSize() {
		if (imageSize.width == 0) {
			imageSize.width = DisplayUtils.getScreenWidth();
			// For example, a 1080-pixel screen gives 1080*405/720 = 607 pixels high, because
			// integer division drops the fraction.
			imageSize.height = imageSize.width * 405 / 720;
		}
		return imageSize;
	}

	/**
	 * Later calls ignore their context; the first caller's context is the one kept. Creation is
	 * checked a second time under the class lock.
	 */
	public static ItemViewFactory getInstance(Context context) {
		if (instance == null) {
			synchronized (ItemViewFactory.class) {
				if (instance == null) {
					instance = new ItemViewFactory(context);
				}
			}
		}

		return instance;
	}

	/**
	 * Reads imageSize as it stands, so the view is zero-sized unless getImageSize has run earlier.
	 */
	private View createImageView() {
		RelativeLayout.LayoutParams lparam = new RelativeLayout.LayoutParams(
				imageSize.width, imageSize.height);
		ImageView view = new ImageView(context);
		view.setLayoutParams(lparam);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return view;
	}

	private View inflateSquareLayout(int resource, ViewGroup root,
			boolean attachToRoot) {
		int grid_img_spacing = context.getResources().getDimensionPixelSize(R.dimen.grid_view_spacing);
		int size;

		// three square cells per row, separated by two spacings
		size = (DisplayUtils.getScreenWidth() - grid_img_spacing * 2) / 3;
		ViewGroup.LayoutParams params;
		RelativeLayout img_layout = (RelativeLayout) inflater.inflate(resource,
				root, attachToRoot);
		params = img_layout.getLayoutParams();
		// For example, a 1080-pixel screen with 12-pixel spacing gives cells (1080 - 24) / 3 = 352
		// pixels square.
		params.width = size;
		params.height = params.width;
		img_layout.setLayoutParams(params);
		img_layout.requestLayout();
		return img_layout;
	}

	public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
		View view = null;
		switch (resource) {
		case 4096:
			view = createImageView();
			break;

		case R.layout.grid_item:
			view = inflateSquareLayout(resource, root, attachToRoot);
			break;

		default:
			view = inflater.inflate(resource, root, attachToRoot);
		}

		return view;
	}
}
