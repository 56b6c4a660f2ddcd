package io.rong.app.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

import java.util.List;
import java.util.Locale;

/**
 * Where the chat's location plug-in gets the location to send. There is no map screen here: the
 * device's last known position (from any location provider the app may use) is sent, with its
 * coordinates as the place text; without a known position or the location permission the
 * plug-in is told it failed.
 */
public class LocationProvider implements RongIM.LocationProvider {

    private static LocationProvider instance;

    public static synchronized LocationProvider getLocationProvider() {
        if (instance == null) {
            instance = new LocationProvider();
        }
        return instance;
    }

    private LocationProvider() {
    }

    @Override
    public void onStartLocation(Context context, LocationCallback callback) {
        if (callback == null) {
            return;
        }
        if (!hasPermission(context)) {
            callback.onFailure("没有定位权限");
            return;
        }
        Location location = getLastKnownLocation(context);
        if (location == null) {
            callback.onFailure("无法获取当前位置");
            return;
        }
        String poi = String.format(Locale.US, "纬度%.6f, 经度%.6f", location.getLatitude(), location.getLongitude());
        callback.onSuccess(LocationMessage.obtain(location.getLatitude(), location.getLongitude(), poi, null));
    }

    private static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The newest last-known fix of all enabled providers, or null.
     */
    @SuppressWarnings("MissingPermission")
    private static Location getLastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return best;
    }
}
