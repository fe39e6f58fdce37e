// Stand-in for the Baidu map SDK's offline download state (com.baidu.mapapi.map.offline): one city's package.
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
    public static final int DOWNLOADING = 1;
    public static final int WAITING = 2;
    public static final int SUSPENDED = 3;
    public static final int FINISHED = 4;

    public int cityID;
    public String cityName;
    public int serversize;
    /** Percent downloaded, 0 to 100. */
    public int ratio;
    public int status;
    /** A newer package is available. */
    public boolean update;
}
