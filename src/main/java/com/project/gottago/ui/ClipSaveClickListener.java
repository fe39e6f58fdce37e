/*
 * Saves the crop view's bitmap to a new temporary jpg path from the cache manager. It then returns
 * that path as the resultString extra with RESULT_OK and finishes the activity.
 */
package com.project.gottago.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.lib.util.ImageFactory;
import com.project.gottago.control.AppModel;

import java.io.IOException;

class ClipSaveClickListener implements View.OnClickListener
{
    final ClipSquareImageActivity owner;

    ClipSaveClickListener(ClipSquareImageActivity activity)
    {
        owner = activity;
    }

    @Override
    public void onClick(View v)
    {
        String imagePath = null;
        Bitmap bePath = owner.clipView.getCroppedBitmap();
        // With no cropped bitmap, imagePath stays null, but the result is still RESULT_OK with a
        // null extra.
        if (bePath != null)
        {
            imagePath = AppModel.getInstance().getCacheManager().createTempPath("jpg");
            try
            {
                ImageFactory.saveBitmap(bePath, imagePath, -1);
            }
            catch (IOException e)
            {
                // If the save fails, the error is only printed, and the path is still returned
                // below.
                e.printStackTrace();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("resultString", imagePath);
        owner.setResult(Activity.RESULT_OK, intent);
        owner.finish();
    }
}
