/*
 * Keeps a capped list of photo paths and shows them in a three-column RecyclerView whose height is
 * sized to fit every row, plus one trailing add cell while the list is below maxCount. init must
 * run first: it binds the activity, the request code and the RecyclerView, and measures the
 * screen. Paths enter through addPaths, which replaces the list and marks every entry as uploaded,
 * or through the picker result in addPhotosFromIntent. removePhoto and addPhotosFromIntent call
 * refreshLayout, which recomputes the grid height and notifies the adapter.
 */
package com.project.gottago.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.base.common.util.DisplayUtils;
import com.common.base.util.Logger;
import com.app.common.util.ToastHelper;
import com.lib.thirdparty.photoselector.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

public class ImageGridManager
{

    private ImageGridAdapter adapter;
    Activity activity;
    /**
     * Holds path strings in display order; entries below uploadedCount came from addPaths.
     */
    ArrayList selectedPhotos;
    /**
     * Number of leading entries stored by addPaths; GridClickListener refuses to remove these.
     */
    int uploadedCount;
    int requestCode;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private ToastHelper toaster;
    /**
     * Cell edge in pixels; 0 means not yet computed, so refreshLayout computes it only once.
     */
    int itemSize;
    private int gridHeight;
    private int gridWidth;
    private int maxCount;
    View.OnClickListener clickListener;
    private DisplayMetrics metrics;

    /**
     * The argument is the cap on stored photos, and it also caps the number of grid cells.
     */
    public ImageGridManager(int i)
    {
        uploadedCount = 0;
        itemSize = 0;
        gridHeight = 0;
        gridWidth = 0;
        maxCount = 0;
        selectedPhotos = new ArrayList();
        toaster = new ToastHelper();
        clickListener = new GridClickListener(this);
        maxCount = i;
    }

    /**
     * Returns 0 instead of throwing when the lookup fails, so the layout math goes on with a zero
     * term.
     */
    private int getDimensionPixels(int i)
    {
        int j;
        try
        {
            j = (int)activity.getResources().getDimension(i);
        }
        catch (Exception exception)
        {
            Logger.logException(exception);
            return 0;
        }
        return j;
    }

    /**
     * Hands DisplayUtils the shorter side first and the longer side second, whatever the
     * orientation. The returned metrics still hold the current orientation's width and height.
     */
    private DisplayMetrics computeScreenMetrics(Activity activity1)
    {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity1.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int i = displaymetrics.widthPixels;
        int j = displaymetrics.heightPixels;
        if (i <= j)
        {
            int k = j;
            j = i;
            i = k;
        }
        DisplayUtils.init(j, i, displaymetrics.density, displaymetrics.scaledDensity);
        return displaymetrics;
    }

