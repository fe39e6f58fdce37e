/*
 * Reads the image paths from MediaStore into photos and shows them through PhotoAdapter. The
 * user's choices are tracked twice: as the checked flag on each PhotoModel and as the ordered
 * selected list. A tap toggles both and refreshes the grid and the count text; done copies
 * selected into the result. Loading waits for read-storage permission on API 23 and above, and if
 * it is refused the grid stays empty.
 */
package com.lib.thirdparty.photoselector.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.project.gottago.R;
import com.lib.thirdparty.photoselector.model.PhotoModel;
import com.lib.upload.ImageLoader;
import com.lib.upload.QueueType;

import java.util.ArrayList;

/**
 * Shows the device's images (MediaStore), newest first, in a grid; the user checks up to "key_max"
 * of them (9 when not given). Done returns RESULT_OK with the chosen ones, in the order chosen,
 * as an ArrayList of PhotoModel under "photos"; back returns RESULT_CANCELED.
 */
public class PhotoSelectorActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final int COLUMNS = 3;

    /**
     * Every image path in the cursor's order; grid positions index this list.
     */
    private final ArrayList<PhotoModel> photos = new ArrayList<>();
    /**
     * Checked photos in tap order. They are the same objects as in photos, so toggling one flag
     * shows in both.
     */
    private final ArrayList<PhotoModel> selected = new ArrayList<>();
    private final PhotoAdapter adapter = new PhotoAdapter();
    private int maxCount;
    private TextView countView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoselector_activity);
        // Without the extra the limit is 9.
        maxCount = getIntent().getIntExtra("key_max", 9);
        // countView must be found before updateCount below uses it.
        countView = (TextView) findViewById(R.id.photoselector_count);
        findViewById(R.id.photoselector_done).setOnClickListener(this);
        GridView grid = (GridView) findViewById(R.id.photoselector_grid);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        updateCount();
        // Before API 23 the permission is granted at install, so photos load at once; otherwise
        // the answer to the request arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            loadPhotos();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result or a refusal loads nothing and leaves the grid empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        }
    }

    private void loadPhotos() {
        // Cleared first, so a second load does not append duplicates.
        photos.clear();
        // Reads only the DATA column, which holds the file path, with the newest images first by
        // date added.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows without a path are skipped.
                    if (path != null) {
                        photos.add(new PhotoModel(path));
                    }
                }
            } finally {
                // Closed in finally, so the cursor is released even if reading throws.
                cursor.close();
            }
        }
        // The grid was bound to an empty list in onCreate, so it has to be told that the list
        // changed.
        adapter.notifyDataSetChanged();
    }

    private void updateCount() {
        // For example, 2 chosen of the default 9 shows "2/9".
        countView.setText(selected.size() + "/" + maxCount);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoModel photo = photos.get(position);
        // Only adding is limited. With 9 of 9 chosen, tapping an unchecked photo shows a toast
        // with the limit and changes nothing, while tapping a checked one still unchecks it.
        if (!photo.isChecked() && selected.size() >= maxCount) {
            Toast.makeText(this, "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
            return;
        }
        // The flag is flipped first, and its new value then decides whether the photo joins or
        // leaves selected.
        photo.setChecked(!photo.isChecked());
        if (photo.isChecked()) {
            selected.add(photo);
        } else {
            selected.remove(photo);
        }
        // Redraws the checkboxes from the flags.
        adapter.notifyDataSetChanged();
        updateCount();
    }

    /** Done: hands back the chosen photos. */
    @Override
    public void onClick(View v) {
        Bundle extras = new Bundle();
        // A copy, so later changes to selected do not touch the extra; PhotoModel is Serializable,
        // which the Bundle needs.
        extras.putSerializable("photos", new ArrayList<>(selected));
        setResult(RESULT_OK, new Intent().putExtras(extras));
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.photoselector_item, parent, false);
                // Cells are square, a third of the grid's width: a grid 1080 px wide gives 360 px.
                // Before the grid is measured its width is 0, and 240 px is used instead.
                int size = parent.getWidth() / COLUMNS;
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : 240));
            }
            PhotoModel photo = photos.get(position);
            ((CheckBox) view.findViewById(R.id.photoselector_check)).setChecked(photo.isChecked());
            ImageView image = (ImageView) view.findViewById(R.id.photoselector_image);
            // The cell's height is the size asked of the loader, so decoded images match the cell.
            int size = view.getLayoutParams().height;
            // Clears a recycled cell's old image while the new one loads.
            image.setImageDrawable(null);
            // The loader is a single instance, so the 3 threads and LIFO order take effect only if
            // this is the first call. LIFO loads the most recently shown cells first.
            ImageLoader.getInstance(PhotoSelectorActivity.this, 3, QueueType.LIFO).display(photo.getPath(), image, size, size, false);
            return view;
        }
    }
}
