/*
 * An immutable latitude and longitude pair. CoordConvert returns it, and both values are fixed
 * when it is built.
 */
package com.drasato.upoc.assistant.utils;

/**
 * A map position in degrees.
 */
public class Coord {
    private final double lat;
    private final double lon;

    public Coord(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
