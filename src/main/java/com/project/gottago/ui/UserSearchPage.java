/*
 * Activity for searching users by keyword. The search view reports typing, submit, clear and back
 * through SearchListener. While the user types, a tappable hint row shows the keyword until
 * results appear. Submitting sends a search request through ApiClient and shows the loader's
 * loading state. In onNotifyAdpater, the search response refills the UserListModel behind the
 * adapter and switches the loader to content, and another message id opens a user profile.
 * resultsShown keeps the hint row hidden after a search until onClear resets it.
 */
package com.project.gottago.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.widgets.ContentLoader;
import com.lib.widgets.CoverMode;
import com.lib.bb.daiqi.BadgedIconButton;
import com.lib.bb.daiqi.MaterialSearchView;
import com.lib.bb.daiqi.SearchListener;
import com.lib.thirdparty.a.a.a.b.RecyclerAdapterWithHF;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.rey.material.widget.LinearLayout;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.RemoteUser;
import com.project.gottago.control.UserListModel;
import com.project.gottago.model.activity.ApiClient;
import com.project.gottago.model.activity.RemoteUserList;
import com.project.gottago.ui.widget.PageNavigator;

import java.util.List;

public class UserSearchPage extends BaseActivity implements SearchListener {
    private Context context;

    /**
     * Backing store shared with UserSearchAdapter. Each search response refills it, and onClear
     * empties it.
     */
    private UserListModel userStore;
    private MaterialSearchView searchView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RecyclerAdapterWithHF adapter;

    private String query = null;

    private UserSearchPage self=this;

    private LinearLayout emptyView = null;
    private BadgedIconButton iconButton = null;
    private TextView emptyLabel = null;

    /**
     * Latest search text, updated on every onQueryChanged call, including empty input.
     */
    String keyword = null;
    /**
     * The localized hint followed by ": ", built in initLoader. The keyword is appended to it to
     * form the hint row's label.
     */
    private String labelPrefix = null;

    /**
     * True from a search response until onClear. While it is true, typing no longer shows the hint
     * row.
     */
    private boolean resultsShown = false;

    View.OnClickListener emptyClickListener = new UserSearchClickListener(this);

    @Override
    protected String getTag() {
        return "UserSearchPage ";
    }

    @Override
    protected int getModuleType() {
        return 20;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context=this;

        requestWindowFeature2(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_search);

        // Order matters: bindViews finds the views, initLoader needs recyclerView and sets
        // labelPrefix, and setupSearch uses both.
        bindViews();
        initLoader();
        setupSearch();
    }

    private void setupSearch() {
        userStore = new UserListModel(context);

        searchView.init(context, this, R.string.search_user_hint);
        searchView.setOnSearchListener(this);

        mMethodHelper = AppModel.getInstance().getDataStore();

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        UserSearchAdapter userAdapter = new UserSearchAdapter(this, userStore);
        // The RecyclerView gets the RecyclerAdapterWithHF wrapper, while the sticky header
        // decoration is given the inner userAdapter directly.
        adapter = new RecyclerAdapterWithHF(userAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(userAdapter));


        IconicsDrawable icon = new IconicsDrawable(context).icon(GoogleMaterial.Icon.gmd_search).color(getResources().getColor(R.color.colorText)).sizeDp(16);
        iconButton.setScaleType(ImageView.ScaleType.CENTER);
        iconButton.setImageDrawable(icon);

        // Starts as the bare prefix; onQueryChanged appends the typed keyword.
        emptyLabel.setText(labelPrefix);
        emptyLabel.setTextColor(getResources().getColor(R.color.colorText));
        emptyView.setOnClickListener(emptyClickListener);
    }

    private void bindViews() {
        searchView = (MaterialSearchView)findViewById(R.id.user_search_view);
        recyclerView = (RecyclerView)findViewById(R.id.lv_list);
        emptyView = (LinearLayout)findViewById(R.id.user_search_empty);
        iconButton = (BadgedIconButton)emptyView.findViewById(R.id.empty_icon);
        emptyLabel = (TextView)emptyView.findViewById(R.id.empty_label);
    }

    private void initLoader() {
        labelPrefix =  getResources().getString(R.string.lv_hint) + ": ";
        // The loader covers recyclerView. onSearch switches it to loading, and the search response
        // switches it to content.
        mContentLoader = new ContentLoader(this, recyclerView, CoverMode.Cover, this);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onSearch(String q) {
        // The request carries the current user's id and the query, and this activity is passed as
        // the receiver.
        ApiClient.send(AppModel.getInstance().getDataStore()
                .buildSearchRequest(AppModel.getInstance().getUserModel().user.id, q), this);

        // The hint row is hidden while the loader shows its loading state.
        emptyView.setVisibility(View.GONE);
        mContentLoader.showLoading(null, 3000);
    }

    @Override
    public void onClear() {
        // Empties the store and redraws the list, then resets resultsShown so typing shows the
        // hint row again.
        userStore.clearUsers();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        resultsShown = false;
    }

    @Override
    public void onQueryChanged(String s) {
        keyword = s;
        // Null or empty text hides the hint row; TextUtils.isEmpty already covers null.
        if (keyword == null || TextUtils.isEmpty(keyword)) {
            emptyView.setVisibility(View.GONE);
        } else if (!resultsShown){
            emptyLabel.setText(labelPrefix + s);
            // Visibility is only set when it actually changes.
            if (emptyView.getVisibility() != View.VISIBLE) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int onNotifyAdpater(int msgId, int request, Object response) {
        switch (msgId) {
            // Search response: clears the store, gives a default nick name to each user that has
            // none, adds every user, then calls filter with null and notifies the adapter before
            // showing the content.
            case 1879113755: {
                RemoteUserList userList = (RemoteUserList)response;
                userStore.clearUsers();
                for (RemoteUser user : (List<RemoteUser>) userList.users) {
                    if (user.getNick() == null) {
                        user.setNickName("Jone Doe");
                    }
                    userStore.addUser(user);
                }
                userStore.filter(null);
                adapter.notifyDataSetChanged();
                mContentLoader.showContent(null);
                resultsShown = true;
                break;
            }
            case 1880178691: {
                String userId = (String)response;
                // This message's response is a user id string, which is used to open that user's
                // profile page.
                PageNavigator.openUserProfile(this, userId);
                break;
            }
            default:break;
        }
        // Always returns 0, for handled and unhandled ids alike.
        return 0;
    }
}
