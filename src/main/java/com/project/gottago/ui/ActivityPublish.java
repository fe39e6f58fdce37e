/*
 * Collects the form for a new or existing activity and sends it in two stages. publish fills
 * ActivityPublishParam from the rows, then calls update when the "id" is -1 and modify otherwise.
 * When onNotifyAdpater gets back a positive id, sendContent uploads each picture and the text as
 * separate requests and counts them in pending. Each answer lowers that count, and the screen
 * closes at zero, or at once when there is nothing to upload. The spinners write price and payment
 * method into param as they change, and the pickers write into whichever row opened them.
 */
package com.project.gottago.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.common.base.util.Logger;
import com.lib.widgets.DialogType;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.City;
import com.project.gottago.model.activity.ActivityContentParam;
import com.project.gottago.model.activity.ActivityImageParam;
import com.project.gottago.model.activity.ActivityPublishParam;
import com.project.gottago.model.activity.ContentType;
import com.project.gottago.ui.widget.ImageGridManager;
import com.project.gottago.ui.widget.StepperContentIconEdit;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Publishes a new activity ("id" -1) or edits one: title, dates and times, city, destination,
 * price and payment, pictures and text. The pictures and the text follow once the activity has
 * its id.
 */
public class ActivityPublish extends BaseActivity {
    /**
     * Request code for the photo picker; it is given to the image grid and matched in
     * onActivityResult.
     */
    private static final int PHOTOS = 125;
    int activityId;
    /**
     * The input whose date or time picker is open.
     */
    StepperContentIconEdit currentPickerEdit;
    /**
     * The city chosen in the city list (request 126).
     */
    String city;
    private StepperContentIconEdit titleEdit, startEdit, endEdit, cityEdit, destEdit;
    private final ImageGridManager images = new ImageGridManager(9);
    private final ActivityPublishParam param = new ActivityPublishParam();
    /**
     * Set once a send starts; until then onNotifyAdpater ignores every notification.
     */
    private boolean publishing;
    /**
     * Pictures and text sent and not yet answered.
     */
    private int pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        activityId = getIntent().getIntExtra("id", -1);
        findViewById(R.id.title_0_left_button).setOnClickListener(new PublishFinishClickListener(this));
        findViewById(R.id.title_0_right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        City current = AppModel.getInstance().getCityParser().getCurrentCity();
        // The form starts on the city the city parser reports. Without one, it starts on whatever
        // sourceCity param was created with.
        city = current != null ? current.cityName : param.sourceCity;
        // One day in milliseconds, so the start row defaults to tomorrow at 09:00 and the end row
        // to the day after at 18:00.
        long day = 24 * 3600 * 1000L, now = System.currentTimeMillis();
        titleEdit = row(R.id.publish_title);
        titleEdit.showHintInput(this, R.color.colorAccent, GoogleMaterial.Icon.gmd_title, R.string.publish_title_hint);
        startEdit = dateRow(R.id.publish_start, now + day, "09:00");
        endEdit = dateRow(R.id.publish_end, now + 2 * day, "18:00");
        cityEdit = row(R.id.publish_city);
        // The row holds one label. Clicks go to PublishCityClickListener, and a chosen city comes
        // back as request 126.
        cityEdit.showSpinnerWithLabel(this, R.color.colorAccent, GoogleMaterial.Icon.gmd_location_city, new String[]{city}, 0);
        cityEdit.setOnItemClickListener(new PublishCityClickListener(this));
        destEdit = row(R.id.publish_dest);
        destEdit.showHintInput(this, R.color.colorAccent, GoogleMaterial.Icon.gmd_place, R.string.publish_dest_hint);
        StepperContentIconEdit price = row(R.id.publish_price);
        price.showSingleSpinner(this, R.color.colorAccent, GoogleMaterial.Icon.gmd_monetization_on,
                getResources().getStringArray(R.array.activity_publish_price_array));
        // publish does not read the price or payment rows; param takes them only through these two
        // listeners.
        price.spinner.setOnItemSelectedListener(new PublishSpinnerListener(this));
        StepperContentIconEdit type = row(R.id.publish_paytype);
        type.showSingleSpinner(this, R.color.colorAccent, GoogleMaterial.Icon.gmd_payment,
                getResources().getStringArray(R.array.activity_publish_paytype_array));
        type.spinner.setOnItemSelectedListener(new PublishSpinnerTypeListener(this));
        images.init(this, R.id.publish_images, PHOTOS);
    }

    private StepperContentIconEdit row(int id) {
        return (StepperContentIconEdit) findViewById(id);
    }

