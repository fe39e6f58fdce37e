/*
 * Runs the application form for one activity. onCreate reads the activity id, wires the buttons,
 * fills the memo spinner and loads the application made so far into a CarRegisterList whose first
 * row is the user. Rows change through the applicant dialog, the saved-applicant selector
 * (answered in onActivityResult) and adjustCount. count must match the number of rows and is set
 * only by updateCount. submitApply checks every row, builds an ActivityParam that also lists
 * dropped applicants as deletions, and sends it. onNotifyAdpater finishes the page when the
 * matching result arrives.
 */
package com.project.gottago.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.common.base.util.Logger;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.model.activity.ActivityModel;
import com.project.gottago.model.activity.ActivityParam;
import com.project.gottago.model.activity.ApplyUserCache;
import com.project.gottago.model.activity.ChangeType;
import com.project.gottago.model.activity.Friend;
import com.project.gottago.model.activity.SubscriptionResult;
import com.project.gottago.ui.widget.ApplyUserDialogController;
import com.project.gottago.ui.widget.CarRegisterItem;
import com.project.gottago.ui.widget.CarRegisterList;
import com.project.gottago.ui.widget.PageNavigator;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Applies to join activity "id" with a number of people and the applicants' details: one row per
 * applicant, the first being the user, edited in the applicant dialog or picked among the saved
 * applicants.
 */
