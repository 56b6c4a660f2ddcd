/*
 * Thin wrappers over android.util.Log at debug, info and warn levels, each under a caller-supplied
 * tag.
 */
package netaccess;

import android.util.Log;

/**
 * The access client's log, on android.util.Log.
 */
public final class Log2 {

    private Log2() {
    }

    public static void debug(String tag, String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
