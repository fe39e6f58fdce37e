/*
 * Lists the user's teams (fleets) and lets them pick one row, then join, quit or open its details.
 * The picked team id is kept in selectedTeamId. A row tap updates it, redraws the list and
 * relabels the join button. The join button has three cases: with no current fleet it joins and
 * closes the screen; on the user's own current fleet it quits and closes; on any other fleet it
 * asks for confirmation before switching. onCreate must run loadTeamInfo before setupList, because
 * the adapter takes the fleet list from the team model.
 */
package com.project.gottago.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;

import com.common.base.util.Notifier;
import android.support.v7.widget.DividerItemDecoration;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.Button;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.ExpeditionTeamModel;
import com.project.gottago.control.Fleet;

public class ExpeditionTeamList extends BaseActivity implements View.OnClickListener {

	Context context;
    private LayoutInflater inflater;
    private Notifier       notifier;
	private Toolbar toolbar;
	private CoordinatorLayout coordinatorLayout;
	private SwipeRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private ExpeditionTeamListAdapter adapter = null;
	private com.lib.thirdparty.a.a.a.b.RecyclerAdapterWithHF wrapperAdapter;
	/**
	 * Drives both pull-to-refresh and load-more around the refresh layout, each reported to its
	 * own listener.
	 */
	com.lib.thirdparty.a.a.a.a.SwipeRefreshHelper loadMoreHelper;
	private String teamId;

    ExpeditionTeamModel teamModel;
    
    Handler handler = new Handler();
	
	@Override
	protected String getTag() {
		return "ExpeditionTeamList ";
	}

	@Override
	protected int getModuleType() {
		return 0;
	}
	
	private void setupToolbar() {
		toolbar = (Toolbar)(findViewById(R.id.toolbar));
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new ExpeditionListClickListener(this));
		//  设置左边那个返回图标是否显示
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	private void openTeamDetails(String teamId) {
		Intent intent = new Intent(this, ExpeditionTeamDetails.class);
		intent.putExtra("teamId", teamId);
		startActivity(intent);
	}
	
	private void setupList() {
		mMethodHelper = AppModel.getInstance().getDataStore();
		layoutManager = new LinearLayoutManager(this);		
		recyclerView.setLayoutManager(layoutManager);
		// Requires teamModel, which loadTeamInfo sets, so the adapter reads the model's fleet
		// list.
		adapter = new ExpeditionTeamListAdapter(this, teamModel.getFleets());
		wrapperAdapter = new com.lib.thirdparty.a.a.a.b.RecyclerAdapterWithHF(adapter);
		recyclerView.setAdapter(wrapperAdapter);
		recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

		// 这行是加载更多控件的初始化
		refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
		loadMoreHelper = new com.lib.thirdparty.a.a.a.a.SwipeRefreshHelper(refreshLayout);		
		loadMoreHelper.setOnSwipeRefreshListener(new ExpeditionRefreshListener(this));
		loadMoreHelper.setOnLoadMoreListener(new ExpeditionLoadMoreListener(this));
		
		joinButton.setOnClickListener(this);
		detailsButton.setOnClickListener(this);
	}
	
	/**
	 * Null until a row is tapped. While it is null, the join and details buttons do nothing.
	 */
	String selectedTeamId = null;
	
