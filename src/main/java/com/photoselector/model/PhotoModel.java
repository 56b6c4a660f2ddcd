package com.photoselector.model;

import java.io.Serializable;

/**
 * A photo picked on the device, passed between screens in a Serializable list ("photos").
 * originalPath is the file path; the homework screens also use the value "normal" for their
 * add-photo tile.
 */
public class PhotoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String originalPath;

    public PhotoModel() {
    }

    public PhotoModel(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    @Override
    public String toString() {
        return "PhotoModel{originalPath='" + originalPath + "'}";
    }
}
