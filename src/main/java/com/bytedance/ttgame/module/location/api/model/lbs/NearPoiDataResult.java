/*
 * A read-only page: getPoints returns the held list itself rather than a copy, and
 * getNextPageToken returns the stored token.
 */
package com.bytedance.ttgame.module.location.api.model.lbs;

import java.util.List;

/**
 * One page of POI points near a location, with the token of the next page.
 */
public class NearPoiDataResult {
    private String nextPageToken;
    private List<NearPoiData> points;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<NearPoiData> getPoints() {
        return points;
    }
}
