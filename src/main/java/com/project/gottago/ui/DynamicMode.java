/*
 * Shows a feed of sharing items in a two-column grid with pull-to-refresh and a load-more footer,
 * embedded as a RelativeLayout. Nothing works until initialize runs: it stores the activity and
 * notifier, registers this view at notify slot 29 of AppModel, looks up child views, creates the
 * SharingFilter controller and wires the list, in that order. Results come back through onNotify:
 * some ids make the controller fetch again, and others only redraw the list or update the footer
 * state. Requests for a refresh or the next page go out through the notifier. Helper listener
 * objects receive this view when they are constructed.
 */
package com.project.gottago.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.lib.bb.daiqi.BadgedIconButton;
import com.lib.thirdparty.cjj.loadmore.RecyclerViewWithFooter;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.SharingFilter;
import com.project.gottago.ui.widget.SpacingItemDecoration;

public class DynamicMode extends RelativeLayout implements OfflineDelegate{

	/**
	 * Null until initialize stores the activity here, so every method that starts an activity or
	 * inflates a layout needs initialize to have run first.
	 */
	Context context;
	LayoutInflater inflater;
	
	/**
	 * The outgoing channel for paging requests; set only in initialize.
	 */
	private Notifier notifier;
	
	private BadgedIconButton menuButton;
	private BadgedIconButton filterButton;
	
	private LinearLayout headerLayout;

    SwipeRefreshLayout refreshLayout;
	RecyclerViewWithFooter recyclerView;
    
	private GridLayoutManager layoutManager;
	private DynamicModeAdapter adapter;
	/**
	 * Wraps the grid adapter, and the list is attached to this wrapper, so redraws are requested
	 * on the wrapper rather than on the inner adapter.
	 */
	private com.lib.thirdparty.a.a.a.b.RecyclerAdapterWithHF wrapperAdapter;
	
	/**
	 * Created by the sharing manager in initController and handed to the grid adapter; reloadData
	 * asks it to fetch items again.
	 */
	SharingFilter controller;
	
	Handler handler = new Handler();
	
	private float                touchStartX = 0;
	private float                touchStartY = 0;
	private float                touchLastY = 0;	
	private int                  minPosition = Integer.MAX_VALUE;
	
	private com.rey.material.widget.LinearLayout firstOption =null;
	private com.rey.material.widget.LinearLayout secondOption = null;
	/**
	 * Replaced by a new dialog on every showOptionsDialog call.
	 */
	com.rey.material.app.BottomSheetDialog optionsDialog = null;
	
