/*
 * Caches the views of one list row so an adapter can reuse them. getHolder either inflates a new
 * row through ItemViewFactory, tagging its root with the holder, or recovers the holder from a
 * recycled row's tag and updates its position. findView memoizes id lookups, and the setters build
 * on it and return the holder for chaining.
 */
package com.lib.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.project.gottago.R;
import com.project.gottago.ui.widget.ItemViewFactory;

public class ItemHolder {
	private View rootView;
	private final SparseArray<View> views;
	private Context context;
	private int position;

	@SuppressLint("ViewTag")
	private ItemHolder(Context context, ViewGroup container, int layoutId,
			int pos) {
		this.context = context.getApplicationContext();
		this.position = pos;
		this.views = new SparseArray<View>();

		rootView = ItemViewFactory.getInstance(context).inflate(layoutId,
				container, false);
		rootView.setTag(R.id.view_holder_key, this);
	}

	/**
	 * A non-null view must be a root made here, since the holder is read from its view_holder_key
	 * tag.
	 */
	public static ItemHolder getHolder(Context context, View view,
			ViewGroup parent, int layoutId, int position) {
		if (view == null) {
			return new ItemHolder(context, parent, layoutId, position);
		} else {
			ItemHolder holder = (ItemHolder) view.getTag(R.id.view_holder_key);
			holder.position = position;
			return holder;
		}
	}

	public View getRootView() {
		return rootView;
	}

	/**
	 * Each hit is stored in views; a stored null counts as a miss, so an id absent from the layout
	 * is searched again on every call.
	 */
	public View findView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			// this id stands for the root view itself
			if (12345678 == viewId) {
				view = rootView;
			} else {
				view = rootView.findViewById(viewId);
			}
			views.put(viewId, view);
		}
		return view;
	}

	public ItemHolder setImageResource(int viewId, int resId) {
		ImageView view = (ImageView) findView(viewId);
		view.setImageResource(resId);
		return this;
	}

	/**
	 * Loading goes to the shared ImageLoader, requested with three threads and LIFO order.
	 */
	public ItemHolder setImage(int viewId, String url, int width, int height,
			boolean square) {
		ImageLoader imageLoader = ImageLoader.getInstance(context, 3,
				QueueType.LIFO);
		imageLoader.display(url, (ImageView) findView(viewId), width, height,
				square);
		return this;
	}
}
