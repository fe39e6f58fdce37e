/*
 * Pairs two image records with a note for one photo, as SharingRequest serializes it.
 */
package com.project.gottago.model.activity;

import com.project.gottago.model.track.ImageInfo;

public class PhotoEntry {
    public ImageInfo primaryImage;
    public ImageInfo secondaryImage;
    public String note;
}
