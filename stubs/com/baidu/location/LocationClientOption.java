// Stand-in for the Baidu location SDK's client settings (com.baidu.location); LocationClient uses openGps and
// scanSpan, the other settings have nothing to act on here.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    boolean openGps;
    int scanSpan;

    public void setLocationMode(LocationMode mode) {
    }

    /**
     * Ignored, so fixes lack the address the Baidu SDK adds when true.
     */
    public void setIsNeedAddress(boolean need) {
    }

    public void setAddrType(String type) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setCoorType(String type) {
    }

    /** Milliseconds between GPS fixes. */
    public void setScanSpan(int ms) {
        scanSpan = ms;
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }
}
