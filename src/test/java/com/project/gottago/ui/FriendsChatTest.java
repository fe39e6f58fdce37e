/*
 * Drives the friends and chat screens under Robolectric, against a Backend started fresh for each
 * test and the shared AppModel singleton. Each test logs in through Session, builds activities
 * with Robolectric and follows the intents they start through the open helper. Asynchronous
 * results are awaited with waitFor, given a lambda that returns non-null once the condition holds.
 * start brings the backend up and then initializes AppModel on the Robolectric application; stop
 * logs the app out before stopping the backend. The private helpers register accounts, run a user
 * search, read the first conversation row and lay out RecyclerView rows so they can be clicked.
 */
package com.project.gottago.ui;

import static com.project.gottago.Session.logIn;
import static com.project.gottago.Session.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.easemob.chat.EMGroupManager;
import com.lib.thirdparty.easemob.chatuidemo.activity.ChatActivity;
import com.lib.thirdparty.easemob.chatuidemo.activity.ChatGroupDetailsActivity;
import com.project.gottago.R;
import com.project.gottago.Session;
import com.project.gottago.control.AppModel;
import com.project.gottago.model.activity.FriendIdsParam;
import com.project.gottago.model.activity.UserInfoUpdate;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Friends and chat between local accounts, on the backend and the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FriendsChatTest {
    private Backend backend;
    /**
     * AppModel is a singleton that outlives each test, so stop logs it out to keep one test's
     * session from reaching the next.
     */
    private final AppModel app = AppModel.getInstance();

    @Before
    public void start() throws Exception {
        backend = Backend.start();
        app.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        // The app is logged out while the backend is still running, and only then is the backend
        // stopped.
        app.logout();
        backend.stop();
    }

    @Test
    public void userFoundByNameIsAddedAsFriendAndMessagedShowingInBothConversationLists() {
        // Bob is registered under the nick Qingbo12 and logged out again; a second account then
        // logs in and does the searching.
        String bob = account("13912000011", "Qingbo12");
        logIn("13912000012");
        GottaGoActivity main = Robolectric.buildActivity(GottaGoActivity.class).setup().get();
        UserSearchPage search = search(main, "Qingbo12");
        RecyclerView results = (RecyclerView) search.findViewById(R.id.lv_list);
        // The lambda yields "" once exactly one search result has arrived, and null until then,
        // which keeps waitFor polling.
        waitFor(() -> results.getAdapter().getItemCount() == 1 ? "" : null);
        row(results, 0).performClick();
        UserProfilePage profile = open(search, UserProfilePage.class);
        profile.findViewById(R.id.user_card_add_friend).performClick();
        // findUser is polled until it returns Bob's entry, that is, until the friend request has
        // reached the local friend list.
        waitFor(() -> app.getUserModel().getFriendList().findUser(bob));
        // After the add, the same button is expected to show the delete-friend label.
        assertEquals("删除好友", text(profile, R.id.user_card_add_friend));

        UserManagementMyFriendsListPage friends = Robolectric.buildActivity(UserManagementMyFriendsListPage.class).setup().get();
        RecyclerView list = (RecyclerView) friends.findViewById(R.id.recyclerView);
        waitFor(() -> app.getUserModel().isFriendListLoaded() ? "" : null);
        // Two rows are expected in the friends list, and Bob's nick is checked at position 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Qingbo12", text(row(list, 1), R.id.name));

        profile.findViewById(R.id.user_card_send_msg).performClick();
        ChatActivity chat = open(profile, ChatActivity.class);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hello bob");
        chat.findViewById(R.id.btn_send).performClick();
        // Sending leaves exactly one message in the chat's ListView.
        assertEquals(1, ((ListView) chat.findViewById(R.id.list)).getAdapter().getCount());
        View mine = conversation(main);
        assertEquals("Qingbo12", text(mine, R.id.name));
        assertEquals("hello bob", text(mine, R.id.message));
        // For the sender the message counts as read, so the unread badge stays invisible.
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.unread_msg_number).getVisibility());
        // low memory drops only the list's copy: the conversation is listed again
        main.contentController.getChatPage().onLowMemory();
        // conversation calls refresh first, so the row is read from the reloaded list.
        assertEquals("hello bob", text(conversation(main), R.id.message));

        Session.logOut();
        // Bob logs in directly through the data store on the same main activity, and the wait ends
        // once isLoggedIn turns true.
        app.getDataStore().login("13912000011", "secret");
        waitFor(() -> app.isLoggedIn() ? "" : null);
        View his = conversation(main);
        assertEquals("hello bob", text(his, R.id.message));
        // For the receiver the same message shows an unread count of 1.
        assertEquals("1", text(his, R.id.unread_msg_number));
        ((ListView) main.contentController.getChatPage().findViewById(R.id.list)).performItemClick(his, 0, 0);
        // The row click starts a ChatActivity, and opening it is expected to mark the conversation
        // read and hide the badge again.
        open(main, ChatActivity.class);
        assertEquals(View.INVISIBLE, conversation(main).findViewById(R.id.unread_msg_number).getVisibility());
    }

    @Test
    public void searchWithNoMatchShowsNoUser() {
        logIn("13912000021");
        GottaGoActivity main = Robolectric.buildActivity(GottaGoActivity.class).setup().get();
        RecyclerView results = (RecyclerView) search(main, "nobody-by-this-name").findViewById(R.id.lv_list);
        // The wait ends once the results list is visible, and the list must then hold zero items.
        waitFor(() -> results.getVisibility() == View.VISIBLE ? "" : null);
        assertEquals(0, results.getAdapter().getItemCount());
    }

    @Test
    public void searchingAgainBeforeTheReplyStillShowsTheResults() {
        logIn("13912000041");
        GottaGoActivity main = Robolectric.buildActivity(GottaGoActivity.class).setup().get();
        UserSearchPage page = search(main, "nobody-by-this-name");
        // The search button is pressed a second time before any reply is awaited, and the list
        // must still become visible.
        page.findViewById(R.id.user_search_empty).performClick();
        View results = page.findViewById(R.id.lv_list);
        waitFor(() -> results.getVisibility() == View.VISIBLE ? "" : null);
    }

    @Test
    public void enterOnTheEmptySearchFieldSendsNoSearch() {
        UserSearchPage page = Robolectric.buildActivity(UserSearchPage.class).setup().get();
        EditText field = (EditText) page.findViewById(R.id.searchEditText);
        // Enter goes to the empty field as a key-down followed by a key-up event.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(View.VISIBLE, page.findViewById(R.id.lv_list).getVisibility());
    }

    @Test
    public void groupOfTwoFriendsIsMadeThroughThePickerAndRenamed() {
        String ann = account("13912000031", "Ann31");
        String cid = account("13912000032", "Cid32");
        logIn("13912000033");
        // Both accounts are made friends directly through the data store, bypassing the UI.
        // loadFriends is then called and polled until the friend list counts 2.
        app.getDataStore().addFriends(new FriendIdsParam(Arrays.asList(ann, cid)));
        waitFor(() -> Session.replyOf(1879113752));
        app.getUserModel().loadFriends();
        waitFor(() -> app.getUserModel().getFriendList().getCount() == 2 ? "" : null);

        UserManagementMyGroupsListPage groups = Robolectric.buildActivity(UserManagementMyGroupsListPage.class).setup().get();
        // The groups page's add button starts the user picker, and its intent is replayed into a
        // separately built UserSelectPage.
        groups.findViewById(R.id.add_device).performClick();
        Intent pick = shadowOf(groups).getNextStartedActivity();
        UserSelectPage select = Robolectric.buildActivity(UserSelectPage.class, pick).setup().get();
        RecyclerView users = (RecyclerView) select.findViewById(R.id.recyclerView);
        // Both friends are selected, and the title's left button then confirms the choice.
        row(users, 0).performClick();
        row(users, 1).performClick();
        select.findViewById(R.id.title_0_left_button).performClick();
        // Activities built separately are not linked, so the picker's result intent is handed back
        // to the groups page by hand.
        shadowOf(groups).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // The groups page then starts a chat for the new group. The wait returns that intent, and
        // its groupId extra names the group.
        Intent chatIntent = (Intent) waitFor(() -> shadowOf(groups).getNextStartedActivity());
        String groupId = chatIntent.getStringExtra("groupId");
        // Three members: the two picked friends plus the logged-in creator.
        assertEquals(3, EMGroupManager.getInstance().getGroup(groupId).getMembers().size());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        chat.findViewById(R.id.container_to_group).performClick();
        ChatGroupDetailsActivity details = open(chat, ChatGroupDetailsActivity.class);
        ViewGroup nameRow = (ViewGroup) details.findViewById(R.id.group_name_view_group);
        nameRow.findViewById(R.id.value).performClick();
        // Running the main looper lets the rename dialog fragment attach before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The rename dialog is taken from the first fragment of the details activity's fragment
        // manager.
        Dialog dialog = (Dialog) ((DialogFragment) details.getSupportFragmentManager().getFragments().get(0)).getDialog();
        ((EditText) dialog.findViewById(R.id.title)).setText("Riders");
        dialog.findViewById(Dialog.ACTION_POSITIVE).performClick();
        // The rename counts as done once the chat group manager reports the new name.
        waitFor(() -> "Riders".equals(EMGroupManager.getInstance().getGroup(groupId).getGroupName()) ? "" : null);
    }

    /** Registers an account with a nick name, logged out again; returns its id. */
    private String account(String phone, String nick) {
        String id = logIn(phone);
        UserInfoUpdate update = new UserInfoUpdate();
        update.nickName = nick;
        app.getDataStore().update(update);
        // The update's reply is awaited before logging out, so the nick is stored before the
        // session ends.
        waitFor(() -> Session.replyOf(1879113748));
        Session.logOut();
        return id;
    }

    /** Opens the user search from the chat tab's header and searches for a name. */
    private UserSearchPage search(GottaGoActivity main, String name) {
        main.contentController.getChatPage().findViewById(R.id.clear).performClick();
        UserSearchPage page = open(main, UserSearchPage.class);
        ((EditText) page.findViewById(R.id.searchEditText)).setText(name);
        // user_search_empty is the control that starts the search.
        page.findViewById(R.id.user_search_empty).performClick();
        return page;
    }

    /** The first row of the chat tab's conversation list, reloaded. */
    private static View conversation(GottaGoActivity main) {
        ChatMode page = main.contentController.getChatPage();
        page.refresh();
        // Every caller expects exactly one conversation; any other count fails the test here.
        assertEquals(1, page.conversationAdapter.getCount());
        // Passing no recycled view makes the adapter build a fresh row.
        return page.conversationAdapter.getView(0, null, (ViewGroup) page.findViewById(R.id.list));
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Takes the next activity the source started and checks its class. It then builds the
        // activity from that same intent, so the extras carry over.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        // Pending main-looper work runs first, and the list is then measured and laid out at
        // 1080×1920. Without this layout pass, findViewHolderForAdapterPosition finds no holder to
        // click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        View row = item.findViewById(R.id.user_search_item);
        // Search result rows carry user_search_item, and rows without it fall back to
        // message_item_selectable.
        return row != null ? row : item.findViewById(R.id.message_item_selectable);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
