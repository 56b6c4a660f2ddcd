package com.zenlenix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.example.baselibry.R;
import com.umeng.analytics.MobclickAgent;
import com.zenlenix.net.WebParam;

/**
 * General helpers of the library. The ones that the app's own
 * com.drasato.upoc.assistant.utils.Utils already has (isMobileNO, getPhoneReplaceStar,
 * startBrows) are passed on to it.
 */
public class Utils {

    /**
     * Reports an analytics event (Umeng custom event). A failing analytics SDK never reaches the
     * caller.
     */
    public static void CustomEvent(Context context, String eventId) {
        if (context == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        try {
            MobclickAgent.onEvent(context, eventId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int dip2px(int dip, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * The placeholder avatar shown while (or instead of) loading a user's picture. type is the
     * kind of person (0 the logged-in assistant or an IM contact, 1 a student, 2 a teacher); the
     * app ships one default avatar, so every kind and user id gets the same picture.
     */
    public static int getDefaultFace(int type, String userId) {
        return R.drawable.icon_teacher;
    }

    public static String getPhoneReplaceStar(String phone) {
        return com.drasato.upoc.assistant.utils.Utils.getPhoneReplaceStar(phone);
    }

    /**
     * Whether the renewal list is in its shopping-cart period, in which renewed students are shown
     * as "已加入到购物车" rather than "已续班". The app is given no such period, so this is false.
     */
    public static boolean isInTime() {
        return false;
    }

    public static boolean isMobileNO(String mobile) {
        return com.drasato.upoc.assistant.utils.Utils.isMobileNO(mobile);
    }

    /**
     * Whether a network connection is up. A null context counts as no network.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Shares a class recommendation. The real app sends a WeChat mini-program card (appId, page
     * path plus extraParams); WeChat is not available here, so the title, description and the
     * web-page fallback url go to the system share sheet as text instead.
     */
    public static void shareXiaochengxu(Context context, String appId, String webUrl, String path,
                                        String extraParams, String title, String description) {
        if (context == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title);
        }
        if (!TextUtils.isEmpty(description)) {
            text.append(text.length() > 0 ? "\n" : "").append(description);
        }
        if (!TextUtils.isEmpty(webUrl)) {
            text.append(text.length() > 0 ? "\n" : "").append(WebParam.serverUrl(webUrl));
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A recording length in seconds as minutes'seconds'', e.g. 125 gives 02'05'' (the format of
     * the recorder screen).
     */
    public static String showAudioTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format("%02d'%02d''", seconds / 60, seconds % 60);
    }

    public static void startBrows(Context context, String href) {
        com.drasato.upoc.assistant.utils.Utils.startBrows(context, href);
    }
}
