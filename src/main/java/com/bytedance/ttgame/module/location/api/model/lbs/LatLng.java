/*
 * Read-only from outside, since it has private fields, getters, no setters and no constructor, so
 * both values start at 0.
 */
package com.bytedance.ttgame.module.location.api.model.lbs;

/**
 * A position in degrees.
 */
public class LatLng {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
