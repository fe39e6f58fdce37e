/*
 * Shows one chat group's details screen: a horizontal strip of member avatars, the group name,
 * notification and blocking switches, a clear-history row and an exit or delete button. The
 * activity loads the group by the "groupId" intent extra, builds its views, and then refreshes
 * members and name from the server on a background thread. Taps are routed by view id or by an
 * integer tag to small handlers. Membership, name, blocking and leave actions call EMGroupManager
 * on worker threads and report failures with a toast on the UI thread. The member list is shared
 * between the activity and its adapter, and is edited locally before each server call.
 */
package com.lib.thirdparty.easemob.chatuidemo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.EditText;
import android.support.design.widget.TextInputLayout;

import com.base.common.util.DisplayUtils;
import com.common.base.util.Logger;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.lib.widgets.SimpleViewHolder;
import com.lib.bb.daiqi.BadgedIconButton;
import com.lib.thirdparty.easemob.applib.controller.HXSDKHelper;
import com.lib.thirdparty.easemob.applib.model.HXSDKModel;
import com.lib.thirdparty.easemob.chatuidemo.utils.UserUtils;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.Button;
import com.rey.material.widget.Switch;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.IconManager;
import com.project.gottago.ui.BaseActivity;
import com.project.gottago.ui.widget.MyImageViewEx;
import com.project.gottago.ui.widget.PageNavigator;

import java.util.ArrayList;

/**
 * The owner flag decides what the screen offers: only the owner gets the remove-member button and
 * an editable name, and the bottom button deletes the group instead of leaving it.
 */
