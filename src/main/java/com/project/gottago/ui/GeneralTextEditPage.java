/*
 * A single-input editor opened by other screens. The back label and the save button share one
 * GeneralTextEditClickListener.
 */
package com.project.gottago.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.project.gottago.R;

/**
 * Edits one text for the page that opened it ("previousPageName"; "currentPageName" is the
 * title) and hands it back as "resultString".
 */
public class GeneralTextEditPage extends BaseActivity {
    EditText textInput;
    private final View.OnClickListener clickListener = new GeneralTextEditClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_text_edit);
        ((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("currentPageName"));
        // Without "previousPageName" the back label keeps the layout's text.
        if (getIntent().getStringExtra("previousPageName") != null)
            ((TextView) findViewById(R.id.title_back)).setText(getIntent().getStringExtra("previousPageName"));
        textInput = (EditText) findViewById(R.id.edit_text);
        findViewById(R.id.title_back).setOnClickListener(clickListener);
        findViewById(R.id.save).setOnClickListener(clickListener);
    }

    void save(String text) {
        // The result is set before finish so the caller receives it. Leaving by any path that
        // skips save returns the default RESULT_CANCELED with no data.
        setResult(RESULT_OK, new Intent().putExtra("resultString", text));
        finish();
    }

    @Override
    protected int getModuleType() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "GeneralTextEditPage ";
    }
}
