/*
 * Provides location to the bridge in two ways through ILocationCommonService, both using the
 * Application from the supplied provider. One is a direct lookup that returns a JSON string at
 * once. The other is an IP-based lookup that answers later through the GBridgeContext.
 */
package com.bytedance.ttgame.gbridge.module;

import com.bytedance.gbridge.GBridgeContext;
import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.loccom.api.ILocationCommonService;
import com.bytedance.ttgame.module.loccom.api.callback.LocationCallback;
import com.bytedance.ttgame.sdk.module.location.model.Location;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationCommonModule implements BaseModule {

    /**
     * Source of the Application passed to every service call; it is read at call time, not at
     * construction.
     */
    private IApplicationProvider mGameApplication;
    private String mTunnel;

    public LocationCommonModule(String mTunnel, IApplicationProvider gameApplication) {
        this.mGameApplication = gameApplication;
        this.mTunnel = mTunnel;
    }

    @GBridgeMethod(callName = "requestGetLocation", sync = true)
    public String getLocation() {
        SdkLog.i(TAG, "getLocation");
        ILocationCommonService locationCommonService = ComponentsHelper.getComponent(ILocationCommonService.class);
        Location location = locationCommonService.getLocationInfo(mGameApplication.getApplication());
        if (location != null) {
            // The Location is serialized with the shared Gson, so the string's fields follow the
            // Location model.
            return GSON.toJson(location);
        } else {
            SdkLog.i(TAG, "location is empty.");
            // An absent location returns an empty string, not JSON, so callers must check for it
            // before parsing.
            return "";
        }
    }

    @GBridgeMethod(callName = "requestGetLocationByIp")
    public void getLocationByIp(final @GBridgeParam GBridgeContext context) {
        SdkLog.i(TAG, "getLocationByIp");
        ILocationCommonService locationCommonService = ComponentsHelper.getComponent(ILocationCommonService.class);
        locationCommonService.getLocationByIp(mGameApplication.getApplication(), new LocationCallback<Location>() {
            @Override
            public void onSuccess(Location location) {
                // A null location sends back an empty object; only a failure produces a code.
                if (location != null) {
                    try {
                        // The location is serialized with Gson and reparsed, so the context
                        // receives a JSONObject with the same fields.
                        context.callBackResult(new JSONObject(GSON.toJson(location)));
                    } catch (JSONException e) {
                        // If reparsing fails, the error is only logged and no callback is sent, so
                        // the caller gets no answer for this request.
                        SdkLog.e(TAG, "Location turn to JSONObject error e: " + e.getMessage());
                    }
                } else {
                    SdkLog.i(TAG, "location by ip is empty.");
                    context.callBackResult(new JSONObject());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Failures reply with the service's code and message and then log them.
                JSONObject response = new JSONObject();
                BaseModule.add(response, "code", code);
                BaseModule.add(response, "message", msg);
                context.callBackResult(response);

                SdkLog.e(TAG, "getLocation onFailed code: " + code + " des: " + msg);
            }
        });
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
