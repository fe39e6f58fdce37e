/*
 * Handles the title bar of the text edit page. The back button finishes the page, and the save
 * button passes the current input text to the page's save method. Other ids are ignored.
 */
package com.project.gottago.ui;

import android.view.View;

import com.project.gottago.R;

class GeneralTextEditClickListener implements View.OnClickListener {
    final GeneralTextEditPage page;

    GeneralTextEditClickListener(GeneralTextEditPage page1) {
        page = page1;
    }

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_back:
                page.finish();
                break;
            case R.id.save:
                page.save(page.textInput.getText().toString());
                break;
        }
    }

}
