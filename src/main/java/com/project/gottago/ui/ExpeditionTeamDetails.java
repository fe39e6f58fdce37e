/*
 * Shows one team, whose id arrives as the "teamId" intent extra. The screen has a leader header, a
 * horizontal row of member avatars, the team name, an active switch and one action button.
 * onCreate runs four steps in order: toolbar, view lookups, team loading, and populating the
 * views, which needs both the earlier steps. Most controls depend on whether the current user owns
 * the team. For a non-owner they also depend on whether this is the user's current fleet. onClick
 * dispatches by view id. Adding and removing members opens a user picker, and its result returns
 * through onActivityResult under request codes 32762 and 32763.
 */
package com.project.gottago.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.bb.daiqi.BadgedIconButton;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.rey.material.widget.Button;
import com.rey.material.widget.LinearLayout;
import com.project.gottago.ui.widget.TraceTouchLinearLayout;
import com.rey.material.widget.Switch;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.ExpeditionTeamModel;
import com.project.gottago.control.Fleet;
import com.project.gottago.model.cache.ImageViewResourceClient;
import com.project.gottago.ui.adapter.AvatarGridAdapter;
import com.project.gottago.ui.widget.MyImageViewEx;
import com.project.gottago.ui.widget.PageNavigator;

import java.util.ArrayList;

public class ExpeditionTeamDetails extends com.project.gottago.ui.BaseActivity implements View.OnClickListener {

	/**
	 * Prefix for this activity's log lines.
	 */
	private static final String TAG = ExpeditionTeamDetails.class.getSimpleName();
	
	public ExpeditionTeamDetails() {
		
	}

	private String teamId;
	private ExpeditionTeamModel teamModel;
	private Fleet team;
	
	@Override
	protected String getTag() {
		return null;
	}

	@Override
	protected int getModuleType() {
		return 0;
	}
	
	/**
	 * Resolves the team through the team model. populateTeam and onClick dereference team, so a
	 * missing extra or an id with no matching fleet must not reach them.
	 */
	private void loadTeam() {
		teamId = getIntent().getStringExtra("teamId");
		teamModel = AppModel.getInstance().getUserModel().getTeamModel();
		// Fills the inherited mMethodHelper field with the shared data store.
		mMethodHelper = AppModel.getInstance().getDataStore();
		team = teamModel.getFleetById(teamId);
	}
	
	/**************************************************************************
	 * for view
	 **************************************************************************/
	private Toolbar toolbar;
	private LinearLayout headerLayout;
	private MyImageViewEx portraitView;
	private TextView nameView;
	private TextView subtitleView;
	private BadgedIconButton chatButton;
	private android.widget.LinearLayout emptyView = null;
	private RecyclerView memberList;	
	private LinearLayoutManager layoutManager;
	private AvatarGridAdapter memberAdapter = null;
	private BadgedIconButton addMemberButton;
	private BadgedIconButton removeMemberButton;
	private TraceTouchLinearLayout leaderLayout;
	private TextView teamNameView;
	private TextView leaderIdView;
	private android.widget.LinearLayout switchLayout;
	private Switch toggleSwitch;
	private ArrayList memberIds;
	private Button actionButton;
	
	/**
	 * Header and leader sub-views are looked up only inside their containers, so the same id, such
	 * as headerName, can resolve to different views. If a container is missing, its children stay
	 * null and populateTeam fails on them.
	 */
	private void bindViews() {
		headerLayout = (LinearLayout)(findViewById(R.id.headerLayout));
		portraitView = (MyImageViewEx)(findViewById(R.id.fleetPortraitView));
		if (headerLayout != null) {
			nameView = (TextView)headerLayout.findViewById(R.id.headerName);
			subtitleView = (TextView)headerLayout.findViewById(R.id.headerSubtitle);
			chatButton = (BadgedIconButton)headerLayout.findViewById(R.id._iconButton);
		}
		
		// setup member list views
		emptyView = (android.widget.LinearLayout)(findViewById(R.id.emptyView));
		memberList = (RecyclerView) (findViewById(R.id.memberList));	
		addMemberButton = (BadgedIconButton)(findViewById(R.id.addMemberButton));
		removeMemberButton = (BadgedIconButton)(findViewById(R.id.removeMemberButton));
		
		leaderLayout = (TraceTouchLinearLayout)findViewById(R.id.leaderInfo);
		if (leaderLayout != null) {
			teamNameView = (TextView)leaderLayout.findViewById(R.id.leaderName);
			leaderIdView = (TextView)leaderLayout.findViewById(R.id.headerName);
		}
		switchLayout = (android.widget.LinearLayout)findViewById(R.id.switchlayout);
		if (switchLayout != null) {
			toggleSwitch = (Switch)switchLayout.findViewById(R.id.SwitchButton);
		}
		actionButton = (Button)(findViewById(R.id.actionButton));
	}
	
