/*
 * Latitude and longitude pair stored as a fixed 16-byte record: latitude in the first 8 bytes,
 * longitude in the next 8.
 */
package com.project.gottago.model.track;

import com.lib.util.ByteUtil;

public class Coordinate {
    private static int BYTE_SIZE = 16;
    
    public double latitude = 0.0;
    public double longitude = 0.0;


    /**
     * Reads from index onward, so bytes must hold at least 16 bytes from there.
     */
    public static Coordinate fromBytes(byte[] bytes, int index) {
        Coordinate coord = new Coordinate();
        
        coord.latitude = ByteUtil.getDouble(bytes, index);
        coord.longitude = ByteUtil.getDouble(bytes, index + 8);
        
        return coord;
    }
    
    public static int byteSize() {
        return BYTE_SIZE;
    }
        
    public byte[] toBytes() {
        byte[] bytes = new byte[BYTE_SIZE];
        
        int index = 0;
        index = ByteUtil.putDouble(bytes, index, latitude);
        index = ByteUtil.putDouble(bytes, index, longitude);
        
        return bytes;
    }
}
