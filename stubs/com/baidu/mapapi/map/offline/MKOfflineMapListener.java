// Stand-in for the Baidu map SDK's offline map listener (com.baidu.mapapi.map.offline): type
// MKOfflineMap.TYPE_DOWNLOAD_UPDATE with the city id whose download changed.
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {
    void onGetOfflineMapState(int type, int state);
}
