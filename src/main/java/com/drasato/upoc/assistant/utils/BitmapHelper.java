package com.drasato.upoc.assistant.utils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * Holds the one image loader (xUtils BitmapUtils) that the screens share, so its memory and disk
 * caches are shared too. It is built on first use with the application context.
 */
public class BitmapHelper {
    private static BitmapUtils bitmapUtils;

    public static synchronized BitmapUtils getBitmapUtils(Context context) {
        if (bitmapUtils == null) {
            Context app = context.getApplicationContext();
            bitmapUtils = new BitmapUtils(app != null ? app : context);
        }
        return bitmapUtils;
    }
}
