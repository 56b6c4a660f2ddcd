package com.drasato.upoc.assistant.utils;

/**
 * Converts map coordinates between the datums of Chinese map apps.
 */
public class CoordConvert {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * Baidu (BD-09) to the GCJ-02 datum used by Amap and Tencent maps.
     */
    public static Coord bd_decrypt(double bdLat, double bdLon) {
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new Coord(z * Math.sin(theta), z * Math.cos(theta));
    }
}
