/*
 * Keeps a device list and a filtered, sorted view, which getCount and getDevice read. addDevice
 * gives each device a sort header built from its citizenId. filter rebuilds the view from the full
 * list and sorts it with DeviceComparator, so the view changes only when filter runs.
 */
package com.project.gottago.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.common.base.util.Logger;
import com.lib.thirdparty.easemob.chatuidemo.utils.UserUtils;
import com.project.gottago.model.activity.UserInfo;

import java.util.Collections;
import java.util.Vector;

@SuppressLint("DefaultLocale")
public class DeviceListModel extends NoopCallback {

    /**
     * This list is public, and devices added here or by addDevice stay hidden from the filtered
     * view until filter is called.
     */
    public Vector devices = new Vector();
    /**
     * Rebuilt in full by filter; positions passed to getDevice index into this view.
     */
    private Vector filteredDevices = new Vector();

    private DeviceComparator comparator;
    private PinyinConverter pinyinHelper;

    public DeviceListModel(Context ctx) {
        comparator = new DeviceComparator(this);
        pinyinHelper = PinyinConverter.getInstance();
        // devices is still empty here, so the view starts empty.
        filteredDevices.addAll(devices);
        Collections.sort(filteredDevices, comparator);
    }

    /**
     * 返回过滤后测试设备的个数
     */
    public int getCount() {
        return filteredDevices.size();
    }

    /**
     * 取得指定位置的测试设备，基于过滤后的总个数
     * 
     * @param pos
     *            设备位置
     */
    public UserInfo getDevice(int pos) {
        return (UserInfo) filteredDevices.get(pos);
    }

    /**
     * 往current list中添加一个设备
     * 
     * @param device
     */
    public void addDevice(UserInfo device) {
        device.setNote(UserUtils.genHeader(device.citizenId));
        devices.add(device);
    }

    @Override
    public void filter(String pattern) {

        filteredDevices.clear();
        Logger.log(4, "filter device with " + pattern + " <-----");

        // A null or empty pattern shows every device.
        if (TextUtils.isEmpty(pattern)) {
            filteredDevices.addAll(devices);
        } else {
            for (UserInfo dev : (Vector<UserInfo>) devices) {
                String title = dev.citizenId;
                // A device matches when its citizenId contains the pattern, ignoring case, or when
                // its pinyin form starts with the pattern, ignoring case. For example, pattern
                // "ab" matches "XABY" by substring.
                if (title.toUpperCase().indexOf(
                        pattern.toString().toUpperCase()) != -1
                        || pinyinHelper.toPinyin(title).toUpperCase()
                                .startsWith(pattern.toString().toUpperCase())) {

                    Logger.log(4, "filterData dev " + title + "filtered <-----");
                    filteredDevices.add(dev);
                }
            }
        }

        Logger.log(4, "devList size " + devices.size() + " devList size "
                + filteredDevices.size() + "filtered <-----");
        Collections.sort(filteredDevices, comparator);
    }

    /**
     * Empties both the full list and the view.
     */
    public void clearDevices() {
        devices.clear();
        filteredDevices.clear();
    }
}
