/*
 * Opens the picture named by the "imgPath" extra inside a square clipping view, scaled down to fit
 * about one and a half screens, with save and cancel buttons that each have their own listener.
 */
package com.project.gottago.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.base.common.util.DisplayUtils;
import com.project.gottago.R;
import com.project.gottago.ui.widget.ClipSquareImageView;

public class ClipSquareImageActivity extends BaseActivity {

	ClipSquareImageView clipView;

	private Context context;

	/**
	 * Swaps the bounds to match the image's orientation, then picks the larger rounded ratio. For
	 * example, a 4000x3000 image with bounds 1620x2880 swaps the bounds to 2880x1620; the rounded
	 * ratios are 1 and 2, so the result is 2. If either side already fits, the result is 1.
	 */
	private int computeSampleSize(BitmapFactory.Options options, int nwidth, int nheight) {
		int width = options.outWidth;
		int height = options.outHeight;
		int n;
		int w = nwidth;
		int h = nheight;
		// swap the target bounds when the image orientation differs from them
		if ((nwidth > nheight && width < height) || (nwidth < nheight && width > height)) {
			w = nheight;
			h = nwidth;
		}
		if (width > w && height > h) {
			n = Math.max(Math.round((float) width / (float) w),
					Math.round((float) height / (float) h));
		} else {
			n = 1;
		}

		return n;
	}

	private Bitmap loadBitmap(String filePath) {
		int width = (int) (DisplayUtils.getScreenWidth() * 1.5f);
		int height = (int) (DisplayUtils.getScreenHeight() * 1.5f);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size; the second decodes pixels at the chosen sample size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		options.inSampleSize = computeSampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	@Override
	protected int getModuleType() {
		return 0;
	}

	@Override
	protected String getTag() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature2(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.selfhead_edit_window);

		context = this;

		String strImgPath = getIntent().getStringExtra("imgPath");
		Bitmap bitmap = loadBitmap(strImgPath);

		clipView = (ClipSquareImageView) findViewById(R.id.photoviewer_content_photo);
		clipView.setImageBitmap(bitmap);

		View footer_save_button = findViewById(R.id.btn_ok);
		footer_save_button.setOnClickListener(new ClipSaveClickListener(this));

		View footer_cancel_button = findViewById(R.id.btn_cancel);
		footer_cancel_button
				.setOnClickListener(new ClipCancelClickListener(this));

	}

}
