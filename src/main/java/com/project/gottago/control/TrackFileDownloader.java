/*
 * Receives a finished download of a remote track from the cache manager. It registers the stored
 * copy with its TrackControl as a synced local track, or deletes the track if it was marked
 * deleted during the download.
 */
package com.project.gottago.control;

import com.common.base.util.Logger;
import com.project.gottago.model.track.TrackFile;
import com.project.gottago.model.track.TrackSyncStatus;
import com.project.gottago.model.cache.ResourceClient;
import com.project.gottago.model.cache.ResourceType;

class TrackFileDownloader extends ResourceClient {
    private TrackFile track = null;
    public TrackFileDownloader(final TrackControl control, String remote, String storage, ResourceType type, TrackFile tc) {
        super(remote, storage, type);
        owner = control;
        track = tc;
    }

    @Override
    public void loading() {

    }

    /**
     * Failures are ignored, so the track keeps its earlier status and syncTracks may try again.
     */
    @Override
    public void failed() {

    }

    @Override
    public void consume(Object data)
    {
        if (track != null)
        {
            if (track.deleted) {
                owner.deleteTrack(track);
            } else {
                // mLocalResource becomes the local key, in the list and in tracksByKey.
                track.name = mLocalResource;
                track.syncStatus = TrackSyncStatus.TrackSyncStatus_Synced;
                owner.localTrackKeys.add(track.name);
                owner.tracksByKey.put(track.name, track);
                owner.saveTrackFile(track);
                Logger.log(5, "TrackControl: TrackFileDownloader" + track.name);
            }
        }
    }


    final TrackControl owner;
}
