package com.project.gottago.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.common.base.util.Logger;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.ui.widget.DeviceListAdapter;

/**
 * The user's devices. instance is the open page, which a device's profile page refreshes after a
 * change.
 */
public class UserManagementMyDevicesListPage extends BaseActivity {
    static UserManagementMyDevicesListPage instance;
    private DeviceListAdapter adapter;
    private final View.OnClickListener clickListener = new MyDevicesClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_my_devices);
        findViewById(R.id.title_0_left_button).setOnClickListener(clickListener);
        findViewById(R.id.my_devices_add).setOnClickListener(clickListener);
        adapter = new DeviceListAdapter(this, this);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroy() {
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    /**
     * Asks for the device list again and shows the one held.
     */
    void refresh() {
        AppModel.getInstance().getUserModel().loadGroups();
        adapter.notifyDataSetChanged();
    }

    void addDevice() {
        Logger.log(4, getTag() + "addDevice");
    }

    @Override
    protected int getModuleType() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "UserManagementMyDevicesListPage ";
    }
}
