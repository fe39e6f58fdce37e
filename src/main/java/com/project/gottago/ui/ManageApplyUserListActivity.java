package com.project.gottago.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.base.util.Logger;
import com.project.gottago.R;
import com.project.gottago.model.activity.Friend;
import com.project.gottago.ui.widget.CarRegisterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The applicants of the user's activities, each accepted or rejected.
 */
public class ManageApplyUserListActivity extends BaseActivity {
    LayoutInflater inflater;
    /**
     * The applicants shown (Friend).
     */
    List users = new ArrayList();
    private final View.OnClickListener clickListener = new ApplyUserClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_apply_user);
        inflater = LayoutInflater.from(this);
        findViewById(R.id.title_0_left_button).setOnClickListener(new ManageApplyCloseListener(this));
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ApplyUserListAdapter(this));
    }

    /**
     * Fills a row with applicant pos; its check box and buttons carry the row's item.
     */
    static void bindItemView(ManageApplyUserListActivity activity, RelativeLayout row, int pos) {
        CarRegisterItem item = new CarRegisterItem((Friend) activity.users.get(pos));
        item.bindView(row);
        int[] ids = {R.id.reject_select, R.id.accept_select};
        for (int id : ids) {
            row.findViewById(id).setTag(item);
            row.findViewById(id).setOnClickListener(activity.clickListener);
        }
        if (item.getCheckBox() != null) {
            item.getCheckBox().setTag(item);
            item.getCheckBox().setOnClickListener(activity.clickListener);
        }
    }

    void setCheckBoxRange(String key) {
        Logger.log(4, getTag() + "setCheckBoxRange " + key);
    }

    void acceptItem(CarRegisterItem item) {
        Logger.log(4, getTag() + "acceptItem " + item.getData());
    }

    void rejectItem(CarRegisterItem item) {
        Logger.log(4, getTag() + "rejectItem " + item.getData());
    }

    @Override
    protected int getModuleType() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "ManageApplyUserListActivity ";
    }
}
