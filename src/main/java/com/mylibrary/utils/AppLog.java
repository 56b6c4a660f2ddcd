package com.mylibrary.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log used across the app. A null message is logged as "null"
 * instead of making Log throw.
 */
public class AppLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
