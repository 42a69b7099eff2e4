/*
 * A single public field that holds the Location model from the sdk location package.
 */
package com.bytedance.ttgame.module.location.api.model.lbs;

import com.bytedance.ttgame.sdk.module.location.model.Location;

/**
 * The device's current location.
 */
public class LocationDataResult {
    public Location location;
}
