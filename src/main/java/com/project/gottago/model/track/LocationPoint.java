/*
 * Map position plus altitude as a fixed 24-byte record: latitude, longitude and altitude, 8 bytes
 * each, in that order.
 */
package com.project.gottago.model.track;

import com.baidu.mapapi.model.LatLng;
import com.lib.util.ByteUtil;

public class LocationPoint {
    private static int BYTE_SIZE = 24;

    public LatLng location = null;
    public double altitude = 0.0;


    /**
     * Needs 24 bytes from index; for index 8, as TrackPoint uses, it reads offsets 8, 16 and 24.
     */
    public static LocationPoint fromBytes(byte[] bytes, int index) {
        LocationPoint point = new LocationPoint();
        
        double lat = ByteUtil.getDouble(bytes, index);
        index += 8;
        double lon = ByteUtil.getDouble(bytes, index);
        point.location = new LatLng(lat, lon);
        index += 8;
        point.altitude = ByteUtil.getDouble(bytes, index);
        
        return point;
    }
    
    public static int byteSize() {
        return BYTE_SIZE;
    }
        
    /**
     * location must be set first; it starts out null.
     */
    public byte[] toBytes() {
        byte[] bytes = new byte[BYTE_SIZE];
        
        int index = 0;
        index = ByteUtil.putDouble(bytes, index, location.latitude);
        index = ByteUtil.putDouble(bytes, index, location.longitude);
        index = ByteUtil.putDouble(bytes, index, altitude);
        
        return bytes;
    }
}
