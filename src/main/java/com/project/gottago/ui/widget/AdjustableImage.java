/*
 * Holds an image child with id myImage whose size can be set from two dimension resources. It also
 * stores an item index and a position that callers set and read back.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.project.gottago.R;

public class AdjustableImage extends RelativeLayout {

	private int itemIndex;
    
    private Context context = null;
    
	private int position;
    
	
	public AdjustableImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	public AdjustableImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public AdjustableImage(Context context) {
		super(context);
		this.context = context;
	}
	
	
	/**
	 * The dimensions resolve to pixels and are truncated to int; the child must already be
	 * inflated, and any earlier layout rules on it are replaced by a plain width and height.
	 */
	public void setImageSizeRes(int widthRes, int heightRes) {
		int size_w = (int)context.getResources().getDimension(widthRes);
		int size_h = (int)context.getResources().getDimension(heightRes);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size_w, size_h);
		ImageView avatar = (ImageView) findViewById(R.id.myImage);
		avatar.setLayoutParams(params);
	}
	
	public int getItemIndex() {
		return itemIndex;
	}
	
	public int getPosition() { return position; }
	
	public void setItemIndex(int index) {
		itemIndex = index;
	}
	
	public void setPosition(int value) { position = value; }
	
}
