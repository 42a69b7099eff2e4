/*
 * A thin delegate: both methods pass their arguments unchanged to static methods of LocationCommon
 * and add no logic or caching of their own.
 */
package com.bytedance.ttgame.module.loccom.impl;

import android.content.Context;

import com.bytedance.ttgame.module.loccom.api.ILocationCommonService;
import com.bytedance.ttgame.module.loccom.api.callback.LocationCallback;
import com.bytedance.ttgame.sdk.module.location.model.Location;

/**
 * The location service: the location saved by LocationCommon, or a lookup by IP address.
 */
public class LocationCommonService implements ILocationCommonService {

    @Override
    public Location getLocationInfo(Context context) {
        // Returns synchronously whatever LocationCommon reads back.
        return LocationCommon.getLocationInfoFromSp(context);
    }

    @Override
    public void getLocationByIp(Context context, LocationCallback<Location> callback) {
        // Returns at once, and the result reaches the caller only through the callback.
        LocationCommon.getLocationByIp(context, callback);
    }
}
