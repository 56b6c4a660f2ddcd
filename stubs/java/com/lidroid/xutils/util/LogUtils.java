// Stand-in for xUtils 2 (com.lidroid.xutils; not served by any registry): its log helper, which
// logs through android.util.Log with the calling class's name as the tag.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    public static void e(String content) {
        Log.e(callerTag(), String.valueOf(content));
    }

    private static String callerTag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length > 2) {
            String name = trace[2].getClassName();
            return name.substring(name.lastIndexOf('.') + 1);
        }
        return "xUtils";
    }
}
