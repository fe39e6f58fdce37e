/*
 * Lists the user's devices and keeps that list current: every resume, and every add, delete or
 * change notification, reloads the devices and redraws the adapter. Adding a device runs
 * GeneralTextEditPage for a serial under request 1, wraps the result in a DeviceList and sends it
 * with mMethodHelper.update. A row tap arrives as a notification that carries the device id and
 * opens DeviceProfileConfigurationPage. The static instance is the page most recently created, and
 * it is cleared only by that same page.
 */
package com.project.gottago.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.model.activity.DeviceList;
import com.project.gottago.model.activity.UserInfo;
import com.project.gottago.ui.widget.DeviceListAdapter;

/**
 * The user's devices. instance is the open page, which a device's profile page refreshes after a
 * change. A device is added by the serial number typed into GeneralTextEditPage; a row opens the
 * device's profile.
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
        // Cleared only if no newer page has taken its place, so a second page's instance survives
        // when the first page is destroyed.
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    /**
     * Asks for the device list again and shows the one held.
     */
    void refresh() {
        AppModel.getInstance().getUserModel().loadDevices();
        // The adapter redraws with the devices held right now, before any reloaded list comes
        // back.
        adapter.notifyDataSetChanged();
    }

    void addDevice() {
        Intent intent = new Intent(this, GeneralTextEditPage.class);
        intent.putExtra("previousPageName", getString(R.string.my_devices_title));
        intent.putExtra("currentPageName", getString(R.string.my_devices_serial));
        // Request 1 is the only code that onActivityResult acts on.
        startActivityForResult(intent, 1);
    }

    /**
     * An empty serial is no serial: DeviceList leaves it out, and the list comes back unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String serial = data.getStringExtra("resultString");
            DeviceList list = new DeviceList();
            // Spaces round the serial are trimmed, and an empty serial is passed as null.
            list.addDevice(TextUtils.isEmpty(serial) ? null : serial.trim(), getString(R.string.device_type_default),
                    getString(R.string.device_manufacture_code));
            mMethodHelper.update(list);
        }
    }

    @Override
    protected int onNotifyAdpater(int notifyId, int status, Object data) {
        switch (notifyId) {
        case 1879113756:
            adapter.notifyDataSetChanged();
            break;
        // A device was added, deleted or changed: the list is asked for again.
        case 1879113757:
        case 1879113758:
        case 1879113760:
            refresh();
            break;
        // A row was tapped: data is the device's id.
        case 1880178692:
            // A linear scan by id: the first match opens its profile and stops the loop, and no
            // match does nothing.
            for (int i = 0; i < adapter.getCount(); i++) {
                UserInfo device = (UserInfo) adapter.getItem(i);
                if (device.userId.equals(data)) {
                    Intent intent = new Intent(this, DeviceProfileConfigurationPage.class);
                    intent.putExtra("deviceID", device.userId);
                    intent.putExtra("previousPageName", getString(R.string.my_devices_title));
                    intent.putExtra("currentPageName", device.getName());
                    startActivity(intent);
                    break;
                }
            }
            break;
        }
        // Every notification returns 0, whether or not it was handled.
        return 0;
    }

    @Override
    protected int getModuleType() {
        return 23;
    }

    @Override
    protected String getTag() {
        return "UserManagementMyDevicesListPage ";
    }
}
