/*
 * Click handler that flips the page's toggle on every click and opens a time picker dialog only
 * when the toggle turns false. If the toggle starts false, the dialog therefore appears on every
 * second click.
 */
package com.project.demo;

import android.view.View;
import android.view.View.OnClickListener;

import com.rey.material.app.TimePickerDialog;

class TimePickerClickListener implements OnClickListener {
    final DemoPage page;

    TimePickerClickListener(DemoPage page) {
        super();
        this.page = page;
    }
    
    @Override
    public void onClick(View v) {
        page.timePickerToggle = !page.timePickerToggle;

        if (!page.timePickerToggle) {
            TimePickerDialog dialog = new TimePickerDialog(page, R.style.Material_App_Dialog_TimePicker);
            dialog.show();
        }
    }
}
