/*
 * Cancels the square-crop screen by returning RESULT_CANCELED with a null resultString extra, so a
 * caller reading that extra gets null, and then finishes the activity.
 */
package com.project.gottago.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ClipCancelClickListener implements View.OnClickListener
{
    final ClipSquareImageActivity owner;

    ClipCancelClickListener(ClipSquareImageActivity activity)
    {
        owner = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.putExtra("resultString", (String)null);
        owner.setResult(Activity.RESULT_CANCELED, intent);
        owner.finish();
    }
}