public class ChatGroupDetailsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ChatGroupDetailsActivity ";
    /**
     * Local copy of the group looked up in initData; it stays null when the id is unknown, and
     * onCreate then stops before building any views.
     */
    EMGroup mEMGroup;
    /**
     * Member user ids, read back with String casts. The adapter constructor assigns it, so it is
     * null until configViews runs, and the activity and the adapter read and edit the same list.
     */
    ArrayList mUserList;
    /**
     * Computed once in initData by comparing the group owner with the current chat user; it is not
     * refreshed after the server reload.
     */
    boolean mIsGroupOwner;
    HorizontalUserAvatarListAdapter mMemberListAdapter = null;

    String mEMGroupId;
    private Toolbar mToolbar;
    private RecyclerView mMemberList;
    private LinearLayoutManager mMemberListLayoutManager;
    private TextView mGroupNotification;
    private TextView mGroupNickName;
    private Switch mGroupShowNickSwitch;
    private Switch mGroupNoTroubleSwitch;
    Switch mGroupNoMessageSwitch;
    private Switch mGroupNoTopMostSwitch;
    private Switch mGroupToContactSwitch;
    TextView mGroupName;
    private Button mDeleteGroupButton;

    private BadgedIconButton mAddMember;
    private BadgedIconButton mRemoveMember;
    private BadgedIconButton mGroupPic;
    private BadgedIconButton mGroup2Dbarcode;
    private BadgedIconButton mGroupClearHistory;

    /**
     * Request codes passed to the user picker. onActivityResult treats USER_ADD as an add, and any
     * other code returning RESULT_OK as a removal.
     */
    public static final int USER_ADD = 0x7FEA;
    public static final int USER_REMOVE = 0x7FEB;

    /**
     * Static handle to the live screen, set in initData and cleared in onDestroy, so it is null
     * when no details screen exists.
     */
    public static ChatGroupDetailsActivity instance;
    private HXSDKModel model;

    /**
     * Integer tags stored on row views. onClickWithTag switches on them when a click's view id is
     * not one of those handled directly in onClick.
     */
    private static final int TAG_NAME = 1;
    private static final int TAG_PIC = 2;
    private static final int TAG_2DBARCODE = 3;
    private static final int TAG_NO_TROUBLE = 4;
    private static final int TAG_NO_MESSAGE = 5;
    private static final int TAG_TOPMOST = 6;
    private static final int TAG_TO_CONTACTS = 7;
    private static final int TAG_NICKNAME = 8;
    private static final int TAG_SHOW_NICKNAME = 9;
    private static final int TAG_CLEAR_HISTORY = 10;
    private static final int TAG_DELETE_GROUP = 11;


    /**
     * Adapter that shows one rounded avatar per entry of the shared member list; changes to that
     * list only show after notifyDataSetChanged.
     */
    class HorizontalUserAvatarListAdapter
            extends RecyclerView.Adapter<SimpleViewHolder> {
        private int mAvatarSizeinDp;
        private int mAvatarMargininDp;
        private int mAvatarCornerRadius;

        /**
         * Stores the passed list into the outer activity's mUserList instead of a field of its
         * own, which is how the activity gets its member list. The sizes are already pixel values
         * from getDimension, despite the dp names.
         */
        public HorizontalUserAvatarListAdapter(ArrayList list, int avatarSizeinDp, int avatarCornerRadius, int avatarMargininDp) {
            mUserList = list;
            mAvatarSizeinDp = avatarSizeinDp;
            mAvatarCornerRadius = avatarCornerRadius;
            mAvatarMargininDp = avatarMargininDp;
        }

        /**
         * Returning the position as the view type gives each position its own type, so
         * RecyclerView only reuses a view for the same index.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return mUserList.size();
        }


        /**
         * The clicked view's id was set to its adapter position in onBindViewHolder, so it indexes
         * straight into mUserList to find the profile to open; an index left stale by a list
         * change is caught and only logged.
         */
        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (v instanceof MyImageViewEx) {
                        PageNavigator.openUserProfile(ChatGroupDetailsActivity.this, (String) mUserList.get(v.getId()));
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }

            }
        };

        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            // The holder always wraps the MyImageViewEx made in onCreateViewHolder, so this cast
            // matches; the null check only guards a holder without a view.
            MyImageViewEx imageView = (MyImageViewEx) holder.getView();
            if (null != imageView) {
                imageView.setId(position);
                imageView.setOnClickListener(mOnClickListener);
                UserUtils.updateUI((String) mUserList.get(position), imageView, null);
            }
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            MyImageViewEx imageView = new MyImageViewEx(ChatGroupDetailsActivity.this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mAvatarSizeinDp, mAvatarSizeinDp);
            // The margin is split evenly between left and right, so neighbouring avatars are one
            // full margin apart, for example two 8 px halves.
            lp.setMargins(mAvatarMargininDp / 2, 0, mAvatarMargininDp / 2, 0);
            imageView.setLayoutParams(lp);
            imageView.setCornerRadii(mAvatarCornerRadius, mAvatarCornerRadius, mAvatarCornerRadius, mAvatarCornerRadius);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            SimpleViewHolder simpleViewHolder = new SimpleViewHolder(imageView);
            return simpleViewHolder;
        }

    }


    /**
     * Leaves the group on a worker thread: the owner deletes the group for everyone and other
     * members only exit. On success the result is RESULT_OK and this screen closes, and so does
     * the open ChatActivity if there is one, because its conversation no longer exists. On failure
     * a toast chosen by the owner flag is shown.
     */
    final void deleteGroup() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mIsGroupOwner) {
                        EMGroupManager.getInstance().exitAndDeleteGroup(mEMGroupId);
                    } else {
                        EMGroupManager.getInstance().exitFromGroup(mEMGroupId);
                    }
                    // Activity methods such as setResult and finish are posted back to the UI
                    // thread, since the server call runs on a background thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            finish();
                            if (ChatActivity.activityInstance != null) {
                                ChatActivity.activityInstance.finish();
                            }
                        }
                    });

                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int stringresid = mIsGroupOwner ? R.string.delete_group_failed : R.string.exit_group_failed;
                            mToastMgr.showToast(ChatGroupDetailsActivity.this, stringresid, Toast.LENGTH_SHORT, false);
                        }
                    });

                }
            }
        }).start();

    }

    /**
     * A null name, for example from an empty input read by DisplayUtils.getText, does nothing.
     * Otherwise the label is set at once, before the server rename on a worker thread. A failure
     * is only reported by a toast, and the label keeps the new text.
     */
    final void changeGroupName(final String newName) {
        if (null == newName) {
            return;
        }
        mGroupName.setText(newName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMGroupManager.getInstance().changeGroupName(mEMGroupId, newName);
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mToastMgr.showToast(ChatGroupDetailsActivity.this, R.string.change_group_name_failed, Toast.LENGTH_SHORT, false);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Runs synchronously on the calling thread, and is reached only after the clear-history dialog
     * is confirmed.
     */
    final void clearHistory() {
        EMChatManager.getInstance().clearConversation(mEMGroupId);
    }

    /**
     * Needs initViews to have run, because every view field used here is assigned there.
     */
    private void configViews() {
        // A fresh list is passed in, and the adapter constructor turns it into mUserList, so the
        // group's own member collection is never edited by this screen.
        ArrayList list = new ArrayList();
        list.addAll(mEMGroup.getMembers());
        mMemberListLayoutManager = new LinearLayoutManager(this);
        mMemberListLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMemberListAdapter =
                new HorizontalUserAvatarListAdapter(list, (int) getResources().getDimension(R.dimen.group_member_list_avatar_size),
                        (int) getResources().getDimension(R.dimen.group_member_list_avatar_corner_radius), (int) getResources().getDimension(R.dimen.group_member_list_avatar_margin));

        mMemberList.setLayoutManager(mMemberListLayoutManager);
        mMemberList.setAdapter(mMemberListAdapter);

        mGroupName.setText(mEMGroup.getGroupName());
        // The switch shows the opposite of the model's disturbed flag, so checked means no
        // disturbance; onClickNoTrouble inverts it back when saving.
        mGroupNoTroubleSwitch.setCheckedImmediately(!model.isGroupDisturbed(mEMGroupId));
        mGroupNoMessageSwitch.setCheckedImmediately(mEMGroup.isMsgBlocked());

        UserUtils.updateUI(EMChatManager.getInstance().getCurrentUser(), null, mGroupNickName);

        mAddMember.setIconicsIcon(GoogleMaterial.Icon.gmd_add_circle, R.color.icon_tint, 16);
        mAddMember.setOnClickListener(this);
        // Click listeners on the remove button and the group name are set only for the owner, so
        // the rename dialog can only be opened by the owner.
        if (mIsGroupOwner) {
            mRemoveMember.setIconicsIcon(GoogleMaterial.Icon.gmd_remove_circle, R.color.icon_tint, 16);
            mRemoveMember.setOnClickListener(this);
            mGroupName.setOnClickListener(this);
            mDeleteGroupButton.setText(R.string.delete_current_group);
            ((ViewGroup) findViewById(R.id.group_block)).setVisibility(View.GONE);
        } else {
            mRemoveMember.setVisibility(View.GONE);
            mDeleteGroupButton.setText(R.string.exit_current_group);
        }

        // Reloads the group from the server and stores it locally, then on the UI thread refills
        // the shared list, name and block switch from mEMGroup. Any failure is only logged, so the
        // first view stays as it was.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMGroup groupFromServer =
                            EMGroupManager.getInstance().getGroupFromServer(mEMGroupId);
                    EMGroupManager.getInstance().createOrUpdateLocalGroup(groupFromServer);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Clearing and refilling keeps the same list object the adapter reads,
                            // and notifyDataSetChanged then redraws every avatar.
                            mUserList.clear();
                            mUserList.addAll(mEMGroup.getMembers());
                            mMemberListAdapter.notifyDataSetChanged();
                            mGroupName.setText(mEMGroup.getGroupName());
                            mGroupNoMessageSwitch.setCheckedImmediately(mEMGroup.isMsgBlocked());
                        }
                    });

                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }).start();


    }

    private void initData() {
        // The group id comes from the "groupId" extra and is used for every later SDK call.
        mEMGroupId = getIntent().getStringExtra("groupId");
        mEMGroup = EMGroupManager.getInstance().getGroup(mEMGroupId);
        if (mEMGroup == null) {
            finish();
            return;
        } else {
            mIsGroupOwner = mEMGroup.getOwner().equals(EMChatManager.getInstance().getCurrentUser());
            // The content view is set only when the group exists, so the findViewById calls in the
            // later init steps depend on this branch having run.
            setContentView(R.layout.activity_group_details);

            instance = this;
            model = HXSDKHelper.getInstance().getModel();
        }
    }

    /**
     * The navigation arrow returns RESULT_OK before finishing, the same as onBackPressed, so the
     * caller gets the same result either way.
     */
    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Most rows reuse one included layout with shared child ids such as title, value, right_icon
     * and right_switch, so each child is looked up inside its own row group rather than at
     * activity level.
     */
    @SuppressLint("CutPasteId")
    private void initViews() {
        mMemberList = (RecyclerView) findViewById(R.id.group_members_avatar_list);
        mAddMember = (BadgedIconButton) findViewById(R.id.txt_add_group_member);
        mRemoveMember = (BadgedIconButton) findViewById(R.id.txt_remove_group_member);
        ViewGroup nameViewGroup = ((ViewGroup) findViewById(R.id.group_name_view_group));
        ((TextView) nameViewGroup.findViewById(R.id.title)).setText(R.string.group_name_title);
        mGroupName = ((TextView) nameViewGroup.findViewById(R.id.value));
        mGroupName.setTag(TAG_NAME);

        ViewGroup picViewGroup = ((ViewGroup) findViewById(R.id.group_name_pic));
        // The picture, QR-code, top-most and to-contacts rows are hidden here, so they never show
        // on this screen.
        picViewGroup.setVisibility(View.GONE);
        ((TextView) picViewGroup.findViewById(R.id.title)).setText(R.string.group_pic_title);
        mGroupPic = (BadgedIconButton) picViewGroup.findViewById(R.id.right_icon);
        mGroupPic.setTag(TAG_PIC);

        ViewGroup d2bViewGroup = ((ViewGroup) findViewById(R.id.group_2dbarcode));
        d2bViewGroup.setVisibility(View.GONE);
        ((TextView) d2bViewGroup.findViewById(R.id.title)).setText(R.string.group_2dbarcode_title);
        mGroup2Dbarcode = (BadgedIconButton) d2bViewGroup.findViewById(R.id.right_icon);
        mGroup2Dbarcode.setTag(TAG_2DBARCODE);

        ViewGroup nofiViewGroup = ((ViewGroup) findViewById(R.id.group_notification));
        ((TextView) nofiViewGroup.findViewById(R.id.title)).setText(R.string.group_notifiction_title);
        // Found at activity level, not inside the notification row, unlike the other value views.
        mGroupNotification = (TextView) findViewById(R.id.group_notification_value);

        ViewGroup noTroubleViewGroup = ((ViewGroup) findViewById(R.id.group_disturb));
        ((TextView) noTroubleViewGroup.findViewById(R.id.title)).setText(R.string.group_disturb_title);
        mGroupNoTroubleSwitch = (Switch) noTroubleViewGroup.findViewById(R.id.right_switch);
        mGroupNoTroubleSwitch.setTag(TAG_NO_TROUBLE);
        mGroupNoTroubleSwitch.setOnClickListener(this);

        ViewGroup noMessageViewGroup = ((ViewGroup) findViewById(R.id.group_block));
        ((TextView) noMessageViewGroup.findViewById(R.id.title)).setText(R.string.group_block_title);
        mGroupNoMessageSwitch = (Switch) noMessageViewGroup.findViewById(R.id.right_switch);
        mGroupNoMessageSwitch.setTag(TAG_NO_MESSAGE);
        mGroupNoMessageSwitch.setOnClickListener(this);


        ViewGroup topmostViewGroup = ((ViewGroup) findViewById(R.id.group_top));
        topmostViewGroup.setVisibility(View.GONE);
        ((TextView) topmostViewGroup.findViewById(R.id.title)).setText(R.string.group_topmost_title);
        mGroupNoTopMostSwitch = (Switch) topmostViewGroup.findViewById(R.id.right_switch);
        mGroupNoTopMostSwitch.setTag(TAG_TOPMOST);


        ViewGroup toContactViewGroup = ((ViewGroup) findViewById(R.id.group_to_contacts));
        toContactViewGroup.setVisibility(View.GONE);
        ((TextView) toContactViewGroup.findViewById(R.id.title)).setText(R.string.group_to_contacts_title);
        mGroupToContactSwitch = (Switch) toContactViewGroup.findViewById(R.id.right_switch);
        mGroupToContactSwitch.setTag(TAG_TO_CONTACTS);


        ViewGroup nickViewGroup = ((ViewGroup) findViewById(R.id.group_nick_name));
        ((TextView) nickViewGroup.findViewById(R.id.title)).setText(R.string.group_nick_name_title);
        mGroupNickName = (TextView) nickViewGroup.findViewById(R.id.value);
        mGroupNickName.setTag(TAG_NICKNAME);
        mGroupNickName.setOnClickListener(this);

        ViewGroup showNickViewGroup = ((ViewGroup) findViewById(R.id.group_show_nick_name));
        ((TextView) showNickViewGroup.findViewById(R.id.title)).setText(R.string.group_show_nick_name_title);
        mGroupShowNickSwitch = (Switch) showNickViewGroup.findViewById(R.id.right_switch);
        mGroupShowNickSwitch.setTag(TAG_SHOW_NICKNAME);
        mGroupShowNickSwitch.setOnClickListener(this);


        ViewGroup clearViewGroup = ((ViewGroup) findViewById(R.id.group_clear_history));
        ((TextView) clearViewGroup.findViewById(R.id.title)).setText(R.string.group_clear_history);
        mGroupClearHistory = (BadgedIconButton) clearViewGroup.findViewById(R.id.right_icon);
        mGroupClearHistory.setImageDrawable(IconManager.getInstance().getIconForSize(GoogleMaterial.Icon.gmd_delete, R.color.icon_tint, 16));
        mGroupClearHistory.setTag(TAG_CLEAR_HISTORY);
        mGroupClearHistory.setOnClickListener(this);


        // Handled by view id in onClick, so it needs no tag.
        mDeleteGroupButton = (Button) findViewById(R.id.btn_exit_grp);
        mDeleteGroupButton.setOnClickListener(this);
    }

    private void onClickGroupName() {
        showAlterDialog(TAG_NAME);
    }

    private void onClickGroupPic() {
    }

    private void onClick2dBarcode() {
    }

    /**
     * Stores the inverse of the switch: checked (no disturbance) saves disturbed as false.
     */
    private void onClickNoTrouble() {
        model.setGroupDisturbed(mEMGroupId, !mGroupNoTroubleSwitch.isChecked());
    }

    /**
     * The switch value is captured before the thread starts so the block or unblock call and the
     * failure message use the same state. For example, checked true calls blockGroupMessage and on
     * failure shows group_block_on_failed; the switch is left in its new position.
     */
    private void onClickNoMessage() {
        Logger.log(4, TAG + "mGroupNoMessageSwitch " + mGroupNoMessageSwitch.isChecked() + " blocking? " + mEMGroup.isMsgBlocked());
        final boolean checked = mGroupNoMessageSwitch.isChecked();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (checked) {
                        EMGroupManager.getInstance().blockGroupMessage(mEMGroupId);
                    } else {
                        EMGroupManager.getInstance().unblockGroupMessage(mEMGroupId);
                    }
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int stringresid = checked ? R.string.group_block_on_failed : R.string.group_block_off_failed;
                            mToastMgr.showToast(ChatGroupDetailsActivity.this, stringresid, Toast.LENGTH_SHORT, false);
                        }
                    });
                }
            }
        }).start();
    }

    private void onClickTopmost() {
    }

    private void onClickToContact() {
    }

    private void onClickNickName() {
    }

    private void onClickShowNickName() {
    }

    private void onClickClearHistory() {
        showAlterDialog(TAG_CLEAR_HISTORY);
    }

    private void onClickDeletGroupBtn() {
        showAlterDialog(TAG_DELETE_GROUP);
    }

    /**
     * Non-Integer or missing tags are ignored. TAG_DELETE_GROUP has no case here because the
     * delete button is matched by its id in onClick, and unknown numbers fall through with no
     * action.
     */
    private void onClickWithTag(Object tag) {
        if (null == tag || !(tag instanceof Integer)) {
            return;
        }
        int id = (int) tag;
        Logger.log(4, TAG + "onClickWithTag " + id);
        switch (id) {
            case TAG_NAME:
                onClickGroupName();
                break;
            case TAG_PIC:
                onClickGroupPic();
                break;
            case TAG_2DBARCODE:
                onClick2dBarcode();
                break;
            case TAG_NO_TROUBLE:
                onClickNoTrouble();
                break;
            case TAG_NO_MESSAGE:
                onClickNoMessage();
                break;
            case TAG_TOPMOST:
                onClickTopmost();
                break;
            case TAG_TO_CONTACTS:
                onClickToContact();
                break;
            case TAG_NICKNAME:
                onClickNickName();
                break;
            case TAG_SHOW_NICKNAME:
                onClickShowNickName();
                break;
            case TAG_CLEAR_HISTORY:
                onClickClearHistory();
                break;
        }
    }


    /**
     * Only RESULT_OK with extras is acted on; the picker's "selectedUsers" string list goes to
     * addMoreUser when the request code is USER_ADD, and to removeUser for any other code, such as
     * USER_REMOVE.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log(4, TAG + "onActivityResult:  requestCode " + requestCode + " resultCode " + resultCode + " data " + data);
        if (resultCode == RESULT_OK && data != null) {
            try {
                if (null == data.getExtras()) {
                    return;
                }
                if (requestCode == USER_ADD) {
                    addMoreUser(data.getExtras().getStringArrayList("selectedUsers"));
                } else {
                    removeUser(data.getExtras().getStringArrayList("selectedUsers"));
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
            // Returns inside the handled branch; errors from the add or remove step are logged,
            // not rethrown.
            return;
        }
    }

    /**
     * Sets RESULT_OK before closing, matching the toolbar's navigation handler.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Ids matched here win over tags; only other views go to onClickWithTag, and any exception
     * from a handler is logged.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_exit_grp:
                    onClickDeletGroupBtn();
                    break;
                case R.id.txt_add_group_member:
                    // The add picker gets the user's friend usernames together with the current
                    // members, and the remove picker gets only the current members with no second
                    // list; each returns through onActivityResult with its own request code.
                    PageNavigator.openUserSelect(ChatGroupDetailsActivity.this,
                            AppModel.getInstance().getUserModel().getFriendList().getUsernames(), mUserList, "添加成员",
                            USER_ADD);
                    break;
                case R.id.txt_remove_group_member:
                    PageNavigator.openUserSelect(ChatGroupDetailsActivity.this, mUserList, null, "删除成员", USER_REMOVE);
                    break;
                default:
                    onClickWithTag(v.getTag());
                    break;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // no such group: the activity is finishing and has no content view
        if (mEMGroup == null) {
            return;
        }
        initToolbar();
        initViews();
        configViews();
    }

    /**
     * Clears the static handle and the model reference once the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        model = null;
    }

    /**
     * The new users are appended and shown before the server call, and the strip scrolls to the
     * last avatar. For example, 5 members plus 2 picked gives 7 entries and scrolls to index 6.
     * The owner adds directly and a member sends invitations; a failure only shows a toast.
     */
    private void addMoreUser(ArrayList selectedUsers) {
        if (selectedUsers == null || selectedUsers.size() == 0) {
            return;
        }
        mUserList.addAll(selectedUsers);
        mMemberListAdapter.notifyDataSetChanged();
        mMemberListLayoutManager.scrollToPosition(mUserList.size() - 1);
        // The SDK calls take a String array, so the picked ids are copied into one sized to the
        // selection.
        final String[] users = (String[]) selectedUsers.toArray(new String[selectedUsers.size()]);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mIsGroupOwner) {
                        EMGroupManager.getInstance().addUsersToGroup(mEMGroupId, users);
                    } else {
                        EMGroupManager.getInstance().inviteUser(mEMGroupId, users, null);
                    }

                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mToastMgr.showToast(ChatGroupDetailsActivity.this, R.string.add_user_failed, Toast.LENGTH_SHORT, false);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Only the owner removes, and the check is repeated here even though only the owner can see
     * the remove button. The avatars disappear at once, before any server call.
     */
    private void removeUser(final ArrayList selectedUsers) {
        if (selectedUsers == null || selectedUsers.size() == 0 || !mIsGroupOwner) {
            return;
        }
        mUserList.removeAll(selectedUsers);
        mMemberListAdapter.notifyDataSetChanged();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Users are removed one call at a time; the first exception stops the loop, so
                    // users before it stay removed on the server and later ones are not tried.
                    for (String userid : (ArrayList<String>) selectedUsers) {
                        EMGroupManager.getInstance().removeUserFromGroup(mEMGroupId, userid);
                    }
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mToastMgr.showToast(ChatGroupDetailsActivity.this, R.string.delete_user_failed, Toast.LENGTH_SHORT, false);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected String getTag() {
        return null;
    }

    /**
     * Builds a confirm dialog for the name, delete and clear-history tags, and returns at once for
     * any other tag. The name dialog uses an edit-text layout in place of a message. On confirm,
     * the action for the tag runs and then the default positive handling follows.
     */
    private void showAlterDialog(final int tag) {
        String message = null;
        switch (tag) {
            case TAG_NAME:
                break;
            case TAG_DELETE_GROUP:
                // The text depends on whether the user deletes the group as owner or only leaves
                // it.
                message = mIsGroupOwner ? getResources().getString(R.string.delete_group_confirm_message) : getResources().getString(R.string.exit_group_confirm_message);
                break;
            case TAG_CLEAR_HISTORY:
                message = getResources().getString(R.string.clear_history_confirm_message);
                break;
            default:
                return;
        }
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            protected void onBuildDone(Dialog dialog) {
                // Runs after the dialog is built, so the edit field from the content view exists
                // and can be filled with the current name and a hint.
                if (TAG_NAME == tag) {
                    dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ((EditText) dialog.findViewById(R.id.title)).setText(mEMGroup.getGroupName());
                    ((TextInputLayout) dialog.findViewById(R.id.et_value_layout)).setHint(getResources().getString(R.string.group_name_title));
                }
            }

            @Override
            public void onNegativeActionClicked(DialogFragment which) {
                super.onNegativeActionClicked(which);
            }

            @Override
            public void onPositiveActionClicked(DialogFragment which) {
                try {
                    switch (tag) {
                        case TAG_NAME:
                            // The field is read from the shown dialog at confirm time, so the text
                            // the user typed is used, not the text filled in when the dialog was
                            // built.
                            EditText editText = (EditText) which.getDialog().findViewById(R.id.title);
                            changeGroupName(DisplayUtils.getText(editText));
                            break;
                        case TAG_DELETE_GROUP:
                            deleteGroup();
                            break;
                        case TAG_CLEAR_HISTORY:
                            clearHistory();
                            break;
                        // This case cannot be reached, because showAlterDialog already returned
                        // for unsupported tags before building the dialog.
                        default:
                            return;
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
                super.onPositiveActionClicked(which);
            }
        };


        // The content view and the message are set after the builder is made but before the dialog
        // is shown.
        if (TAG_NAME == tag) {
            builder.contentView(R.layout.edittext_input_layout);
        } else {
            builder.message(message);
        }

        builder.positiveAction(getResources().getText(R.string.DIALOG_ACTION_POSITIVE)).negativeAction(getResources().getText(R.string.DIALOG_ACTION_NEGATIVE));

        // Shown as a DialogFragment through the support fragment manager, with no fragment tag.
        DialogFragment.newInstance(builder).show(getSupportFragmentManager(), null);
    }

    @Override
    protected int getModuleType() {
        return 0;
    }
}
