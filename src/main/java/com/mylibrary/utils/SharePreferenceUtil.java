package com.mylibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wrapper over one SharedPreferences file. getSharePerUtil(context) uses the app's common file;
 * getSharePerUtil(context, name) a file of its own (e.g. "callVideoSignInSendMsg"). Values are
 * written with commit(), so they are on disk before a caller restarts or kills the process
 * (Tool.restartApp right after a save, logout clearing "uid"/"pwd").
 */
public class SharePreferenceUtil {
    /**
     * File used when no name is given, shared by Tool.getSharePreferenceUtil(context).
     */
    public static final String DEFAULT_NAME = "sharePreference";

    private final SharedPreferences sp;

    private SharePreferenceUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharePreferenceUtil getSharePerUtil(Context context) {
        return getSharePerUtil(context, DEFAULT_NAME);
    }

    public static SharePreferenceUtil getSharePerUtil(Context context, String name) {
        return new SharePreferenceUtil(context, name == null || name.length() == 0 ? DEFAULT_NAME : name);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void saveInt(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }
}