	/**
	 * A copy of the selection taken when the dialog opens, so the team joined on confirm is the
	 * one shown at that time.
	 */
	String pendingTeamId = null;
	void showAlertDialog() {
		SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
			@Override
			public void onPositiveActionClicked(DialogFragment fragment) {
				super.onPositiveActionClicked(fragment);
				teamModel.joinFleetById(pendingTeamId);
				pendingTeamId = null;
				finish();
			}
			@Override
			public void onNegativeActionClicked(DialogFragment fragment) {
				// Cancelling only clears the copy; the selection and the current fleet stay as
				// they were.
				super.onNegativeActionClicked(fragment);
				pendingTeamId = null;
			}
		};
		builder.message("已经加入另一个组队。加入当前组队将从之前加入的组队中自动退出。")
		.title("注意")
		.positiveAction("继续")
		.negativeAction("取消");
		pendingTeamId = selectedTeamId;
		DialogFragment.newInstance(builder).show(getSupportFragmentManager(),null);
	}
	
	private void findViews() {
		coordinatorLayout = (CoordinatorLayout)(findViewById(R.id.coordinatlayout));
		recyclerView = (RecyclerView)(findViewById(R.id.fleetList));
	    refreshLayout = (SwipeRefreshLayout)(findViewById(R.id.refreshlayout));
	    
	    joinButton = (com.rey.material.widget.Button)(findViewById(R.id.joinButton));
	    detailsButton = (com.rey.material.widget.Button)(findViewById(R.id.teamDetailsButton));
	}	
	private Button joinButton = null;
	private Button detailsButton = null;
	
	private void loadTeamInfo() {
		teamModel = AppModel.getInstance().getUserModel().getTeamModel();
		teamId = getIntent().getStringExtra("teamId");
	}
	
	@Override
	public void onClick(View sender) {
		switch (sender.getId()) {
		// Both ids are treated as a row tap; only views whose tag is a Fleet count.
		case 2131493464:
		case R.id.fleetItemLayout:
			if (sender.getTag() instanceof Fleet) {
				Fleet team = (Fleet)sender.getTag();
				// Redraws only when the selection changes, so tapping the same row again skips the
				// redraw.
				if (selectedTeamId == null || !selectedTeamId.equals(team.getFleetId())) {
					selectedTeamId = team.getFleetId();
					wrapperAdapter.notifyDataSetChanged();
					com.common.base.util.Logger.log(4,  "ExpeditionTeamList " + " refreshTeamList");
				}
				if (selectedTeamId != null) {
					// The label tells apart the user's current fleet from any other fleet, picking
					// one of two string resources.
					if (selectedTeamId.equals(teamModel.getCurrentFleetId()))
						joinButton.setText(2131559178);
					else 
						joinButton.setText(2131559177);
				}
			}
			break;
		case R.id.joinButton:
			if (selectedTeamId == null) {
				break;
			}
			// Three cases: in the selected fleet means quit, in a different fleet means confirm a
			// switch, and in no fleet means join directly.
			if (teamModel.isInFleet()) {
				if (teamModel.getCurrentFleetId().equals(selectedTeamId)) {
					com.common.base.util.Logger.log(4,  "ExpeditionTeamList " + " quit fleet " + selectedTeamId);
					teamModel.quitFleet(teamModel.getCurrentFleetId());
					finish();
				} else {
					com.common.base.util.Logger.log(4,  "ExpeditionTeamList " + " switch from fleet " + teamModel.getCurrentFleetId() + " to fleet " + selectedTeamId);
					showAlertDialog();
				}
			} else {
				// selectedTeamId is set here, because a row was tapped. It is passed on as
				// is.
				com.common.base.util.Logger.log(4,  "ExpeditionTeamList " + " join fleet " + selectedTeamId);
				teamModel.joinFleetById(selectedTeamId);
				finish();
			}
			break;
		case R.id.teamDetailsButton:
			if (selectedTeamId != null) {
				openTeamDetails(selectedTeamId);
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
        // The notifier is this activity itself.
        notifier = this;
        context = this;
		setContentView(R.layout.activity_expedition_list);		
		
		/*
		 * setup toolbar
		 */
		setupToolbar();
		
		/*
		 * init view
		 */
		findViews();
		
		/*
		 *  load information
		 */		
		loadTeamInfo();
		
		/*
		 *  setup list
		 */
		setupList();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws on every resume so rows reflect any changes made on other screens, such as the
		// details page.
		wrapperAdapter.notifyDataSetChanged();
	}

}
