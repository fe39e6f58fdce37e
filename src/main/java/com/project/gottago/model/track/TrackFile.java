/*
 * Working state for one track: its record and name, the streams open on it, the current entry
 * point, its sync status, and modified and deleted flags. The three constructors differ only in
 * where the record comes from: a new header, an existing header or a ready record. Each starts
 * with no streams or entry, Unknown sync status and both flags false.
 */
package com.project.gottago.model.track;

import com.project.gottago.control.TrackMode;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class TrackFile {
    public String name;
    public TrackRecord track;
    public FileOutputStream output;
    public FileInputStream input;
    public TrackPoint entry;
    public TrackSyncStatus syncStatus;
    public boolean modified;
    public boolean deleted;
    

    public TrackFile(int trackId, TrackMode mode, long startTime, String name) {
        track = new TrackRecord(trackId, mode, startTime);
        this.name = name;
        
        output = null;
        input = null;
        entry = null;
        syncStatus = TrackSyncStatus.TrackSyncStatus_Unknown;
        modified = false;
        deleted = false;
    }

    public TrackFile(TrackHeader header, String name) {
        track = new TrackRecord(header);
        this.name = name;
        
        output = null;
        input = null;
        entry = null;
        syncStatus = TrackSyncStatus.TrackSyncStatus_Unknown;
        modified = false;
        deleted = false;
    }

    public TrackFile(TrackRecord track, String name) {
        this.track = track;
        this.name = name;
        
        output = null;
        input = null;
        entry = null;
        syncStatus = TrackSyncStatus.TrackSyncStatus_Unknown;
        modified = false;
        deleted = false;
    }
}
