/*
 * Carries one image path and its checked flag between the grid and the result Intent.
 */
package com.lib.thirdparty.photoselector.model;

import java.io.Serializable;

/** One image of the device: its file path and whether the user has chosen it. */
public class PhotoModel implements Serializable {
    /**
     * A fixed id, so the serialized form put into Intent extras reads back.
     */
    private static final long serialVersionUID = 1L;

    private final String path;
    /**
     * The tap handler changes this flag, and the adapter reads it to draw the checkbox.
     */
    private boolean checked;

    public PhotoModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
