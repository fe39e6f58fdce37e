/*
 * Gives every RecyclerView item the same left, right and bottom spacing, and a top spacing four
 * times as large for the first three adapter positions.
 */
package com.project.gottago.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
	private int spacing = 0;

	public SpacingItemDecoration(int spacing) {
		this.spacing = spacing;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
			RecyclerView.State state) {	
		
		outRect.left = spacing;
		outRect.bottom = spacing;
		outRect.right = spacing;
		
		if (parent.getChildPosition(view) > 2) { // the first three items get a larger top margin
			outRect.top = spacing;
		}
		else{
			// For example, a spacing of 8 gives positions 0 to 2 a top of 32 and later items a top
			// of 8.
			outRect.top = spacing*4;
		}
	}
}
