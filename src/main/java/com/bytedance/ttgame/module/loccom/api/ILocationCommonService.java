/*
 * getLocationInfo returns a Location synchronously, while getLocationByIp answers later through a
 * LocationCallback with either the Location or a code and message.
 */
package com.bytedance.ttgame.module.loccom.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.loccom.api.callback.LocationCallback;
import com.bytedance.ttgame.sdk.module.location.model.Location;

/**
 * Device location: the stored one, or a lookup by IP address.
 */
public interface ILocationCommonService extends IModuleApi {

    Location getLocationInfo(Context context);

    void getLocationByIp(Context context, LocationCallback<Location> callback);
}
