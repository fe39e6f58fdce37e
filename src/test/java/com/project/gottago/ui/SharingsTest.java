/*
 * Covers publishing, paging, liking and commenting on photo sharings through the main screen's
 * feed, with two accounts on a local Backend. The single test first publishes 13 sharings directly
 * through the sharing manager to check paging, then publishes one through the photo selector and
 * publish page. The second account then likes and comments on it, and the author answers and
 * deletes the answer. Each network step is awaited through Session.replyOf, and the looper is
 * idled for 100 ms after each step, so views reflect the new state before they are read.
 */
package com.project.gottago.ui;

import static com.project.gottago.Session.replyOf;
import static com.project.gottago.Session.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;

import backend.Backend;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lib.thirdparty.photoselector.ui.PhotoSelectorActivity;
import com.project.gottago.R;
import com.project.gottago.Session;
import com.project.gottago.control.AppModel;
import com.project.gottago.model.activity.CommentRef;
import com.project.gottago.model.activity.PhotoEntry;
import com.project.gottago.model.activity.SharingItem;
import com.project.gottago.model.track.ImageInfo;
import com.project.gottago.model.track.MediaGroup;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The photo sharings on the main screen's feed, against the replacement backend, with two users.
 * One test: the sharing manager keeps what it has received for the whole run, so the paging has
 * to see this backend's sharings alone.
 */
@RunWith(RobolectricTestRunner.class)
public class SharingsTest {
    /**
     * The Robolectric application, used for the content resolver and for granting permissions.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private final AppModel app = AppModel.getInstance();
    private Backend backend;
    /**
     * Kept in fields because openFirst() reads the feed from this activity after several logins.
     */
    private GottaGoActivity main;
    private DynamicMode feed;

    @Before
    public void start() throws Exception {
        backend = Backend.start();
        app.initialize(context);
        // Granted so the photo selector may read the album rows inserted below.
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        // Logs out before stopping the backend, so the singleton AppModel does not stay logged in.
        app.logout();
        backend.stop();
    }

    @Test
    public void feedPagesPublishedSharingComesFirstOthersLikeAndCommentItAuthorAnswers() throws Exception {
        Session.logIn("13911100001");
        File photo = photo(File.createTempFile("photo", ".jpg"));
        // 13 sharings: one more than the first page holds, so a second page is needed.
        for (int i = 0; i < 13; i++)
            publish(photo, "旧" + i);
        main = Robolectric.buildActivity(GottaGoActivity.class).setup().get();
        main.setFocusedItem(3);
        feed = (DynamicMode) main.contentController.pages[3];
        // The first page holds 12 of the 13.
        waitFor(() -> feed.controller.getCount() == 12 ? "" : null);
        idle();
        // Scrolling far down makes the feed load the next page, the 13th sharing.
        feed.recyclerView.scrollBy(0, 100000);
        waitFor(() -> feed.controller.getCount() == 13 ? "" : null);
        // The oldest, "旧0", is last: the feed lists newest first.
        assertEquals("旧0", feed.controller.getSharingInPosition(12).title);

        // two album photos picked in the selector, published with a text
        for (int i = 0; i < 2; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "album" + i + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Each insert yields a row whose DATA path is where the photo file is then written.
            Cursor row = context.getContentResolver().query(context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values), new String[] {MediaStore.Images.Media.DATA}, null, null, null);
            row.moveToFirst();
            photo(new File(row.getString(0)));
            row.close();
        }
        feed.findViewById(R.id.rightButton).performClick();
        feed.optionsDialog.findViewById(R.id.btn_publish).performClick();
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        PhotoSelectorActivity selector = Robolectric.buildActivity(PhotoSelectorActivity.class, pick.intent).setup().get();
        GridView grid = (GridView) selector.findViewById(R.id.photoselector_grid);
        // The first two grid cells are picked; the view argument is null as only the position is
        // used.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        selector.findViewById(R.id.photoselector_done).performClick();
        // The selection is handed back to the main activity, which then starts the publish page.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        PublishSharingActivity publish = Robolectric.buildActivity(PublishSharingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((TextView) publish.findViewById(R.id.publish_sharing_text)).setText("湖边");
        publish.findViewById(R.id.publish_sharing_send).performClick();
        // The page finishes once the send is done.
        waitFor(() -> publish.isFinishing() ? "" : null);
        // The wait returns the first sharing once its title is "湖边", which shows the new one comes
        // first.
        SharingItem first = (SharingItem) waitFor(() -> "湖边".equals(feed.controller.getSharingInPosition(0).title)
                ? feed.controller.getSharingInPosition(0) : null);
        assertEquals(2, first.images.size());

