/*
 * Routes taps on grid cells of one view id to the owning ImageGridManager. The trailing add cell
 * opens the photo picker, a locally added photo is removed, and an already uploaded photo only
 * shows a toast.
 */
package com.project.gottago.ui.widget;

import android.view.View;
import android.widget.Toast;

class GridClickListener
    implements android.view.View.OnClickListener
{

    final ImageGridManager owner;

    GridClickListener(ImageGridManager imagegridmanager)
    {
        super();
        owner = imagegridmanager;
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == 2131493410)
        {
            int i = ((Integer)view.getTag()).intValue();
            // The view tag holds the cell index. Indexes below uploadedCount belong to paths set
            // by addPaths, and this listener never removes those.
            if (owner.isAddItem(i))
                owner.openPicker(owner.requestCode);
            else if (i >= owner.uploadedCount)
                owner.removePhoto(i);
            else
                Toast.makeText(owner.activity, "\u6682\u4E0D\u652F\u6301\u4FEE\u6539\u5DF2\u53D1\u4E0A\u4F20\u7684\u56FE\u7247", 0).show();
        }
    }
}
