/*
 * Publishes a photo sharing with a text and a place. onCreate collects the photo paths from the
 * intent and takes the place from the navigation model; taps on the place and send go to
 * pickLocation and publishSharing. pickLocation opens the city picker with request 126, and its
 * result replaces the place. publishSharing builds one MediaGroup for the sharing manager, and
 * onNotifyAdpater closes the page when the published code arrives.
 */
package com.project.gottago.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.thirdparty.photoselector.model.PhotoModel;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.model.activity.PhotoEntry;
import com.project.gottago.model.track.ImageInfo;
import com.project.gottago.model.track.MediaGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes a sharing of the photos picked from the album ("photoSource" "album", "photos") or
 * the one taken with the camera ("camera", "photoPath"), with a text and a place (the current
 * city, or one picked from the city list). The page closes once the server has it.
 */
public class PublishSharingActivity extends BaseActivity {
    String photoSource;
    List<String> photos = new ArrayList<String>();
    String where;
    private EditText textInput;
    private TextView locationView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_sharing);
        photoSource = getIntent().getStringExtra("photoSource");
        // An album without a "photos" extra, or any other source, leaves the list empty, and then
        // publishSharing sends nothing.
        if ("album".equals(photoSource) && getIntent().getSerializableExtra("photos") != null)
            photos.addAll((List<String>) getIntent().getSerializableExtra("photos"));
        else if ("camera".equals(photoSource))
            photos.add(getIntent().getStringExtra("photoPath"));
        textInput = (EditText) findViewById(R.id.publish_sharing_text);
        locationView = (TextView) findViewById(R.id.textPickLocation);
        where = AppModel.getInstance().getNavigationModel().getCity();
        if (where != null)
            locationView.setText(where);
        findViewById(R.id.title_0_left_button).setOnClickListener(new PublishSharingCloseListener(this));
        View.OnClickListener clickListener = new PublishSharingClickListener(this);
        locationView.setOnClickListener(clickListener);
        findViewById(R.id.publish_sharing_send).setOnClickListener(clickListener);
    }

    /**
     * The paths of the photos that the photo selector hands back as "photos"; null for none.
     */
    static ArrayList<String> pathsOf(Object photos) {
        if (photos == null)
            return null;
        ArrayList<String> paths = new ArrayList<String>();
        for (Object photo : (List) photos)
            paths.add(((PhotoModel) photo).getPath());
        return paths;
    }

    void pickLocation() {
        // 126 is the request code onActivityResult matches.
        startActivityForResult(new Intent(this, ProvinceListActivity.class), 126);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result intent leaves the place as it was.
        if (requestCode == 126 && resultCode == RESULT_OK && data != null) {
            where = data.getStringExtra("locationSelected");
            locationView.setText(where);
        }
    }

    /**
     * One entry per photo; the first carries the text, the group carries the place.
     */
    void publishSharing() {
        // With no photos nothing is sent and the page stays open.
        if (photos.isEmpty())
            return;
        MediaGroup sharing = new MediaGroup();
        for (String path : photos) {
            PhotoEntry entry = new PhotoEntry();
            entry.secondaryImage = ImageInfo.fromPath(path);
            sharing.items.add(entry);
        }
        ((PhotoEntry) sharing.items.get(0)).note = textInput.getText().toString();
        // The place goes on the group and may be null when none was found or picked.
        sharing.title = where;
        // The activity goes along with the sharing; the page closes only when onNotifyAdpater gets
        // the published code, not here.
        AppModel.getInstance().getSharingManager().publishSharing(sharing, this);
    }

    /**
     * The sharing is published (1880174601).
     */
    @Override
    protected int onNotifyAdpater(int what, int arg, Object obj) {
        if (what == 1880174601)
            finish();
        return 0;
    }

    @Override
    protected int getModuleType() {
        return 12;
    }

    @Override
    protected String getTag() {
        return "PublishSharingActivity ";
    }
}
