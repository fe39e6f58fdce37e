/*
 * Reports a click on a device list entry to that entry's device, together with the entry id. The
 * event code is fixed when the clicked view is a DeviceListEntry and -1 otherwise, and nothing is
 * sent when the entry has no device.
 */
package com.project.gottago.ui.widget;

import android.view.View;

class DeviceEntryClickListener implements android.view.View.OnClickListener {
    final DeviceListEntry entry;

    DeviceEntryClickListener(DeviceListEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        int notify = -1;
        if (v instanceof DeviceListEntry) {
            notify = 1880178692;
        }
        if (null != entry.device) {
            entry.device.onNotify(notify, entry.entryId);
        }
    }
}
