package com.mylibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast helper. It can be called from any thread: off the main thread the toast is posted to the
 * main looper. The application context is used, so a toast outlives the screen that showed it. A
 * null context or text shows nothing.
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    private static void showToast(Context context, final String text, final int duration) {
        if (context == null || text == null) {
            return;
        }
        Context app = context.getApplicationContext();
        final Context toastContext = app != null ? app : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(toastContext, text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(toastContext, text, duration).show();
                }
            });
        }
    }
}
