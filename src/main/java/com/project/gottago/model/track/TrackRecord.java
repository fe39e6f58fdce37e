/*
 * Track header together with a state number, path and file name; both constructors start with
 * state 0 and no path or file name.
 */
package com.project.gottago.model.track;

import com.project.gottago.control.TrackMode;

public class TrackRecord {
    public TrackHeader header;
    public int state;
    public String path;
    public String fileName;
    
    
    public TrackRecord(int trackId, TrackMode mode, long startTime) {
        this.header = new TrackHeader(trackId, mode, startTime);
        
        state = 0;
        path = null;
        fileName = null;
    }
    
    public TrackRecord(TrackHeader header) {
        this.header = header;
        
        state = 0;
        path = null;
        fileName = null;
    }
}
