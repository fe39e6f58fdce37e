/*
 * Activity listing the user's locally stored tracks. onCreate sets up the toolbar, binds views,
 * reads TrackControl from the user model and then builds the list. The list's adapter is given
 * TrackControl's local track keys and is wrapped in RecyclerAdapterWithHF. A SwipeRefreshHelper
 * around the SwipeRefreshLayout receives the swipe-refresh and load-more listeners, both built
 * with this activity; handler and refreshHelper are left package-visible.
 */
package com.project.gottago.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;

import com.common.base.util.Notifier;
import android.support.v7.widget.DividerItemDecoration;
import com.lib.thirdparty.a.a.a.a.SwipeRefreshHelper;
import com.lib.thirdparty.a.a.a.b.RecyclerAdapterWithHF;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.TrackControl;

public class UserTrackList extends BaseActivity {
	Context context;
	/**
	 * This activity itself, viewed as a Notifier; it is assigned in onCreate.
	 */
	private Notifier owner;
	private UserTrackAdapter trackAdapter;
	private LayoutInflater inflater;

	private RecyclerAdapterWithHF adapter;

	private CoordinatorLayout coordinator;
	private Toolbar toolbar;

	private RecyclerView trackList;
	private SwipeRefreshLayout refreshLayout;
	private LinearLayoutManager layoutManager;
	SwipeRefreshHelper refreshHelper;

	/**
	 * Created while the activity is constructed on the main thread, so anything posted to it runs
	 * on the main looper.
	 */
	Handler handler = new Handler();

	private TrackControl trackSession = null;

	@Override
	protected int getModuleType() {
		return 0;
	}

	@Override
	protected String getTag() {
		return "UserTrackList ";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inflater = LayoutInflater.from(this);
		owner = this;
		context = this;

		setContentView(R.layout.activity_user_track_list);

		setupToolbar();
		bindViews();
		loadSession();
		// setupList must run after bindViews, because it uses trackList and refreshLayout.
		setupList();
	}

	private void setupToolbar() {
		toolbar = (Toolbar) findViewById(R.id.tool_bar_mian);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new UserTrackCloseListener(this));
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	private void bindViews() {
		coordinator = (CoordinatorLayout)findViewById(R.id.main_content);
		trackList = (RecyclerView)findViewById(R.id.lv_tracks);
		refreshLayout = (SwipeRefreshLayout)findViewById(R.id.lv_swipe_refresh);
	}

	private void loadSession() {
		trackSession = AppModel.getInstance().getUserModel().getTrackControl();
	}

	private void setupList() {
		mMethodHelper = AppModel.getInstance().getDataStore();

		layoutManager = new LinearLayoutManager(this);
		trackList.setLayoutManager(layoutManager);

		// Reads the keys through the user model's TrackControl again rather than through
		// trackSession.
		trackAdapter = new UserTrackAdapter(this, AppModel.getInstance().getUserModel().getTrackControl().getLocalTrackKeys());
		adapter = new RecyclerAdapterWithHF(trackAdapter);
		trackList.setAdapter(adapter);
		// The 1 is the orientation argument, the same value as DividerItemDecoration.VERTICAL.
		trackList.addItemDecoration(new DividerItemDecoration(this, 1));

		refreshLayout.setColorSchemeResources(2131296450, R.color.colorText);
		refreshHelper = new SwipeRefreshHelper(refreshLayout);
		refreshHelper.setOnSwipeRefreshListener(new UserTrackLoadListener(this));
		refreshHelper.setOnLoadMoreListener(new UserTrackRefreshListener(this));
	}
}
