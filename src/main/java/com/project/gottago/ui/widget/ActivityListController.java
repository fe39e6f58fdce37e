/*
 * Drives a pull-to-refresh feed of activities: it binds a RecyclerView and a SwipeRefreshLayout,
 * sends feed requests through the DataStore, and redraws when results are announced. Events come
 * in through two onNotify methods. The two-argument form passes the detail, like and publish
 * events to a LoginGate, and the three-argument form handles feed results and carries out those
 * actions. Redraws are held back while the list is hidden and are replayed by onShow. initialize
 * must run before any other call, because every path uses the views and the refresh helper that it
 * creates.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.project.gottago.R;
import com.project.gottago.control.AccountManager;
import com.project.gottago.control.ActivityModel;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.City;
import com.project.gottago.control.DataStore;
import com.project.gottago.model.activity.FeedQueryParam;
import com.project.gottago.model.activity.FeedScope;
import com.project.gottago.ui.adapter.ActivityAdapterHolder;
import com.project.gottago.ui.adapter.ActivityAdapter;

public class ActivityListController implements
		Notifier, com.lib.thirdparty.a.a.a.a.OnLoadMoreListener,
		com.lib.thirdparty.a.a.a.a.SwipeRefreshHelper.OnSwipeRefreshListener {

	private LoginGate loginGate;
	private ActivityModel activityModel;
	private DataStore dataStore;
	private City sourceFilter = null;
	private String filterText;
	private ActivityAdapter dataSource;
	private com.lib.thirdparty.a.a.a.b.RecyclerAdapterWithHF adapter;
	private com.lib.thirdparty.a.a.a.a.SwipeRefreshHelper pullRefresher;
	private SwipeRefreshLayout refreshLayout;
	private Context context;
	private FeedScope filter;
	/**
	 * Set when a redraw is asked for while the list is hidden, and cleared by onShow after it
	 * replays the redraw.
	 */
	private boolean pendingUpdate = false;
	private boolean visible = true;
	private AccountManager accountManager;
	private SharedPreferences preferences;
	private long lastModifiedTime = 0;
	/**
	 * A single query object that each requestActivities call overwrites field by field before
	 * handing it to the DataStore.
	 */
	private FeedQueryParam request = new FeedQueryParam();

	/**
	 * The local flag is set before the store call, so a second like on the same activity does
	 * nothing; an id the model cannot find in the current scope is ignored.
	 */
	private void likeActivity(int activityId) {
		com.project.gottago.model.activity.ActivityModel item = activityModel
				.getActivity(activityId, filter);
		if (null != item && !item.liked) {
			item.liked = true;
			dataStore.likeActivity(accountManager.user.id, activityId);
		}
	}

	/**
	 * The token sent is the current user's id, so accountManager must already hold a user.
	 */
	private void requestActivities(int fromId, int direction, int count) {
		request.token = accountManager.user.id;
		request.referenceId = fromId;
		request.size = count;
		request.direction = direction;
		request.scope = filter;
		// The city pattern is sent only for the "all" scope and only when a city is set; otherwise
		// src goes back to "all", as FeedQueryParam starts it.
		if (FeedScope.all == filter && sourceFilter != null) {
			request.src = filterText;
		} else {
			request.src = "all";
		}
		dataStore.update(request);
	}

	/**
	 * A null source leaves filterText at its old value, which is not sent because
	 * requestActivities checks sourceFilter. A city named X gives the pattern %X%.
	 */
	private void setSourceFilter(City source) {
		sourceFilter = source;
		if (null != sourceFilter) {
			// wrapped in wildcards for a pattern match
			filterText = "%" + sourceFilter.cityName + "%";
		}
	}

	/**
	 * Load-more stays off from here until finishRefresh turns it back on. The request is anchored
	 * on the first id the model reports for the current scope, 10 items at a time.
	 */
	@Override
	public void loadMore() {
		pullRefresher.setLoadMoreEnable(false);
		requestActivities(
				-1 != activityModel.getFirstId(filter) ? activityModel
						.getFirstId(filter) : -1,
				0, 10);
	}

	/**
	 * The Integer in value is the activity id for the detail, like and one-item reload codes; the
	 * publish code ignores value.
	 */
	@Override
	public int onNotify(int eventType, int param, Object value) {
		switch (eventType) {
		case 1879113735:
		// Feed result codes: redraw now, or defer while hidden.
		case 1879113741: {
			Logger.log(4,
					"ActivityListController onNotify GET_ACITIVITYLIST "
							+ eventType);
			refreshOrDefer();
		}
			break;
		case 1879113743:
		// Besides the redraw, a non-null value is used as the reference id of a one-item request.
		case 1879113744: {
			refreshOrDefer();
			if (null != value) {
				requestActivities(((Integer) value).intValue(), 0, 1);
			}
		}
			break;
		case 1880166401: {
			openDetail(((Integer) value).intValue());
		}
			break;
		case 1880166402: {
			likeActivity(((Integer) value).intValue());
		}
			break;
		case 1880166406: {
			openPublish();
		}
			break;
		}

		return 0;
	}

	private void onTextNotify(String param) {
	}

	/**
	 * The three action codes are not carried out here; they go to the login gate with their value,
	 * and onResume asks the gate to dispatch any that are pending. The text code goes to
	 * onTextNotify, which does nothing.
	 */
	@Override
	public int onNotify(int eventType, Object value) {
		switch (eventType) {
		case 1880166401:
		case 1880166402:
		case 1880166406:
			loginGate.runWhenLoggedIn(eventType, value);
			break;
		case 1880166404:
			onTextNotify((String) value);
			break;
		}
		return 0;
	}

	private void openPublish() {
		// Ends any running refresh first, so the spinner is not left spinning behind the new page.
		finishRefresh();
		PageNavigator.openPublish(context, -1);
	}

	private void openDetail(int id) {
		finishRefresh();
		// The scope is passed to the detail page as its enum ordinal.
		PageNavigator.openActivityDetail(context, id, filter.ordinal());
	}

	/**
	 * While hidden, only remembers that a redraw is due; onShow() replays it when the list is shown
	 * again.
	 */
	private void refreshOrDefer() {
		if (!visible) {
			this.pendingUpdate = true;
		} else {
			adapter.notifyDataSetChanged();
			finishRefresh();
		}
	}

	/**
	 * Stops both the helper's refresh state and the SwipeRefreshLayout spinner, and turns
	 * load-more back on after onRefresh or loadMore switched it off.
	 */
	private void finishRefresh() {
		pullRefresher.refreshComplete();
		refreshLayout.setRefreshing(false);
		pullRefresher.setLoadMoreEnable(true);
		pullRefresher.loadMoreComplete(true);
	}

	private Handler handler = new Handler();

	/**
	 * Order matters here. The scope and the city filter are set before any request is made, and
	 * the refresh helper is created before the first onRefresh, which uses it. On first entry the
	 * newest list is fetched when the adapter is empty.
	 */
	public void initialize(Context context, ViewGroup root, FeedScope filter) {
		this.context = context;
		this.filter = filter;
		preferences = this.context.getSharedPreferences(
				"ActivityListController ", Context.MODE_PRIVATE);
		lastModifiedTime = preferences.getLong(
				"ACTIVITY_MODIFICATION_TIME", 0);
		accountManager = AppModel.getInstance().getUserModel();
		dataStore = AppModel.getInstance().getDataStore();
		activityModel = AppModel.getInstance().getActivityModel();
		setSourceFilter(activityModel.getSourceFilter());
		loginGate = new LoginGate(this.context, this);
		ActivityAdapterHolder factory = new ActivityAdapterHolder(
				this.context, this, this.filter);
		dataSource = factory.getAdapter();
		adapter = factory.getWrapper();
		Logger.log(4, "onCreate " + root + "mAdapter: " + adapter);
		final RecyclerView recyclerView = (RecyclerView) root
				.findViewById(R.id.activity_recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(this.context,
				LinearLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(adapter);

		refreshLayout = (SwipeRefreshLayout) root
				.findViewById(R.id.swipe_container);
		refreshLayout.setColorSchemeResources(R.color.colorAccent,
				R.color.colorPrimaryDark);
		pullRefresher = new com.lib.thirdparty.a.a.a.a.SwipeRefreshHelper(refreshLayout);
		pullRefresher.setOnSwipeRefreshListener(this);
		pullRefresher.setOnLoadMoreListener(this);
		pullRefresher.setLoadMoreEnable(true);

		// 首次进入，最新列表为空时，自动拉取最新列表
		if (dataSource.getItemCount() == 0) {
			onRefresh();
		}
	}

	/**
	 * Choosing the same scope again does nothing. A new scope is passed to the adapter, fetched
	 * when that scope has no items yet, and redrawn (or the redraw is deferred).
	 */
	public void setFilter(FeedScope filter) {
		if (filter != this.filter) {
			this.filter = filter;
			this.dataSource.setScope(filter);
			pullRefresher.setLoadMoreEnable(true);
			if (dataSource.getItemCount() == 0) {
				onRefresh();
			}
			refreshOrDefer();
		}
	}

	/**
	 * Looks up the city by name and id. Only when the model reports that its filter changed does
	 * this update the match pattern, redraw, and fetch the newest items for the new city.
	 */
	public void updateActivityFilter(String city, int filterId) {
		Logger.log(4,
				"ActivityListController updateActivityFilter " + city
						+ " id " + filterId + " mSourceFilter "
						+ sourceFilter + " <---");
		City source = AppModel
				.getInstance()
				.getCityParser()
				.findCity(city, filterId);
		if (activityModel.applyFilter(source)) {

			setSourceFilter(source);
			dataSource.notifyDataSetChanged();
			onRefresh();
		}
		Logger.log(4,
				"ActivityListController updateActivityFilter " + city
						+ " id " + filterId + " mSourceFilter "
						+ sourceFilter + " --->");
	}

	/**
	 * A pull-down fetches the newest 10 items with no reference id (-1), and load-more stays off
	 * until the result arrives.
	 */
	@Override
	public void onRefresh() {
		pullRefresher.setLoadMoreEnable(false);
		requestActivities(-1, 0, 10);
	}

	/**
	 * The city filter is read from the model again, so a change made while the list was hidden is
	 * used for the next request. visible is set first so that the replayed refreshOrDefer redraws
	 * instead of deferring again.
	 */
	public void onShow() {
		visible = true;
		Logger.log(4, "ActivityListController onShow "
				+ "mPendingUpdateList: " + pendingUpdate + " <---");
		setSourceFilter(activityModel.getSourceFilter());
		if (pendingUpdate) {
			refreshOrDefer();
			pendingUpdate = false;
		}
		Logger.log(4, "ActivityListController onShow --->");
	}

	public void onResume() {
		loginGate.dispatchPending();
	}

	public void onHide() {
		visible = false;
	}

	public void onDataChanged() {
		refreshOrDefer();
	}
}