    private void refreshLayout()
    {
        // The width is the screen width minus two dimension resources, computed once.
        if (gridWidth == 0)
            gridWidth = metrics.widthPixels - getDimensionPixels(2131362619) - getDimensionPixels(2131362620);
        // Three cells share the width left after the two gaps between them.
        if (itemSize == 0)
            itemSize = (gridWidth - getDimensionPixels(2131362650) * 2) / 3;
        // There are (count-1)/3+1 rows and one gap fewer than rows. Example: maxCount 9 with 4
        // photos gives 5 items, so 2 rows and 1 gap; with 9 photos there is no add cell, so 9
        // items, 3 rows and 2 gaps.
        gridHeight = (getItemCount() - 1) / 3 * getDimensionPixels(2131362650) + ((getItemCount() - 1) / 3 + 1) * itemSize;
        if (recyclerView != null)
        {
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(gridWidth, gridHeight + 24);
            recyclerView.setLayoutParams(layoutparams);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    final void removePhoto(int i)
    {
        selectedPhotos.remove(i);
        refreshLayout();
    }

    /**
     * Shows one extra add cell until the list reaches maxCount, then exactly maxCount cells. With
     * maxCount 9, 3 photos give 4 cells and 9 photos give 9.
     */
    final int getItemCount()
    {
        int i;
        if (selectedPhotos.size() >= maxCount)
            i = maxCount;
        else
            i = selectedPhotos.size() + 1;
        return i;
    }

    /**
     * Requests only the free slots, so maxCount 9 with 6 photos asks for at most 3. When the list
     * is full it shows a toast resource instead.
     */
    final void openPicker(int i)
    {
        if (maxCount <= selectedPhotos.size())
        {
            toaster.show(activity, 2131558654, 0, false);
            return;
        } else
        {
            PageNavigator.openPhotoSelector(activity, maxCount - selectedPhotos.size(), i);
        }
    }

    /**
     * True only for the last cell while the list is below maxCount. When the list is full, the
     * last index is size-1, so it never matches size.
     */
    final boolean isAddItem(int i)
    {
        return i == getItemCount() - 1 && i == selectedPhotos.size();
    }

    /**
     * Returns the live list. Changes made through it skip refreshLayout.
     */
    public ArrayList getPhotos()
    {
        return selectedPhotos;
    }

    /**
     * The second argument is the RecyclerView id and the third is the request code later passed to
     * the picker. Must run before any method that uses activity or metrics.
     */
    public void init(Activity activity1, int i, int j)
    {
        activity = activity1;
        requestCode = j;
        metrics = computeScreenMetrics(activity1);
        adapter = new ImageGridAdapter(this);
        recyclerView = (RecyclerView)activity1.findViewById(i);
        layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(getDimensionPixels(2131362650)));
        refreshLayout();
    }

    public boolean addPhotosFromIntent(Intent intent)
    {
        // Returns false when the intent, its extras or the photos list is missing or empty. Only
        // the missing or empty list shows a toast.
        if (intent != null && intent.getExtras() != null)
        {
            List list = (List)intent.getExtras().getSerializable("photos");
            if (list == null || list.isEmpty())
            {
                Toast.makeText(activity, "\u6CA1\u9009\u7167\u7247.", 0).show();
                return false;
            }
            if (list.size() > 0)
            {
                boolean flag = addPhotoItems(list);
                refreshLayout();
                return flag;
            }
        }
        return false;
    }

    /**
     * Adds paths in order until maxCount is reached and drops the rest. Example: maxCount 9, 7
     * stored and 5 given adds only the first 2. Returns true when at least one path was added, and
     * does not refresh the layout.
     */
    public boolean addPhotoItems(List list)
    {
        int i;
        int j;
        if (list.size() + selectedPhotos.size() < maxCount)
            i = list.size();
        else
            i = maxCount - selectedPhotos.size();
        for (j = 0; j < i; j++)
            selectedPhotos.add(((PhotoModel)list.get(j)).getPath());

        boolean flag;
        if (i > 0)
            flag = true;
        else
            flag = false;
        return flag;
    }

    /**
     * Replaces the whole list with up to i entries of the array, skipping nulls, and counts each
     * kept path as uploaded. A null entry still uses one of the i positions, so fewer than i paths
     * may be kept. Returns true when at least one path was stored; the grid is not refreshed here.
     */
    public boolean addPaths(String as[], int i)
    {
        boolean flag;
        flag = false;
        uploadedCount = 0;
        selectedPhotos.clear();
        Logger.log(4, (new StringBuilder("ImageGridMgr addPhotos: ")).append(uploadedCount).append(" <---").toString());
        if (i >= maxCount)
            i = maxCount;
        for (int j = 0; j < i; j++)
        {
            if (as[j] != null)
            {
                selectedPhotos.add(as[j]);
                uploadedCount = uploadedCount + 1;
            }
        }
        Logger.log(4, (new StringBuilder("ImageGridMgr addPhotos: ")).append(uploadedCount).append(" ---->").toString());
        if (uploadedCount > 0)
            flag = true;
        return flag;
    }
}