	private void populateTeam() {
		
		// Each section below compares this owner id with the signed-in user id, splitting the view
		// into owner mode and member mode.
		String leaderId = team.getOwnerId();
				
		// setup leader portrait and name
		if (leaderId.equals(AppModel.getInstance().getUserModel().getUserId())) {
			// Owner mode shows the current user's own portrait and display name and hides the chat
			// button, since the owner would be chatting with themself.
			ImageViewResourceClient client = new ImageViewResourceClient(AppModel.getInstance().getUserModel().getPhotoUrl(), portraitView);
			AppModel.getInstance().getUserModel().displayPortrait(client);
			nameView.setText(AppModel.getInstance().getUserModel().getDisplayName());
			subtitleView.setText(getResources().getString(R.string.leader));
			chatButton.setVisibility(View.GONE);
		} else {
			// Member mode loads the leader's portrait and nick through the leader's member entry,
			// and makes the chat button and the whole header clickable.
			ImageViewResourceClient client = new ImageViewResourceClient(AppModel.getInstance().getUserModel().getPhotoUrl(), portraitView);
			team.findMemberById(leaderId).getUser().loadPortrait(client);
			nameView.setText(team.findMemberById(leaderId).getUser().getNick());
			subtitleView.setText(getResources().getString(R.string.leader));
			chatButton.setIconicsIcon(GoogleMaterial.Icon.gmd_chat, R.color.colorAccent, 16);
			chatButton.setOnClickListener(this);
			headerLayout.setOnClickListener(this);
		}	
		
		// setup team info
		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		// Clones the member list so that removing the owner edits only this copy. For example,
		// members [A, B, C] with owner A leave [B, C] as the avatars shown.
		memberIds = (ArrayList)team.getMemberIds().clone();
		memberIds.remove(team.getOwnerId());
		memberAdapter = new AvatarGridAdapter(memberIds, 
				(int)getResources().getDimension(R.dimen.user_portrait_width), 
				(int)getResources().getDimension(R.dimen.user_portrait_height), 
				(int)getResources().getDimension(R.dimen.user_portrait_margin),
				this, this);
		memberList.setLayoutManager(layoutManager);
		memberList.setAdapter(memberAdapter);
		// The logged size is from the team's own list, so it still counts the owner.
		com.common.base.util.Logger.log(4, TAG + "team member size:" + team.getMemberIds().size());
		
		addMemberButton.setIconicsIcon(GoogleMaterial.Icon.gmd_add_circle, R.color.colorAccent, 16);
		addMemberButton.setOnClickListener(this);
		// Only the owner gets a working remove button; for other users it is hidden.
		if (leaderId.equals(AppModel.getInstance().getUserModel().getUserId())) {
			removeMemberButton.setIconicsIcon(GoogleMaterial.Icon.gmd_remove_circle, R.color.colorAccent, 16);
			removeMemberButton.setOnClickListener(this);
		} else {
			removeMemberButton.setVisibility(View.GONE);
		}
		
		
		// setup team name
		teamNameView.setText(team.getFleetName());
		// The team name row is clickable with a ripple only for the owner; other users see it
		// grayed out.
		if (leaderId.equals(AppModel.getInstance().getUserModel().getUserId())) {
			leaderLayout.setOnClickListener(this);
			leaderLayout.setRippleEnabled(true);
		} else {
			teamNameView.setTextColor(getResources().getColor(R.color.lightGray));
			leaderLayout.setRippleEnabled(false);
		}
				
		
		// setup toggle switch
		if (leaderId.equals(AppModel.getInstance().getUserModel().getUserId())) {
			toggleSwitch.setChecked(true);
			toggleSwitch.setClickable(false);
		} else {
			if (team.isActive()) {
				toggleSwitch.setChecked(true);
			} else {
				toggleSwitch.setChecked(false);
			}
			toggleSwitch.setOnClickListener(this);
		}
		
		// setup action button
		if (leaderId.equals(AppModel.getInstance().getUserModel().getUserId())) {
			actionButton.setText(getResources().getString(R.string.disband_team));
		} else if (teamId.equals(teamModel.getCurrentFleetId())) {
			actionButton.setText(getResources().getString(R.string.quit_team));
		} else {
			actionButton.setText(getResources().getString(R.string.join_team));
		}
		actionButton.setOnClickListener(this);
		
	}
	
