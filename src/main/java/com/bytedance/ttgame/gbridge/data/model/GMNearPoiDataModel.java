/*
 * Pairs a list of GMNearPoiData points with a next-page token string; both are filled through
 * setters and stay null until then.
 */
package com.bytedance.ttgame.gbridge.data.model;

import java.util.List;

/**
 * A page of nearby POI points as sent to the game.
 */
public class GMNearPoiDataModel {
    private String nextPageToken;
    private List<GMNearPoiData> points;

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public void setPoints(List<GMNearPoiData> points) {
        this.points = points;
    }
}
