/*
 * A mutable holder for one nearby point: its distance, primary key, string properties and position
 * as a GMLatLng. It has only setters, so distance stays 0.0 and the other fields stay null until
 * they are set.
 */
package com.bytedance.ttgame.gbridge.data.model;

import java.util.Map;

/**
 * A nearby POI point as sent to the game.
 */
public class GMNearPoiData {
    private double distance;
    private String primaryKey;
    private Map<String, String> properties;
    private GMLatLng latLng;

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    public void setLatLng(GMLatLng latLng) {
        this.latLng = latLng;
    }
}
