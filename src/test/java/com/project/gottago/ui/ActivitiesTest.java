/*
 * Exercises the activity screens (publishing, the feed by city, the detail page, applying, and the
 * applicant lists) with Robolectric against a backend started for each test. Each test signs in
 * through Session.logIn under its own phone number. Screens are reached by tapping the app's
 * buttons and building the intent that was started. Picker screens are answered with
 * receiveResult. Backend replies are awaited through the feed model's counts or through
 * Session.replyOf for a notification id. The feed's cached activities are dropped before each
 * test, and each test ends with a logout and a backend stop.
 */
package com.project.gottago.ui;

import static com.project.gottago.Session.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import com.lib.thirdparty.photoselector.model.PhotoModel;
import com.project.gottago.R;
import com.project.gottago.Session;
import com.project.gottago.control.ActivityModel;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.City;
import com.project.gottago.model.activity.ActivityListResp;
import com.project.gottago.model.activity.ActivityPublishParam;
import com.project.gottago.model.activity.FeedScope;
import com.project.gottago.ui.widget.CarRegisterItem;
import com.project.gottago.ui.widget.StepperContentIconEdit;
import com.rey.material.app.Dialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The activities screens as the app opens them, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    private Backend backend;
    private final AppModel app = AppModel.getInstance();
    /**
     * The singleton's activity model, taken after initialize so it belongs to this test's session.
     */
    private ActivityModel feed;

    @Before
    public void start() throws Exception {
        backend = Backend.start();
        app.initialize(RuntimeEnvironment.getApplication());
        feed = app.getActivityModel();
        // the activities that earlier servers gave out
        feed.onLowMemory();
    }

    @After
    public void stop() {
        // The logout goes through AppModel directly, with no screen open to wait on, before the
        // backend is stopped.
        app.logout();
        backend.stop();
    }

    @Test
    public void publishedActivityIsInTheFeedOfItsCityOnlyAndIsLikedFromItsDetail() throws Exception {
        Session.logIn("13910000001");
        GottaGoActivity main = Robolectric.buildActivity(GottaGoActivity.class).setup().get();
        // The main screen is moved to item 1 before its edit icon and city bar are used below.
        main.setFocusedItem(1);
        // Built now so that the liked-list button can be tapped later, after the detail page has
        // liked the activity.
        UserManagementMyActivitiesListPage mine = Robolectric.buildActivity(UserManagementMyActivitiesListPage.class).setup().get();
        final ActivityPublish publish = open(main, R.id.im_editicon, ActivityPublish.class);
        ((StepperContentIconEdit) publish.findViewById(R.id.publish_title)).editText.setText("西湖骑行");
        // Tapping the first image-grid item starts the photo picker; its intent is answered below
        // with two cached PNGs under the "photos" extra.
        click(publish.findViewById(R.id.publish_images), 0, R.id.imageGridItem);
        ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
        photos.add(new PhotoModel(image("a.png")));
        photos.add(new PhotoModel(image("b.png")));
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("photos", photos));
        // The title bar's right button publishes; the publish screen finishing means the backend
        // accepted the activity.
        publish.findViewById(R.id.title_0_right_button).performClick();
        waitFor(() -> publish.isFinishing() ? "" : null);

        // Called once beforehand to discard any stored reply for this id, so the wait two lines
        // down returns only the reply to choosing the other city.
        Session.replyOf(1879113735);
        chooseCity(main, "北京", null);
        // The city without the activity answers with a null activity list, and the feed shows
        // nothing.
        assertNull(((ActivityListResp) waitFor(() -> Session.replyOf(1879113735))).activities);
        assertEquals(0, feed.getCount(FeedScope.all));
        chooseCity(main, "浙江", "杭州");
        // Choosing the province and city of the published activity brings exactly one item back
        // into the feed.
        waitFor(() -> feed.getCount(FeedScope.all) == 1 ? "" : null);
        // The model class is written out in full because ActivityModel in this file names the
        // control class held in feed.
        com.project.gottago.model.activity.ActivityModel item = feed.getActivity(feed.getIdAt(0, FeedScope.all), FeedScope.all);
        assertEquals(2, item.images.length);
        // The first card of the feed's list is tapped; its title must be the one typed at
        // publishing, and the tap starts the detail page built below.
        View card = click(main.findViewById(R.id.activity_recyclerview), 0, 0);
        assertEquals("西湖骑行", ((TextView) card.findViewById(R.id.market)).getText().toString());

        ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The tap on the card image is followed by opening the liked list from the earlier page,
        // and the wait asserts that the activity is counted there.
        detail.findViewById(R.id.my_cardview_image).performClick();
        mine.findViewById(R.id.my_activities_liked).performClick();
        waitFor(() -> feed.getCount(FeedScope.likedBy) == 1 ? "" : null);
        detail.findViewById(R.id.title_0_right_button).performClick();
        // The share result is posted to the main looper, so it is drained before the toast is
        // read.
        shadowOf(detail.getMainLooper()).idle();
        assertEquals(detail.getString(R.string.share_failed), ShadowToast.getTextOfLatestToast());

        // applied to, it lists its applicant: a tap on the row's member group opens it
        final ActivityApply apply = open(detail, R.id.go_ride_button, ActivityApply.class);
        ((ViewGroup) apply.findViewById(R.id.car_register_list)).getChildAt(0).performClick();
        // Fills the applicant dialog that the tap on the first car-register row opened, then
        // confirms it.
        fillDialog("me", "王一", "13910000001", "330106199001010011");
        apply.findViewById(R.id.btn_action_commit).performClick();
        waitFor(() -> apply.isFinishing() ? "" : null);
        // A new detail page built only from the id, so it loads the activity's current state,
        // including its subscription.
        detail = Robolectric.buildActivity(ActivityDetail.class, new Intent().putExtra("id", item.id)).setup().get();
        // The wait ends once the reloaded activity reports at least one application.
        waitFor(() -> feed.getActivity(item.id).subscription != null && feed.getActivity(item.id).subscription.applyCount > 0 ? "" : null);
        ApplyUserListActivity attends = open(detail, R.id.go_activity_attends_button, ApplyUserListActivity.class);
        // Tapping the member group of the first applicant row must make that row's member section
        // visible.
        View applicant = click(attends.findViewById(R.id.recycle), 0, R.id.rl_nearby_item_member);
        assertEquals(View.VISIBLE, applicant.findViewById(R.id.ll_nearby_item_members).getVisibility());
    }

    @Test
    public void twoApplicantsAreAppliedThenManagedAndOneAcceptedThenOneIsPickedAgain() throws Exception {
        Session.logIn("13910000002");
        ActivityPublishParam activity = new ActivityPublishParam();
        activity.token = app.getUserModel().user.token;
        app.getDataStore().update(activity);
        // The publish reply's data is the new activity's id; it arrives as an Integer under this
        // notification id.
        int id = (Integer) waitFor(() -> Session.replyOf(1879113738));
        ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class, new Intent().putExtra("id", id)).setup().get();
        final ActivityApply apply = open(detail, R.id.go_ride_button, ActivityApply.class);
        ((ViewGroup) apply.findViewById(R.id.car_register_list)).getChildAt(0).performClick();
        fillDialog("me", "王一", "13910000002", "330106199001010011");
        // A second applicant dialog is opened from the same screen; together with the first one,
        // the count shown is "2".
        apply.findViewById(R.id.apply_new).performClick();
        fillDialog("li", "李二", "13910000099", "330106199202020022");
        assertEquals("2", ((TextView) apply.findViewById(R.id.apply_count)).getText().toString());
        apply.findViewById(R.id.btn_action_commit).performClick();
        waitFor(() -> apply.isFinishing() ? "" : null);
        // The success toast is posted after the screen finishes, so the looper is drained before
        // it is read.
        shadowOf(apply.getMainLooper()).idle();
        assertEquals(apply.getString(R.string.ActivityApplySuccess), ShadowToast.getTextOfLatestToast());

        // The apply screen's manage button still starts the manager after the screen has finished.
        ManageApplyUserListActivity manage = open(apply, R.id.apply_manage, ManageApplyUserListActivity.class);
        assertEquals(2, manage.users.size());
        // The row order is not fixed: the chosen row is row 0 when its id is negative and row 1
        // otherwise, and the next line checks that this row is the first applicant.
        int own = ((CarRegisterItem) manage.users.get(0)).getData().id < 0 ? 0 : 1;
        assertEquals("王一", ((CarRegisterItem) manage.users.get(own)).getData().realName);
        click(manage.findViewById(R.id.recyclerView), own, R.id.accept_select);
        // The wait ends on the accept reply; afterwards both rows remain and every row has a
        // positive id.
        waitFor(() -> Session.replyOf(1879113764));
        assertEquals(2, manage.users.size());
        for (Object user : manage.users)
            assertTrue(((CarRegisterItem) user).getData().id > 0);

        // a second activity: the saved 李二, listed by name, is picked again and stays one saved contact
        app.getDataStore().update(activity);
        int next = (Integer) waitFor(() -> Session.replyOf(1879113738));
        detail = Robolectric.buildActivity(ActivityDetail.class, new Intent().putExtra("id", next)).setup().get();
        final ActivityApply again = open(detail, R.id.go_ride_button, ActivityApply.class);
        // The add button starts the picker of saved applicants; its intent is kept so the result
        // can be returned to it.
        again.findViewById(R.id.apply_add).performClick();
        Intent pick = shadowOf(again).getNextStartedActivity();
        SelectApplyUserListActivity select = Robolectric.buildActivity(SelectApplyUserListActivity.class, pick).setup().get();
        // The first row of the picker must be the second applicant saved from the first activity;
        // tapping it selects that applicant.
        View row = click(select.findViewById(R.id.recyclerView), 0, 0);
        assertEquals("李二", ((TextView) row.findViewById(R.id.car_register_real_name)).getText().toString());
        select.findViewById(R.id.title_0_right_button).performClick();
        // The picker's result intent, set when its right button was tapped, is handed back to the
        // apply screen as that request's answer.
        shadowOf(again).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        again.findViewById(R.id.btn_action_commit).performClick();
        waitFor(() -> again.isFinishing() ? "" : null);
        // 李二 and 王一
        assertEquals(2, backend.api.call("getSubscriptionsFriends", new JSONObject().put("token", activity.token)).getJSONArray("friends").length());
    }

    @Test
    public void publishingWithoutATitleIsRefused() {
        Session.logIn("13910000003");
        UserManagementMyActivitiesListPage mine = Robolectric.buildActivity(UserManagementMyActivitiesListPage.class).setup().get();
        // On this page the close button of the search bar is the one that starts the publish
        // screen.
        ActivityPublish publish = open(mine, R.id.search_close_button, ActivityPublish.class);
        publish.findViewById(R.id.title_0_right_button).performClick();
        // The refusal needs no backend: the toast is asserted right after the tap, and the screen
        // stays open.
        assertEquals(publish.getString(R.string.publish_title_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }

    private static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lays the list out and taps a view of row {@code row} (the row itself for id 0); returns the row. */
    private static View click(View list, int row, int id) {
        // A RecyclerView creates its rows only when it is measured and laid out, so it gets a
        // fixed 480×800 size before getChildAt; row is therefore an index among the rows laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View child = ((RecyclerView) list).getChildAt(row);
        (id == 0 ? child : child.findViewById(id)).performClick();
        return child;
    }

    /** The activity tab's city: a tap on the bar's city opens the city list (request 126); the main screen takes its answer. */
    private static void chooseCity(GottaGoActivity main, String province, String city) {
        // The city in the main screen's bar starts ProvinceListActivity; the request intent is
        // kept so its result can be delivered back to main.
        main.findViewById(R.id.rl_source).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        ProvinceListActivity list = Robolectric.buildActivity(ProvinceListActivity.class, request).setup().get();
        // The province is selected at one more than its position in the list names, while a city
        // on the second level is selected at its plain position; a province at index 3 is selected
        // as 4.
        list.selectProvince(1 + names(list).indexOf(province));
        if (city != null)
            list.selectProvince(names(list).indexOf(city));
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }

    private static ArrayList<String> names(ProvinceListActivity list) {
        ArrayList<String> names = new ArrayList<String>();
        for (City city : list.cities)
            names.add(city.cityName);
        return names;
    }

    private static void fillDialog(String nick, String name, String phone, String citizenId) {
        // The dialog is shown through the looper, so the looper is drained before the latest
        // dialog is fetched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = (Dialog) ShadowDialog.getLatestDialog();
        // The ids and values arrays pair by index: nickname, real name, phone, then ID number.
        int[] ids = {R.id.apply_user_name, R.id.apply_user_email, R.id.apply_user_phone, R.id.apply_user_id};
        String[] values = {nick, name, phone, citizenId};
        for (int i = 0; i < ids.length; i++)
            ((EditText) dialog.findViewById(ids[i])).setText(values[i]);
        dialog.findViewById(Dialog.ACTION_POSITIVE).performClick();
    }

    private static String image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 16×9 PNG written to the cache directory; its path is what PhotoModel takes.
            Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