        // the other user: an empty comment is not sent; a like and a comment are
        Session.logOut();
        String other = Session.logIn("13911100002");
        SharingDetailsActivity seen = openFirst("湖边");
        // Whitespace only: nothing is sent, so the comment list stays empty.
        send(seen, "  ");
        assertEquals(0, seen.sharing.comments.size());
        seen.findViewById(R.id.iconMoreOptions).performClick();
        seen.optionsDialog.findViewById(R.id.sharing_option_like).performClick();
        send(seen, "好看");
        // Waits for the reply to the comment before switching accounts.
        waitFor(() -> replyOf(1879113788));

        // the author sees both, answers the comment and deletes the answer
        Session.logOut();
        // Logging out has finished the details page opened by the other user.
        assertTrue(seen.isFinishing());
        app.getDataStore().login("13911100001", "secret");
        waitFor(() -> app.isLoggedIn() ? "" : null);
        SharingDetailsActivity details = openFirst("湖边");
        // The other user is the only liker.
        assertEquals(Arrays.asList(other), details.mLikers);
        assertEquals("好看", details.sharing.comments.get(0).second);
        // Four items with one comment; the comment is at position 3.
        assertEquals(4, details.mAdapter.getItemCount());
        row(details, 3).performClick();
        // Reversed on purpose: the wait ends once the reply hint is non-empty, i.e. the tap set a
        // reply target.
        waitFor(() -> details.mReplyHint.isEmpty() ? null : "");
        send(details, "谢谢");
        waitFor(() -> replyOf(1879113788));
        // The answer's text gets a "回复" prefix naming the one answered before the typed text.
        assertTrue(details.sharing.comments.get(1).second.matches("回复.+: 谢谢"));
        assertTrue(details.sharing.comments.get(1).third.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // A tap on the author's own answer shows a snackbar whose action deletes it.
        row(details, 3).performClick();
        idle();
        details.getWindow().getDecorView().findViewById(R.id.snackbar_action).performClick();
        assertTrue(waitFor(() -> replyOf(1879113789)) instanceof CommentRef);
        assertEquals(1, details.sharing.comments.size());
        // Both the list and the count go back to one comment.
        assertEquals(1, details.sharing.commentCount);

        // the author's own sharings, from the "me" tab
        main.setFocusedItem(2);
        idle();
        ((View) main.contentController.pages[2]).findViewById(R.id.mine_publish).performClick();
        UserManagementMySharingsListPage mine = Robolectric.buildActivity(UserManagementMySharingsListPage.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        GridView own = ((PullToRefreshGridView) mine.findViewById(R.id.my_sharings_grid)).getRefreshableView();
        // 14 sharings: the 13 published directly plus the one from the selector.
        assertEquals(14, own.getAdapter().getCount());
        own.getChildAt(0).performClick();
        // The "index" extra carries the id of the newest sharing, the first cell.
        assertEquals(first.sharingId, shadowOf(mine).getNextStartedActivity().getIntExtra("index", 0));
    }

    private static File photo(File file) throws Exception {
        file.getParentFile().mkdirs();
        // Writes an 80x60 JPEG through the JVM's ImageIO, bypassing Android's bitmap code.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    private void publish(File photo, String text) {
        MediaGroup sharing = new MediaGroup();
        PhotoEntry entry = new PhotoEntry();
        entry.secondaryImage = ImageInfo.fromPath(photo.getPath());
        entry.note = text;
        sharing.items.add(entry);
        // Goes straight through the sharing manager, with one photo and its note as the title.
        app.getSharingManager().publishSharing(sharing, app);
        waitFor(() -> replyOf(1879113783));
    }

    /** Taps the feed's first card, checking its text, and waits for the likers and comments. */
    private SharingDetailsActivity openFirst(String text) {
        // Scrolled to the top and idled so the first card's view holder exists.
        feed.recyclerView.scrollToPosition(0);
        idle();
        View card = feed.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        // The name field of the card is expected to hold the sharing's text.
        assertEquals(text, ((TextView) card.findViewById(R.id.user_name)).getText().toString());
        card.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SharingDetailsActivity details = Robolectric.buildActivity(SharingDetailsActivity.class, intent).setup().get();
        // The details page is returned only once both its requests have been answered.
        waitFor(() -> replyOf(1879113790));
        waitFor(() -> replyOf(1879113787));
        return details;
    }

    private static void send(SharingDetailsActivity details, String text) {
        details.mCommentInput.setText(text);
        // Simulates the keyboard's send action, the path a comment is sent by.
        details.mCommentInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private static View row(SharingDetailsActivity details, int position) {
        RecyclerView list = (RecyclerView) details.findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        idle();
        // Scrolling and idling first ensures the row at that position is bound.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idle() {
        // Advances the main looper by 100 ms, so delayed posts, such as the snackbar's, run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
