/*
 * Lets the user pick images in a grid from the device media library, up to a limit passed in the
 * "count" extra, and returns the chosen paths to the caller. onCreate checks that storage is
 * mounted, shows a progress dialog and starts a background thread. queryImages fills imagePaths
 * and posts message 272 to the handler, and bindImagesToGrid puts the list into a selectable
 * adapter on the grid. The adapter reports selection changes through onSelectionChanged, and
 * finishSelection packs the selected paths into the result intent.
 */
package com.project.gottago.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.base.util.Logger;
import com.app.common.util.ToastHelper;
import com.project.gottago.R;
import com.project.gottago.ui.widget.SelectableImageAdapter;
import com.project.gottago.ui.widget.SelectionListener;

import java.util.ArrayList;
import java.util.List;

public class ImageNineSeletorActivity extends Activity implements SelectionListener {
	
	/**
	 * File paths, newest first. It stays null until queryImages runs, and bindImagesToGrid then
	 * reports no images found.
	 */
	private List imagePaths = null;
	private GridView gridView;
	
	private SelectableImageAdapter adapter;
	private ToastHelper toastHelper = new ToastHelper();
	/**
	 * The activity that started this one for a result; getCallingActivity gives null when the
	 * start did not ask for a result.
	 */
	private ComponentName callingComponent;
	/**
	 * Selection limit from the caller's "count" extra, 1 when absent; it is passed to the adapter.
	 */
	private int maxCount;
	private TextView countText;
	ProgressDialog loadingDialog;
	
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new ImageSelectHandler(this) ;

	        

	/**
	 * Queries images from the system media library,
	 * and notifies the handler for UI updates.
	 */
	final void queryImages()
	{	
		// Rows sort ascending by modification date and each one is inserted at index 0, so the
		// list ends newest first: dates 1, 2, 3 give paths ordered 3, 2, 1.
		final String orderBy = "date_modified";
		Uri images =  android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// Only rows whose MIME type matches one of the two bound values, JPEG or PNG, are
		// returned.
		String selection = "mime_type=? or mime_type=?";
		Cursor c = getContentResolver().query(images, null, selection, new String[]{"image/jpeg", "image/png"}, orderBy);
		Logger.log(4, "ImageNineSeletorActivity " + c.getCount());

		imagePaths = new ArrayList<String>(c.getCount());

		while (c.moveToNext())
		{
			final String path = c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
			imagePaths.add(0, path);
		}
		
		c.close();

		// The handler was created with the activity, so the grid update it triggers runs on the
		// thread that owns the views rather than the querying thread.
		handler.sendMessage(handler.obtainMessage(272));
	}

	final void bindImagesToGrid()
	{
		if (imagePaths == null)
		{
			toastHelper.show(this, R.string.text_msg_image_not_found, Toast.LENGTH_SHORT, false);
			return;
		}
		else
		{
			Logger.log(4, "ImageNineSeletorActivity data2View <----");	
			adapter = new SelectableImageAdapter(getApplicationContext(), imagePaths, R.layout.image_grid_item, null, maxCount, this);
			Logger.log(4, "ImageNineSeletorActivity data2View R.layout.image_grid_item " + R.layout.image_grid_item);
			gridView.setAdapter(adapter);	
			Logger.log(4, "ImageNineSeletorActivity data2View ---->");	
		}
	}
	
	private void loadImages()
	{
		final String state = Environment.getExternalStorageState();
		// external storage must be mounted before loading images
		if (!state.equals(Environment.MEDIA_MOUNTED))
		{
			toastHelper.show(this, R.string.text_msg_cannot_access_sdcard, Toast.LENGTH_SHORT, false);
			return;
		}
		else
		{
			// The dialog stays up while the new thread does the loading, so the screen does not
			// block.
			loadingDialog = ProgressDialog.show(this, null, getText(R.string.text_msg_loading_images));
			new Thread(new ImageSelectTask(this)).start();
		}
		
		
	}

	/**
	 * Finishes the selection of image and stores the result.
	 */
	final void finishSelection()
	{
		final Intent intent = new Intent();
		intent.setComponent(callingComponent);

		int result = Activity.RESULT_CANCELED;
		
		if (adapter != null)
		{
			List<String> selectedPaths = adapter.getSelectedPaths();
			final int count = selectedPaths.size();
			if (count != 0)
			{
				result = Activity.RESULT_OK;
				intent.putExtra("count", count);
				int index = 0;
				for (String path : selectedPaths)
				{
					intent.putExtra("" + index, path);
					++index;
				}
				Logger.log(4, "ImageNineSeletorActivity onClickFinishBtn count >0");	
			}
			Logger.log(4, "ImageNineSeletorActivity onClickFinishBtn count =0");	
		}
		Logger.log(4, "ImageNineSeletorActivity mAdapter = null");	
		setResult(result, intent);
		
		finish();
	}
	
	
    private View.OnClickListener clickListener = new ImageSelectClickListener(this);

	@Override
	public void onSelectionChanged(int selectedCount, int maxCount) {
		countText.setText(selectedCount + "/" + maxCount);
	}
	
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(1);
		setContentView(R.layout.image_selector);
		
		Logger.log(4, "ImageNineSeletorActivity onCreate <----");	
		final Intent intent = getIntent();
		maxCount = intent.getIntExtra("count", 1);
		callingComponent = getCallingActivity();

		gridView = (GridView)findViewById(R.id.gridview);
		countText = (TextView)findViewById(R.id.image_count);

		((ImageView)findViewById(R.id.btn_return)).setOnClickListener(clickListener);
		
		TextView tv = ((TextView)findViewById(R.id.btn_confirm));
		tv.setOnClickListener(clickListener);
		
		Logger.log(4, "ImageNineSeletorActivity onCreate getImages");	
		
		loadImages();
		Logger.log(4, "ImageNineSeletorActivity onCreate ---->");	
	}
}