	private void setupToolbar() {
		toolbar = (Toolbar)(findViewById(R.id.toolbar));
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new ExpeditionDetailsClickListener(this));
		//  设置左边那个返回图标是否显示
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expedition_details);	
		
		/*
		 * setup toolbar
		 */
		setupToolbar();
		
		/*
		 * bind views
		 */
		bindViews();
		
		/*
		 * load team information
		 */
		loadTeam();
		
		/*
		 * populate team information 
		 */
		populateTeam();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		com.common.base.util.Logger.log(4, TAG + "onActivityResult: "+" requestCode "+requestCode+" resultCode "+resultCode+" data "+data);
		// Only successful results are handled. Code 32762 invites the picked users, and 32763
		// removes them from this team; a result without extras is ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == 32762 && data != null && data.getExtras() != null) {
				ArrayList<String> selectedUsers = data.getExtras().getStringArrayList("selectedUsers");
				// A result whose extras lack the "selectedUsers" list only shows a short toast.
				if (selectedUsers == null) {
					Toast.makeText(this, "Wrong info..", Toast.LENGTH_SHORT).show();
				} else {
					AppModel.getInstance().getUserModel().getTeamModel().inviteMembers(selectedUsers);
				}	
			}
			
			if (requestCode == 32763 && data != null && data.getExtras() != null) {
				ArrayList<String> selectedUsers = data.getExtras().getStringArrayList("selectedUsers");
				if (selectedUsers == null) {
					Toast.makeText(this, "Wrong info..", Toast.LENGTH_SHORT).show();
				} else {
					AppModel.getInstance().getUserModel().getTeamModel().removeMembers(teamId, selectedUsers);
				}	
			}
			
		}
	}
	
	@Override
	public void onClick(View sender) {
		com.common.base.util.Logger.log(4, TAG + "onClick " + sender.getId());
		switch (sender.getId()) {
		// Flips the team's active flag, then sets the switch from the model so the two cannot
		// disagree.
		case R.id.SwitchButton:
			if (team.isActive())
				team.setActive(false);
			else
				team.setActive(true);
			toggleSwitch.setChecked(team.isActive());
			break;
		case R.id._iconButton:
			PageNavigator.openChat(this, team.getOwnerId(), -1);
			break;
		case R.id.headerLayout:
			PageNavigator.openUserProfile(this, team.getOwnerId());
			break;
		case R.id.leaderInfo:
			break;
		case R.id.addMemberButton:
			// The add picker offers the user's friends, with the current member ids passed as the
			// second list, and returns under 32762.
			PageNavigator.openUserSelect(this, 
					AppModel.getInstance().getUserModel().getFriendList().getUsernames(), 
					team.getMemberIds(), 
					"添加成员", 32762);
			break;
		case R.id.removeMemberButton:
			// The remove picker offers every member id, including the owner's, and returns under
			// 32763.
			PageNavigator.openUserSelect(this, 
					team.getMemberIds(), 
					null, 
					"删除成员", 
					32763);
			break;
		// Carries out the action named on the button, then closes this screen whatever the branch.
		case R.id.actionButton:
			if (team.getOwnerId().equals(AppModel.getInstance().getUserModel().getUserId())) {
				teamModel.disbandFleet(teamId);
			} else if (teamId.equals(teamModel.getCurrentFleetId())) {
				teamModel.quitFleet(teamId);
			} else {
				teamModel.joinFleetById(teamId);
			}	
			finish();
			break;
		default:
			// Any other click counts only if it is an avatar image whose tag is a user id string,
			// which opens that user's profile.
			if (sender instanceof MyImageViewEx && sender.getTag() instanceof String) {
				PageNavigator.openUserProfile(this, (String)sender.getTag());
			}
			break;
		}
	}

}
