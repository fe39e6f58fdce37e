/*
 * Groups a name, a value and a label with a DeviceList reference that is fixed at construction.
 */
package com.project.gottago.model.activity;

class ShareHolder {
	String name;
	String value;
	String label;
	final DeviceList deviceList;

	ShareHolder(final DeviceList deviceList) {
		this.deviceList = deviceList;
	}
}
