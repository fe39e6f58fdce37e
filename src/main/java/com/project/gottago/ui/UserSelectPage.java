/*
 * Lets the user pick people from a list of ids, with a vertical check list grouped under sticky
 * headers and a horizontal strip of the picked avatars. onCreate reads the fixed ids, creates the
 * empty pick, wires both lists and asks the cache for each source id. Every user that arrives is
 * added to the model and the check list redraws. onItemSelected toggles an id and refreshes both
 * lists, and UserStore lets helpers read users and drop picks.
 */
package com.project.gottago.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.RemoteUser;
import com.project.gottago.control.UserListModel;
import com.project.gottago.model.cache.RemoteUserResourceClient;
import com.project.gottago.model.cache.ResourceCallback;
import com.project.gottago.ui.widget.PageNavigator;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Picks users among "sourceList"; those in "selectedList" are in already and stay fixed; "pageTitle"
 * titles the page. The newly picked ids go back as "selectedUsers".
 */
public class UserSelectPage extends BaseActivity implements ResourceCallback {
    boolean readOnly = false;
    /**
     * Ids newly picked on this page, kept in pick order; this is what goes back as the result.
     */
    Collection<String> selectedIds;
    /**
     * Ids that came in already picked. They can never be toggled, and they never enter
     * selectedIds.
     */
    Collection<String> lockedIds;
    View.OnClickListener itemClickListener = new UserSelectItemClickListener(this);
    View.OnClickListener avatarClickListener = new UserSelectClickListener(this);
    UserStore dataStore = new UserStore();
    private UserListModel users;
    private UserSelectCheckAdapter checkAdapter;
    private UserSelectAvatarAdapter avatarAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_select);
        ((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("pageTitle"));
        lockedIds = listExtra("selectedList");
        selectedIds = new ArrayList<String>();
        users = new UserListModel(this);
        findViewById(R.id.title_0_left_button).setOnClickListener(new UserSelectDoneListener(this));
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        checkAdapter = new UserSelectCheckAdapter(this, users);
        list.setAdapter(checkAdapter);
        list.addItemDecoration(new StickyRecyclerHeadersDecoration(checkAdapter));
        RecyclerView avatars = (RecyclerView) findViewById(R.id.avatar_list);
        avatars.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        int size = (int) getResources().getDimension(R.dimen.widget_size_avatar);
        // The cast holds because selectedIds was created as an ArrayList just above, and the
        // adapter gets that list object itself. With an avatar size of 48 px it receives 48, 24
        // and 6.
        avatarAdapter = new UserSelectAvatarAdapter(this, (ArrayList) selectedIds, size, size / 2, size / 8);
        avatars.setAdapter(avatarAdapter);
        // A missing extra reads as an empty list, so no source list means an empty page. Each user
        // arrives on its own through onLoaded.
        for (String id : listExtra("sourceList"))
            AppModel.getInstance().getCacheManager().load(id, new RemoteUserResourceClient(id, this));
    }

    @Override
    public void onLoaded(Object user) {
        users.addUser((RemoteUser) user);
        checkAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed() {
    }

    private ArrayList<String> listExtra(String name) {
        ArrayList<String> list = getIntent().getStringArrayListExtra(name);
        return list != null ? list : new ArrayList<String>();
    }

    private static String userIdOf(Object tag) {
        // Row tags hold either a RemoteUser or a plain id string. A null tag gives null, and any
        // other type fails the cast.
        return tag instanceof RemoteUser ? ((RemoteUser) tag).getUserId() : (String) tag;
    }

    /**
     * Opens the profile of the user the view stands for.
     */
    void onItemClick(View view) {
        PageNavigator.openUserProfile(this, userIdOf(view.getTag()));
    }

    /**
     * Picks or drops the user the view stands for; fixed users stay.
     */
    void onItemSelected(View view) {
        String id = userIdOf(view.getTag());
        // Null ids and fixed ids are ignored. Any other id flips in or out of the pick, so tapping
        // the same user twice leaves the pick as it was.
        if (id == null || lockedIds.contains(id))
            return;
        if (selectedIds.contains(id))
            selectedIds.remove(id);
        else
            selectedIds.add(id);
        checkAdapter.notifyDataSetChanged();
        avatarAdapter.notifyDataSetChanged();
    }

    /**
     * The users the page shows and its pick.
     */
    class UserStore {
        /**
         * Looks the id up in the page's user model, which holds only the users that onLoaded has
         * added so far.
         */
        RemoteUser queryCount(String id) {
            return users.findUser(id);
        }

        /**
         * Drops id from the pick, and makes the pick the page's result.
         */
        void remove(String id) {
            selectedIds.remove(id);
            // The result holds a copy of the pick, so later changes to selectedIds do not reach an
            // Intent already set.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("selectedUsers", new ArrayList<String>(selectedIds)));
        }
    }

    /**
     * A user handed between pages: id, name and avatar.
     */
    public static class SimplifiedUser implements Parcelable {
        public static final Parcelable.Creator CREATOR = new UserSelectSimplifiedUserCreator();
        String id;
        String name;
        Bitmap avatar;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes id, name, then the bitmap, in that order, so a reader must read them back in
            // the same order.
            dest.writeString(id);
            dest.writeString(name);
            avatar.writeToParcel(dest, flags);
        }
    }

    @Override
    protected int getModuleType() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "UserSelectPage ";
    }
}
