/*
 * A mutable latitude and longitude pair; both stay 0.0 until their setters are called.
 */
package com.bytedance.ttgame.gbridge.data.model;

/**
 * A POI position as sent to the game.
 */
public class GMLatLng {
    private double latitude;
    private double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
