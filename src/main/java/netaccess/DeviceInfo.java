package netaccess;

import android.os.Build;

/**
 * Who sends the statistics. No statistics service is registered for this app, so the app id is
 * empty, which turns the per-attempt reports off.
 */
public final class DeviceInfo {

    private static final String SDK_VERSION = "1.0";

    private DeviceInfo() {
    }

    /**
     * The app's id at the statistics service; empty while none is registered.
     */
    public static String getAppId() {
        return "";
    }

    public static String getAppVersion() {
        return "";
    }

    public static String getChannel() {
        return "";
    }

    /**
     * The device model, as far as it is known.
     */
    public static String getDeviceId() {
        return Build.MANUFACTURER + "-" + Build.MODEL;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
