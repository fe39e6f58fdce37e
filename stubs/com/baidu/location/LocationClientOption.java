// Stand-in for the Baidu location SDK's client settings (com.baidu.location); LocationClient uses openGps and
// scanSpan, the rest is kept as given.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    boolean needAddress;
    String addrType;
    boolean needDeviceDirect;
    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;
    boolean ignoreKillProcess;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setAddrType(String type) {
        addrType = type;
    }

    public void setNeedDeviceDirect(boolean need) {
        needDeviceDirect = need;
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    /** Milliseconds between GPS fixes. */
    public void setScanSpan(int ms) {
        scanSpan = ms;
    }

    public void setIgnoreKillProcess(boolean ignore) {
        ignoreKillProcess = ignore;
    }
}
