package com.drasato.upoc.assistant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drasato.upoc.assistant.BaseApplication;
import com.drasato.upoc.assistant.ui.BaseActivity;

/**
 * UI helpers that need no context from the caller. Resources, toasts and inflating use the
 * application (BaseApplication.getContext()). Starting screens uses the activity in front: the
 * resumed BaseActivity that ui.BaseActivity.activity (or album.BaseActivity.activity) holds from
 * its onResume to its onPause, so the new screen joins its task and results come back to it.
 * With no such activity the screen is started from the application in a new task.
 */
public class UIUtils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * The application context; while the application has not set it, the front activity's.
     */
    public static Context getContext() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                context = activity.getApplicationContext();
            }
        }
        return context;
    }

    /**
     * The resumed activity of the app, or null between screens and in the background.
     */
    private static Activity getCurrentActivity() {
        if (BaseActivity.activity != null) {
            return BaseActivity.activity;
        }
        return com.drasato.upoc.album.BaseActivity.activity;
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static int getColor(int colorId) {
        return getResources().getColor(colorId);
    }

    /**
     * Inflates a layout with no parent, themed by the front activity when there is one.
     */
    public static View inflate(int layoutId) {
        Activity activity = getCurrentActivity();
        return View.inflate(activity != null ? activity : getContext(), layoutId, null);
    }

    public static int dip2px(int dip) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static float sp2px(float sp) {
        return sp * getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Shows a short toast from any thread (posted to the main thread when needed).
     */
    public static void showToastSafe(final String text) {
        if (text == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Context context = getContext();
                if (context != null) {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static void showToastSafe(int resId) {
        showToastSafe(getContext().getString(resId));
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public static void startActivity(Intent intent) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    /**
     * startActivityForResult on the front activity, whose onActivityResult gets the result. With
     * no front activity the screen is still opened, but its result goes nowhere.
     */
    public static void startActivityForResoult(Intent intent, int requestCode) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    /**
     * Shows the standard empty view with the text resource textId when the list has no items.
     */
    public static void setEmptyView(PullToRefreshListView listView, int textId) {
        listView.setEmptyView(Utils.getEmptyView(listView.getContext(), listView.getContext().getString(textId)));
    }

    /**
     * Removes the list's empty view.
     */
    public static void setEmptyViewNull(PullToRefreshListView listView) {
        listView.setEmptyView(null);
    }
}
