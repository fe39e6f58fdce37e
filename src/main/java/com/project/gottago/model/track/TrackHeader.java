/*
 * Summary of one track, kept as a fixed 128-byte record: name, id, mode, times, point count,
 * distance, speed, elevation gain, calories and remote id. toBytes and fromBytes must agree field
 * for field on order and width. The mode is stored as an index that modeIndex and modeFromIndex
 * map both ways.
 */
package com.project.gottago.model.track;

import com.lib.util.ByteUtil;
import com.project.gottago.control.TrackMode;

public class TrackHeader {
    /**
     * Fields take 84 bytes: name 0-31, trackId 32, mode 36, startTime 40, endTime 48, pointCount
     * 56, distance 60, speed 64, elevationGain 72, calories 76, remoteId 80; bytes 84-127 stay
     * zero.
     */
    public static int RECORD_SIZE = 128;
    public static int NAME_SIZE = 32;

    public char[] name = null;
    public int trackId = 0;
    public TrackMode mode = null;
    public long startTime = 0;
    public long endTime = 0;
    public int pointCount = 0;
    public int distance = 0;
    public double speed = 0;
    public int elevationGain = 0;
    public int calories = 0;
    public int remoteId = 0;

    
    public TrackHeader(int trackId, TrackMode mode, long startTime) {
        name = new char[NAME_SIZE];
        this.trackId = trackId;
        this.mode = mode;
        this.startTime = startTime;
        endTime = 0;
        pointCount = 0;
        distance = 0;
        speed = 0.0;
        elevationGain = 0;
        calories = 0;
        remoteId = 0;
    }

    /**
     * Indices 0 to 3 map to trekking, running, cycling and driving; any other value read from a
     * file becomes trekking.
     */
    private static TrackMode modeFromIndex(int i) {
        TrackMode mode;
        switch (i) {
        case 0:
            mode = TrackMode.TrackMode_Trekking;
            break;
        case 1:
            mode = TrackMode.TrackMode_Running;
            break;
        case 2:
            mode = TrackMode.TrackMode_Cycling;
            break;
        case 3:
            mode = TrackMode.TrackMode_Driving;
            break;
        default:
            mode = TrackMode.TrackMode_Trekking;
            break;
        }
        return mode;
    }
    
    /**
     * bytes must hold at least the 84 bytes read; speed goes through readDouble with a one-element
     * offset array, so index is still advanced by hand after it.
     */
    public static TrackHeader fromBytes(byte[] bytes) {
        TrackHeader header = new TrackHeader(0, TrackMode.TrackMode_Trekking, 0);
        
        byte[] nameData = new byte[NAME_SIZE]; 
        System.arraycopy(bytes, 0, nameData, 0, NAME_SIZE);
        header.name = ByteUtil.toChars(nameData);
        int index = NAME_SIZE;
        header.trackId = ByteUtil.getInt(bytes, index);
        index += 4; 
        header.mode = modeFromIndex(ByteUtil.getInt(bytes, index));
        index += 4;
        header.startTime = ByteUtil.getLong(bytes, index);
        index += 8;
        header.endTime = ByteUtil.getLong(bytes, index);
        index += 8;
        header.pointCount = ByteUtil.getInt(bytes, index);
        index += 4;
        header.distance = ByteUtil.getInt(bytes, index);
        index += 4;
        header.speed = ByteUtil.readDouble(bytes, new int[]{index});
        index += 8;
        header.elevationGain = ByteUtil.getInt(bytes, index);
        index += 4;
        header.calories = ByteUtil.getInt(bytes, index);
        index += 4;
        header.remoteId = ByteUtil.getInt(bytes, index);
        
        return header;
    }
    
    public static int recordSize() {
        return RECORD_SIZE;
    }
    
    /**
     * A null mode makes the switch throw NullPointerException.
     */
    private int modeIndex() {
        int i = 0;
        switch (mode) {
        case TrackMode_Trekking:
            i = 0;
            break;
        case TrackMode_Running:
            i = 1;
            break;
        case TrackMode_Cycling:
            i = 2;
            break;
        case TrackMode_Driving:
            i = 3;
            break;
        default:
            break;
        }
        
        return i;
    }
    
    public byte[] toBytes() {
        byte[] bytes = new byte[RECORD_SIZE];
        
        byte[] nameData = ByteUtil.toBytes(name);
        // Copies exactly NAME_SIZE bytes, so the converted name must be at least that long;
        // anything past it is dropped.
        System.arraycopy(nameData, 0, bytes, 0, NAME_SIZE);
        
        int index = NAME_SIZE;
        index = ByteUtil.putInt(bytes, index, trackId);
        index = ByteUtil.putInt(bytes, index, modeIndex());
        index = ByteUtil.putLong(bytes, index, startTime);
        index = ByteUtil.putLong(bytes, index, endTime);
        index = ByteUtil.putInt(bytes, index, pointCount);
        index = ByteUtil.putInt(bytes, index, distance);
        index = ByteUtil.putDouble(bytes, index, speed);
        index = ByteUtil.putInt(bytes, index, elevationGain);
        index = ByteUtil.putInt(bytes, index, calories);
        index = ByteUtil.putInt(bytes, index, remoteId);
        
        return bytes;
    }
    
    /**
     * While endTime is still 0 the result is negative, e.g. startTime 1000 gives -1000.
     */
    public long duration() {
        return endTime - startTime;
    }
    
    /**
     * trim drops every leading and trailing char at or below a space, which includes the '\0'
     * padding of an unused name array.
     */
    public String getName() {
        return String.valueOf(name).trim();
    }
}
