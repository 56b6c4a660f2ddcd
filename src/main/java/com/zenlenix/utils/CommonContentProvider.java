/*
 * Exposes boolean flags from the SharePreferenceUtil store to other components through a
 * ContentProvider. query reads the flag named by the URI's "key" parameter and returns it as a
 * one-row, one-column cursor, and update writes a flag from ContentValues. insert, delete and
 * getType do nothing.
 */
package com.zenlenix.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.SharePreferenceUtil;

public class CommonContentProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection
            , @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        String key = uri.getQueryParameter("key");
        // A preference that was never saved yields the default false, so the row then holds 0.
        boolean isOpen = SharePreferenceUtil.getSharePerUtil(getContext()).getBoolean(key, false);
        AppLog.d("dbg", "getSharePerUtil(getContext()).getBoolean:" + isOpen);
        // The single column "value" holds 1 for true and 0 for false; a key saved as true gives
        // one row [1].
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"value"}, 1);
        if (isOpen) {
            matrixCursor.addRow(new Object[]{1});
        } else {
            matrixCursor.addRow(new Object[]{0});
        }
        return matrixCursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }


    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        AppLog.d("dbg", "getAsString:" + values.getAsString("key"));
        // values must hold a "key" string and a Boolean "value". The returned count is always 0,
        // whatever was written.
        SharePreferenceUtil.getSharePerUtil(getContext()).saveBoolean(values.getAsString("key"), values.getAsBoolean("value"));
        return 0;
    }
}
