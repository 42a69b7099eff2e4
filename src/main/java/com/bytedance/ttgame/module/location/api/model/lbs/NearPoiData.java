/*
 * Read-only from outside, since every field has a getter and none has a setter.
 */
package com.bytedance.ttgame.module.location.api.model.lbs;

import java.util.Map;

/**
 * A POI point: its key, properties, position and distance from the queried location.
 */
public class NearPoiData {
    private double distance;
    private String primaryKey;
    /**
     * The getter returns this map itself rather than a copy, so changes made through it reach this
     * object.
     */
    private Map<String, String> properties;
    /**
     * latLng is the point's own position, kept separately from the distance to the queried
     * position.
     */
    private LatLng latLng;

    public double getDistance() {
        return distance;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