public class ActivityApply extends BaseActivity {
    /**
     * Request code of the saved-applicant selector; onActivityResult ignores any other.
     */
    private static final int SAVED_USERS = 128;
    /**
     * -1 when the intent carries no "id".
     */
    int activityId;
    /**
     * The position chosen in the spinner: the memo.
     */
    int selectedIndex;
    /**
     * How many people join.
     */
    int count = 1;
    private final View.OnClickListener clickListener = new ActivityApplyClickListener(this);
    private CarRegisterList applicants;
    private ApplyUserDialogController dialog;
    /**
     * Set when an application is sent and cleared by the matching result, so results that arrive
     * with nothing pending are ignored.
     */
    private boolean submitted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        activityId = getIntent().getIntExtra("id", -1);
        int[] ids = {R.id.back, R.id.btn_action_commit, R.id.btn_reduce};
        for (int id : ids)
            findViewById(id).setOnClickListener(clickListener);
        // One listener serves the three extra buttons; any id other than apply_new or apply_add is
        // treated as apply_manage.
        View.OnClickListener more = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.apply_new)
                    adjustCount(ActivityApply.this, 1);
                else if (v.getId() == R.id.apply_add)
                    selectSavedUsers();
                else
                    PageNavigator.openManageApplyUsers(ActivityApply.this);
            }
        };
        int[] moreIds = {R.id.apply_new, R.id.apply_add, R.id.apply_manage};
        for (int id : moreIds)
            findViewById(id).setOnClickListener(more);
        Spinner memo = (Spinner) findViewById(R.id.apply_memo);
        memo.setAdapter(new ArrayAdapter<String>(this, R.layout.form_spinner, getResources().getStringArray(R.array.activity_apply_memo_array)));
        memo.setOnItemSelectedListener(new ApplySpinnerListener(this));
        dialog = new ApplyUserDialogController(this, null);
        applicants = new CarRegisterList(this, 1, new ApplyPageListener(this));
        // null when the activity is not loaded, and setData then gets null.
        ActivityModel item = AppModel.getInstance().getActivityModel().getActivity(activityId);
        // The application made so far, as the detail page loaded it
        applicants.setData(item != null ? item.subscription : null, true);
    }

    /**
     * -1 takes the last applicant off (one stays); +1 adds one through the applicant dialog.
     */
    void adjustCount(ActivityApply activity, int delta) {
        // +1 only opens the dialog with position -1 and adds nothing here. For -1, count 3 removes
        // the row at index 2, and count 1 removes nothing. count itself changes only through
        // updateCount.
        if (delta > 0)
            activity.dialog.startEdit(activity.applicants, -1);
        else if (activity.count + delta >= 1)
            activity.applicants.removeItem(activity.applicants.getItem(activity.count - 1));
    }

    void updateCount(int count) {
        this.count = count;
        ((TextView) findViewById(R.id.apply_count)).setText(String.valueOf(count));
    }

    /**
     * A tapped applicant opens in the applicant dialog.
     */
    void selectItem(int position) {
        dialog.startEdit(applicants, position);
    }

    /**
     * The saved applicants to pick from; the user's own row stays.
     */
    private void selectSavedUsers() {
        // own gets row 0's citizen id and selected gets the rest, skipping rows without one: rows
        // [A, B, no id] give own [A] and selected [B].
        ArrayList<String> own = new ArrayList<String>(), selected = new ArrayList<String>();
        Friend[] rows = applicants.getAllData();
        for (int i = 0; i < rows.length; i++)
            if (rows[i].citizenId != null)
                (i == 0 ? own : selected).add(rows[i].citizenId);
        PageNavigator.openApplyUserSelector(this, own, selected, SAVED_USERS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != SAVED_USERS || resultCode != RESULT_OK || data == null)
            return;
        ArrayList<String> picked = data.getStringArrayListExtra("selectedUsers");
        // Walks backwards from the last row to row 1, so the user's row is never removed and
        // removals do not shift rows still to visit. picked.remove both tests and consumes, so
        // afterwards picked holds only new ids. Rows [U, A, B] with picked [B, C] remove A, keep B
        // and leave [C] to add.
        for (int i = count - 1; i > 0; i--) {
            CarRegisterItem row = applicants.getItem(i);
            if (!picked.remove(row.getData().citizenId))
                applicants.removeItem(row);
        }
        for (String citizenId : picked) {
            // Ids missing from the cache are skipped, as is the user's own id, so that row is not
            // added twice.
            Friend user = ApplyUserCache.findUser(citizenId);
            if (user != null && !citizenId.equals(applicants.getItem(0).getData().citizenId))
                applicants.addItem(new Friend(user));
        }
    }

    /**
     * Sends the applicants (the ones taken off since the last application as deleted) once each
     * has a name, an 18-character citizen id and an 11-digit phone number.
     */
    void submitApply() {
        for (Friend user : applicants.getAllData()) {
            // A single null or incomplete row stops the whole submission with a toast, and nothing
            // is sent.
            if (user == null || !user.hasValidIdentity()) {
                mToastMgr.show(this, R.string.apply_dlg_incomplete, 0, false);
                return;
            }
        }
        ActivityParam param = new ActivityParam();
        param.activityId = activityId;
        param.token = mUser.user.token;
        // The memo text at the chosen spinner position.
        param.memo = getResources().getStringArray(R.array.activity_apply_memo_array)[selectedIndex];
        param.friends.addAll(Arrays.asList(applicants.getEditableData()));
        ActivityModel item = AppModel.getInstance().getActivityModel().getActivity(activityId);
        // Applicants of the loaded application that are absent from the new list are sent again as
        // deletions: old [A, B] with new [A] adds a delete copy of B.
        if (item != null && item.subscription != null && item.subscription.organizer.friends != null) {
            for (Friend old : item.subscription.organizer.friends) {
                if (old != null && !param.hasFriend(old)) {
                    Friend gone = new Friend(old);
                    gone.changeType = ChangeType.delete;
                    param.friends.add(gone);
                }
            }
        }
        Logger.log(4, getTag() + "submitApply " + activityId + " " + count);
        // Set before sending, so the reply is recognised in onNotifyAdpater.
        submitted = true;
        mMethodHelper.update(param);
    }

    @Override
    protected int onNotifyAdpater(int what, int arg, Object obj) {
        // Reacts only while a submission is pending and only to the result for this activity. obj
        // is cast without a check, so this notification must carry a SubscriptionResult.
        if (what == 1879113746 && submitted && ((SubscriptionResult) obj).activityId == activityId) {
            submitted = false;
            // The toast runnable is posted to the current thread's looper, so it runs after
            // finish() has been called.
            new Handler().post(new ActivityApplyToastRunnable(this));
            finish();
        }
        // Always 0, whether or not the notification was handled.
        return 0;
    }

    @Override
    protected int getModuleType() {
        return 9;
    }

    @Override
    protected String getTag() {
        return "ActivityApply ";
    }
}
