package com.zenlenix.utils;

import android.app.Activity;

/**
 * The photo picker under its library name: the same as io.rong.app.photo.SelectPhotoTool, which
 * does the work (takePhoto, setUserCrop, onActivityResult giving the picture's path).
 */
public class SelectPhotoTool extends io.rong.app.photo.SelectPhotoTool {
    /**
     * Whether only one picture may be chosen. The camera and the gallery pick of the tool give one
     * picture each time, so this only records the caller's choice.
     */
    private boolean oneSelect = true;

    public SelectPhotoTool(Activity activity) {
        super(activity);
    }

    public void setOneSelect(boolean oneSelect) {
        this.oneSelect = oneSelect;
    }
}
