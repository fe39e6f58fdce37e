/*
 * One recorded sample, a timestamp with a LocationPoint and a Coordinate, stored as a 48-byte
 * record: timestamp at 0, location at 8, coordinate at 32.
 */
package com.project.gottago.model.track;

import com.lib.util.ByteUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class TrackPoint {
    private static int SIZE = 8;

    public long timestamp;
    public LocationPoint location;
    public Coordinate coordinate;

    
    /**
     * true gives empty parts ready to fill, though the LocationPoint's LatLng is still null; false
     * leaves both parts null, as fromBytes does before reading them.
     */
    public TrackPoint(boolean compensated) {
    	if (compensated) {
    		location = new LocationPoint();
	        coordinate = new Coordinate();
    	}
    	else
    	{
    		location = null;
	        coordinate = null;
    	}
    }

    
    public static TrackPoint fromBytes(byte[] bytes) {
        TrackPoint ret = new TrackPoint(false);
        
        int index = 0;
        ret.timestamp = ByteUtil.getLong(bytes, index);
        index += 8;
        ret.location = LocationPoint.fromBytes(bytes, index);
        index += LocationPoint.byteSize();
        ret.coordinate = Coordinate.fromBytes(bytes, index);
        
        return ret;
    }
    
    /**
     * Returns null for a null or empty list, else the LatLngs of points whose LatLng is set; each
     * point's location must itself be non-null.
     */
    public static ArrayList extractLocations(ArrayList pointList) {
    	if (pointList != null && pointList.size() > 0) {
    		ArrayList locationList = new ArrayList();
    		Iterator it = pointList.iterator();
    		while (it.hasNext()) {
    			TrackPoint point = (TrackPoint)it.next();
    			if (point.location.location != null)
    				locationList.add(point.location.location);
    		}
    		
    		return locationList;
    	}

    	return null;
    }
    
    public static int byteSize() {
        int size = SIZE + LocationPoint.byteSize() + Coordinate.byteSize();
        
        return size;
    }
        
    /**
     * location, its LatLng and coordinate must all be set, or the conversions throw.
     */
    public byte[] toBytes() {
        byte[] bytes = new byte[byteSize()];
        
        int index = 0;
        index = ByteUtil.putLong(bytes, index, timestamp);
        byte[] locationData = location.toBytes();
        System.arraycopy(locationData, 0, bytes, index, LocationPoint.byteSize());
        index += LocationPoint.byteSize();
        byte[] coordData = coordinate.toBytes();
        System.arraycopy(coordData, 0, bytes, index, Coordinate.byteSize());
        
        return bytes;
    }

}
