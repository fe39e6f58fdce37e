/*
 * Sync state of a track; TrackFile starts every track at Unknown.
 */
package com.project.gottago.model.track;

public enum TrackSyncStatus {
    TrackSyncStatus_Unknown,
    TrackSyncStatus_Remote,
    TrackSyncStatus_Local,
    TrackSyncStatus_Synced,
}
