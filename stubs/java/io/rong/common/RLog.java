// Stand-in for RongCloud IM SDK 2.x (io.rong.common.RLog). The SDK is not served by any registry
// and its IM cloud needs the vendor's app key and servers, so a local in-process stand-in is used.
// The SDK's logger; writes to android.util.Log.
package io.rong.common;

import android.util.Log;

public class RLog {
    public static int e(String tag, String msg) {
        return Log.e(tag, String.valueOf(msg));
    }

    public static int e(String tag, String msg, Throwable tr) {
        return Log.e(tag, String.valueOf(msg), tr);
    }
}
