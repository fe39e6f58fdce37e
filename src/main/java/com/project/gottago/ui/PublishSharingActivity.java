package com.project.gottago.ui;

import android.os.Bundle;

import com.common.base.util.Logger;
import com.project.gottago.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes a sharing of the photos picked from the album ("photoSource" "album", "photos") or
 * the one taken with the camera ("camera", "photoPath"), with a text and a place.
 */
public class PublishSharingActivity extends BaseActivity {
    String photoSource;
    List<String> photos = new ArrayList<String>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_sharing);
        photoSource = getIntent().getStringExtra("photoSource");
        if ("album".equals(photoSource) && getIntent().getSerializableExtra("photos") != null)
            photos.addAll((List<String>) getIntent().getSerializableExtra("photos"));
        else if ("camera".equals(photoSource))
            photos.add(getIntent().getStringExtra("photoPath"));
        findViewById(R.id.title_0_left_button).setOnClickListener(new PublishSharingCloseListener(this));
        findViewById(R.id.textPickLocation).setOnClickListener(new PublishSharingClickListener(this));
    }

    void pickLocation() {
        Logger.log(4, getTag() + "pickLocation");
    }

    @Override
    protected int getModuleType() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "PublishSharingActivity ";
    }
}
