/*
 * Receives RongCloud push notifications, only logging the push content of arriving ones and doing
 * nothing on a click.
 */
package io.rong.app;

import android.content.Context;

import com.mylibrary.utils.AppLog;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class DemoNotificationReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        AppLog.d("long", "PushNotificationMessage:" + pushNotificationMessage.getPushContent());
        // Both callbacks return false after at most a log line, and neither one acts on the
        // notification itself.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        return false;
    }
}