	public DynamicMode(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DynamicMode(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DynamicMode(Context context) {
		super(context);
	}

	/**
	 * The item index and the tap status travel to the details screen as the extras "index" and
	 * "position".
	 */
	final void openSharingDetails(int index, int tapStatus) {
		Intent intent = new Intent(context, SharingDetailsActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("position", tapStatus);
		context.startActivity(intent);
	}

	final void openFilterMenu() {
		context.startActivity(new Intent(context, DynamicModeFilterMenuPage.class));
	}

	private void refreshList() {
		wrapperAdapter.notifyDataSetChanged();
	}
	
	private void reloadData() {
		controller.refreshItems();
	}
	
	final void showOptionsDialog() {
		
		LinearLayout dialogContent = null;
		// A fresh bottom sheet is built on each call, so the option views and listeners below
		// always belong to the dialog now on screen.
		optionsDialog = new com.rey.material.app.BottomSheetDialog(context, 2131624482);
		dialogContent = (LinearLayout) inflater.inflate(R.layout.options_dialog, null, false);
		
		optionsDialog.contentView(dialogContent);
		optionsDialog.show();
		
		// The options are looked up inside the inflated content, not in this layout, and they
		// share the one click listener with the header buttons.
		firstOption = (com.rey.material.widget.LinearLayout)dialogContent.findViewById(R.id.btn_publish);
		secondOption = (com.rey.material.widget.LinearLayout)dialogContent.findViewById(R.id.btn_refresh);
		
		firstOption.setOnClickListener(clickListener);
		secondOption.setOnClickListener(clickListener);
	}
	
	final void requestNextPage() {
		// Sends a request id with argument 0 and no payload.
		notifier.onNotify(1880174605, 0, null);    //request nextpage
	}

	final void requestRefresh() {
		notifier.onNotify(1880174604, 0, null);      //request refresh
	}
	
	/**
	 * Depends on findViews for the buttons, list and refresh layout, and on initController for the
	 * adapter's data, so both must run before it.
	 */
	private void setupList() {
		menuButton.setOnClickListener(clickListener);
		filterButton.setOnClickListener(clickListener);
		
		layoutManager = new GridLayoutManager(context, 2);
		adapter = new DynamicModeAdapter(this, controller);
		
		wrapperAdapter = new com.lib.thirdparty.a.a.a.b.RecyclerAdapterWithHF(adapter);
		
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(wrapperAdapter);
		recyclerView.addItemDecoration(new SpacingItemDecoration(1));
		
		refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
        refreshLayout.setOnRefreshListener(new DynamicModeRefreshListener(this));
        recyclerView.setOnLoadMoreListener(new DynamicModeLoadMoreListener(this));
        // Puts the footer in its loading state before any result arrives; onNotify later switches
        // it to loading or end.
        recyclerView.setLoading();
		
		// Posting to the refresh layout's queue starts the first refresh after the current setup
		// pass has finished, not in the middle of it.
		refreshLayout.post(new DynamicModeRefreshStarter(this));
		
	}
	
	private void findViews() {
		filterButton = (BadgedIconButton)findViewById(R.id.leftButton);
		menuButton = (BadgedIconButton) findViewById(R.id.rightButton);
		
		headerLayout = (LinearLayout) findViewById(R.id.header);
		
		recyclerView =  (RecyclerViewWithFooter)findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);		
	}
	
	private void initController() {
		// Adds a filter with a null first argument and this view as its second argument; the
		// returned filter is the data source for the grid.
		controller = AppModel.getInstance().getSharingManager().addSharingFilter(null, this);
	}

	@Override
	public void initialize(Activity activity, ViewGroup root, Notifier notifier, Handler diHandler) {
		context = activity;
		this.notifier = notifier;
		
		AppModel.getInstance().addNotifyTargetAt(29, this);
		inflater = LayoutInflater.from(context);
		findViews();
		
		initController();
		setupList();
		Logger.log(4, "DynamicMode oncreate");				
	}

	@Override
	public void onHide() {

	}

	@Override
	public void onResume() {
		// Redraws the grid on every resume, with no new fetch.
		wrapperAdapter.notifyDataSetChanged();
		Logger.log(4, "DynamicMode onResume");
	}

	@Override
	public void onPause() {
		Logger.log(4, "DynamicMode onPause");
	}

	@Override
	public void refresh() {
		Logger.log(4, "DynamicMode onShow");
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public int onNotify(int notifyId, int arg1, Object arg2) {
		// Ids 2 and 1880174601 both start a new fetch, 1880174602 reports a finished page, and
		// 1880174606 only redraws; any other id is ignored except for the log line.
		switch (notifyId) {
			case 2:
				reloadData();
				break;
			case 1880174601:
				reloadData();
				break;
			case 1880174602: {
				// The payload must be an Integer, because a null fails at intValue below and any
				// other type fails this cast.
				final Integer count = (Integer) arg2;
				
				refreshList();
				
				Logger.log(4, "DYNAMIC_MODE_UPDATE_SHARING_LIST " + count);
				// Stops the pull-to-refresh spinner if this page came from a pull.
				if (refreshLayout.isRefreshing())
	            {
	                refreshLayout.setRefreshing(false);
	            }
				// A count of 0 means nothing more came back, so the footer shows its end text; any
				// other count, such as 20, puts the footer back to loading so the next scroll can
				// ask for more.
				if (count.intValue() == 0) {
					recyclerView.setEnd("别拉了，到底了。");
					Logger.log(4, "DYNAMIC_MODE_UPDATE_SHARING_LIST end");
				} else {
					recyclerView.setLoading();
				}
				break;
			}
			case 1880174606:
				refreshList();
				break;
		}
		Logger.log(4, "DynamicMode onNotify");
		return 0;
	}
	
	@Override
	public int onNotify(int arg0, Object arg1){
		// The two-argument form forwards to the three-argument form with 0 as the middle argument.
		return onNotify(arg0, 0, arg1); 
	}
	
	@Override
	public void onLowMemory() {

	}

	@Override
	public void prepareContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
	
	/**
     * On click button listener
     */
    OnClickListener clickListener = new DynamicModeClickListener(this);
}