    /**
     * A date and a time; the date's spinner reports as the first (0) of the row, which
     * PublishPickerItemListener answers with the date picker.
     */
    private StepperContentIconEdit dateRow(int id, long date, String time) {
        StepperContentIconEdit edit = row(id);
        // The date uses Locale.US so the digits stay ASCII on any device language. publish later
        // joins it with the time label into yyyy-MM-dd HH:mm.
        edit.showDualSpinners(this, R.color.colorAccent, GoogleMaterial.Icon.gmd_event,
                new String[]{new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)}, new String[]{time});
        edit.spinner.setId(R.id.icon_edit_add_resource_spinner);
        edit.setOnItemClickListener(new PublishPickerItemListener(this));
        return edit;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A city result without data is ignored. Otherwise the new city replaces the row's label
        // and later goes out as the source city, and as the destination when none is typed.
        if (requestCode == 126 && resultCode == RESULT_OK && data != null) {
            city = data.getStringExtra("locationSelected");
            cityEdit.setFirstLabel(city);
        } else if (requestCode == PHOTOS && resultCode == RESULT_OK) {
            images.addPhotosFromIntent(data);
        }
    }

    /**
     * Both pickers write into currentPickerEdit, which must already point at the row that asked.
     */
    void showPickerDialog(final DialogType type, int styleRes) {
        // The time picker always opens at 09:00, whatever the row shows. On OK the chosen time
        // replaces the row's second label as HH:mm.
        Dialog.Builder builder = DialogType.Time == type ? new TimePickerDialog.Builder(styleRes, 9, 0) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                currentPickerEdit.setSecondLabel(((TimePickerDialog) fragment.getDialog())
                        .getFormattedTime(new SimpleDateFormat("HH:mm", Locale.US)));
                super.onPositiveActionClicked(fragment);
            }
        } : new DatePickerDialog.Builder(styleRes) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                currentPickerEdit.setFirstLabel(((DatePickerDialog) fragment.getDialog())
                        .getFormattedDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US)));
                super.onPositiveActionClicked(fragment);
            }
        };
        builder.positiveAction(getString(R.string.ok)).negativeAction(getString(R.string.cancel));
        DialogFragment.newInstance(builder).show(getSupportFragmentManager(), null);
    }

    /**
     * Position 0 is free; the others are the price in yuan.
     */
    void updateSpinnerSelection(int position, boolean fromUser) {
        // Free is sent as -1. Every other entry of the array is parsed as an integer, so the
        // entries after the first must be plain digits or parseInt throws.
        param.price = position == 0 ? -1
                : Integer.parseInt(getResources().getStringArray(R.array.activity_publish_price_array)[position]);
    }

    /**
     * 0 AA, 1 online, 2 offline, as ActivityPublishParam sends them.
     */
    void updateTypeSelection(int position, boolean fromUser) {
        param.payMethod = position;
    }

    /**
     * An activity without a title is not sent.
     */
    void publish() {
        // The title is trimmed, so a title of only spaces counts as empty.
        String title = titleEdit.editText.getText().toString().trim();
        if (title.isEmpty()) {
            mToastMgr.show(this, R.string.publish_title_empty, 0, false);
            return;
        }
        String dest = destEdit.editText.getText().toString().trim();
        param.token = mUser.user.token;
        param.activityId = activityId;
        param.title = title;
        // Each date is the row's date label, a space and its time label, which gives yyyy-MM-dd
        // HH:mm with the defaults and pickers above.
        param.startDate = startEdit.firstLabel.getText() + " " + startEdit.secondLabel.getText();
        param.endDate = endEdit.firstLabel.getText() + " " + endEdit.secondLabel.getText();
        param.sourceCity = city;
        // An empty destination falls back to the chosen city.
        param.destCity = dest.isEmpty() ? city : dest;
        // From this point onNotifyAdpater acts on answers; nothing on this screen sets the flag
        // back to false.
        publishing = true;
        // The id from the intent decides the call: -1 goes to update as a new activity, and any
        // other id goes to modify.
        if (-1 == activityId)
            mMethodHelper.update(param);
        else
            mMethodHelper.modify(param);
    }

    /**
     * The first picture is the cover, the others follow it; the text goes as the page body.
     */
    private void sendContent(int id) {
        // The server's id replaces the intent's one, so onGetHtmlBody sends the text under it.
        activityId = id;
        List photos = images.getPhotos();
        for (int i = 0; i < photos.size(); i++) {
            ActivityImageParam image = new ActivityImageParam();
            image.token = mUser.user.token;
            image.activityId = id;
            // The first picture gets type 0 and the rest type 1. Every upload raises pending, and
            // its answer lowers it again.
            image.imageType = i == 0 ? 0 : 1;
            image.filePath = (String) photos.get(i);
            mMethodHelper.update(image);
            pending++;
        }
        String text = ((EditText) findViewById(R.id.publish_detail)).getText().toString();
        // Text of only whitespace is skipped. Otherwise the text counts as one more pending
        // request and is handed over split on newlines.
        if (!text.trim().isEmpty()) {
            pending++;
            new PublishHtmlCallback(this).onBodyLoaded(text.split("\n"));
        }
        // With nothing to upload, the activity itself is complete, so the screen closes at once.
        if (pending == 0)
            finish();
    }

    void onGetHtmlBody(String[] bodyLines) {
        ActivityContentParam content = new ActivityContentParam();
        content.token = mUser.user.token;
        content.type = ContentType.text;
        content.activityId = activityId;
        // Lines are joined with <br> so the breaks survive as HTML; the lines "a" and "b" give
        // "a<br>b".
        content.content = TextUtils.join("<br>", bodyLines);
        mMethodHelper.update(content);
    }

    @Override
    protected int onNotifyAdpater(int what, int arg, Object obj) {
        if (!publishing)
            return 0;
        switch (what) {
            case 1879113738:
            case 1879113739:
                Logger.log(4, getTag() + "published " + obj);
                // Only a positive Integer starts the second stage, and only while nothing is
                // pending, so a second such answer cannot start the uploads again while the first
                // ones are outstanding.
                if (obj instanceof Integer && (Integer) obj > 0 && pending == 0)
                    sendContent((Integer) obj);
                break;
            case 1879113737:
            case 1879113740:
                // Each of these two notifications lowers pending, and reaching zero closes the
                // screen.
                if (--pending == 0)
                    finish();
                break;
        }
        return 0;
    }

    @Override
    protected int getModuleType() {
        return 10;
    }

    @Override
    protected String getTag() {
        return "ActivityPublish ";
    }
}
