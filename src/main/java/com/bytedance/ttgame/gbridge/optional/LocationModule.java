/*
 * Maps four bridge calls onto the location service component: fetching the current location,
 * reporting a POI record, querying nearby POIs and deleting POIs. Results go back by two routes.
 * The current location and deletion answer through the caller's GBridgeContext. Reporting and
 * nearby queries first register an event name on this module's tunnel and then send their result
 * as that event from the service callback. Every result except the current-location one is a JSON
 * object with "code" (0 on success, otherwise the service's error code) and "message", and the
 * nearby query also adds "data".
 */
package com.bytedance.ttgame.gbridge.optional;

import android.app.Activity;

import com.bytedance.gbridge.GBridgeContext;
import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.data.mapper.GMLocationMapper;
import com.bytedance.ttgame.gbridge.data.model.GMPoiFilter;
import com.bytedance.ttgame.gbridge.module.BaseModule;
import static com.bytedance.ttgame.gbridge.module.BaseModule.add;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.gbridge.util.JsonMapper;
import com.bytedance.ttgame.module.location.api.ILocationService;
import com.bytedance.ttgame.module.location.api.callback.LbsCallback;
import com.bytedance.ttgame.module.location.api.model.lbs.ErrorRep;
import com.bytedance.ttgame.module.location.api.model.lbs.LocationDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NearPoiDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NoDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.PoiFilter;
import com.bytedance.ttgame.sdk.module.location.model.Location;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationModule implements BaseModule {
    private String mTunnel;
    private IApplicationProvider mGameApplication;
    /**
     * These are the event names sent on mTunnel: GET_RESULT carries the nearby-POI query outcome
     * and REPORT_RESULT the report outcome.
     */
    private static final String GET_RESULT = "requestGetPoiDataResult";
    private static final String REPORT_RESULT = "requestReportPoiDataResult";

    public LocationModule(String tunnel, IApplicationProvider gameApplication) {
        mTunnel = tunnel;
        mGameApplication = gameApplication;
    }

    @GBridgeMethod(callName = "requestAndUpdateCurrentLocation")
    public void getAccurateLocation(@GBridgeParam
                                    GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "getAccurateLocation");
        // The activity is read when the call arrives, so it is whichever activity the provider
        // reports as current at that moment.
        Activity activity = mGameApplication.getCurrentActivity();
        ComponentsHelper.getComponent(ILocationService.class)
                        .requestAndUpdateCurrentLocation(activity, new LbsCallback<LocationDataResult>() {
                            @Override
                            public void onSuccess(LocationDataResult data) {
                                Location location = data.location;
                                try {
                                    // The location is serialized to JSON text with Gson and
                                    // reparsed into a JSONObject. If reparsing fails, an empty
                                    // object is still sent, so the caller always gets exactly one
                                    // callback.
                                    bridgeContext.callBackResult(new JSONObject(GSON.toJson(location)));
                                } catch (JSONException e) {
                                    bridgeContext.callBackResult(new JSONObject());
                                    SdkLog.e("SdkInteraction", "getAccurateLocation location to json error: " + e);
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailed(ErrorRep errorRep) {
                                try {
                                    // On failure the serialized error itself is the callback
                                    // result, so the caller tells success from failure by the
                                    // object's fields, not by a separate channel.
                                    bridgeContext.callBackResult(new JSONObject(GSON.toJson(errorRep)));
                                    SdkLog.e("SdkInteraction", "getAccurateLocation fail. error: " + errorRep);
                                } catch (JSONException e) {
                                    bridgeContext.callBackResult(new JSONObject());
                                    SdkLog.e("SdkInteraction", "getAccurateLocation location to json error: " + e);
                                }
                            }
                        });
    }

    @GBridgeMethod(callName = "requestReportPoiData")
    public void reportPoiData(@GBridgeParam("data")
                              JSONObject json, @GBridgeParam
                              GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "reportPoiData");
        // When "properties" is missing or is not an object, the service receives an empty map.
        JSONObject jsonObject = json.optJSONObject("properties");
        Map<String, String> properties = new HashMap<>();
        if (jsonObject != null) {
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                // optString turns every value into text, so {"level": 5} is stored as "5" and a
                // nested object as its JSON text.
                String value = jsonObject.optString(key);
                properties.put(key, value);
            }
        }

        ILocationService service = ComponentsHelper.getComponent(ILocationService.class);
        Activity activity = mGameApplication.getCurrentActivity();
        // optString yields an empty string for a missing key, so an absent dataSet or primaryKey
        // reaches the service as "".
        String dataSet = json.optString("dataSet");
        String primaryKey = json.optString("primaryKey");

        // The name is registered before the service call, so it is in place whenever either
        // callback sends on it.
        GBridgeManager.registerEvent(mTunnel, REPORT_RESULT);
        service.reportPoiData(activity, dataSet, primaryKey, properties, new LbsCallback<NoDataResult>() {
            @Override
            public void onSuccess(NoDataResult noDataResult) {
                JSONObject result = new JSONObject();
                add(result, "code", 0);
                add(result, "message", "report poi data success");
                GBridgeManager.sendEvent(mTunnel, REPORT_RESULT, result);
            }

            @Override
            public void onFailed(ErrorRep errorRep) {
                JSONObject result = new JSONObject();
                // The failure result carries the service's own error code, with its message
                // appended to a fixed prefix.
                add(result, "code", errorRep.code);
                add(result, "message", "report poi data failed, error:" + errorRep.msg);
                GBridgeManager.sendEvent(mTunnel, REPORT_RESULT, result);
            }
        });
    }

    @GBridgeMethod(callName = "requestGetNearPoiData")
    public void getNearPoiData(@GBridgeParam("data")
                               JSONObject json, @GBridgeParam
                               GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "getNearPoiData");

        ILocationService service = ComponentsHelper.getComponent(ILocationService.class);
        Activity activity = mGameApplication.getCurrentActivity();

        String dataSet = json.optString("dataSet");
        // A missing distance becomes NaN and a missing "num" becomes 0, and these are passed to
        // the service unchanged.
        double min = json.optDouble("minDistance");
        double max = json.optDouble("maxDistance");
        int num = json.optInt("num");
        // Filters are parsed before any event is registered, so malformed filter JSON throws out
        // of this method without registering GET_RESULT or sending a result.
        List<PoiFilter> poiFilter = parseFilter(json.optString("filters"));

        LbsCallback<NearPoiDataResult> callback = new LbsCallback<NearPoiDataResult>() {
            @Override
            public void onSuccess(NearPoiDataResult data) {
                JSONObject result = new JSONObject();
                add(result, "code", 0);
                add(result, "message", "get poi data success");
                // The converted data is serialized here and again for the debug log below.
                add(result, "data", JsonMapper.toJson(GMLocationMapper.convert(data)));
                SdkLog.d("LocationModule", JsonMapper.toJson(GMLocationMapper.convert(data)).toString());
                GBridgeManager.sendEvent(mTunnel, GET_RESULT, result);
            }

            @Override
            public void onFailed(ErrorRep errorRep) {
                JSONObject result = new JSONObject();
                add(result, "code", errorRep.code);
                add(result, "message", "get near poi data failed, error:" + errorRep.msg);
                GBridgeManager.sendEvent(mTunnel, GET_RESULT, result);
            }
        };

        GBridgeManager.registerEvent(mTunnel, GET_RESULT);
        // Explicit coordinates are used only when both keys are present; {"latitude": 39.9} alone
        // falls to the activity-based query. Note the service takes longitude before latitude.
        if (json.has("latitude") && json.has("longitude")) {
            SdkLog.i("SdkInteraction", "getNearPoiData with latitude and longitude");
            service.getNearPoiData(dataSet, min, max, json.optDouble("longitude"), json.optDouble("latitude"), num, poiFilter, callback);
        } else {
            SdkLog.i("SdkInteraction", "getNearPoiData without latitude and longitude");
            service.getNearPoiData(activity, dataSet, min, max, num, poiFilter, callback);
        }
    }

    @GBridgeMethod(callName = "requestDeletePoiData")
    public void delPoiData(@GBridgeParam("dataSet")
                           String dataSet, @GBridgeParam("primaryKeys")
                           List<String> primarykeys, @GBridgeParam
                           GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "delPoiData");
        ILocationService service = ComponentsHelper.getComponent(ILocationService.class);
        // Deletion answers through bridgeContext rather than a tunnel event, with code 0 or the
        // service's error code.
        service.deletePoiPoint(dataSet, primarykeys, new LbsCallback<NoDataResult>() {
            @Override
            public void onSuccess(NoDataResult noDataResult) {
                JSONObject result = new JSONObject();
                add(result, "code", 0);
                add(result, "message", "delete poi data success");
                bridgeContext.callBackResult(result);
            }

            @Override
            public void onFailed(ErrorRep errorRep) {
                JSONObject result = new JSONObject();
                add(result, "code", errorRep.code);
                add(result, "message", "delete poi data failed, error:" + errorRep.msg);
                bridgeContext.callBackResult(result);
            }
        });
    }


    /**
     * Builds service-side PoiFilter objects from a JSON array string, copying key, value and op
     * from each GMPoiFilter in order. Null, blank or "null" text, or an empty array, gives an
     * immutable empty list, since Gson returns null for empty input. Malformed JSON makes Gson
     * throw, and that exception propagates to the caller.
     */
    private List<PoiFilter> parseFilter(String filtersJson) {
        if (filtersJson == null) {
            return Collections.emptyList();
        }

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // GMPoiFilter objects instead of generic maps.
        Type fliterType = new TypeToken<List<GMPoiFilter>>() {
        }.getType();
        List<GMPoiFilter> gmPoiFilters = GSON.fromJson(filtersJson, fliterType);
        if (gmPoiFilters == null || gmPoiFilters.isEmpty()) {
            return Collections.emptyList();
        }

        List<PoiFilter> filters = new ArrayList<>(gmPoiFilters.size());
        for (GMPoiFilter filter : gmPoiFilters) {
            filters.add(new PoiFilter(filter.getKey(), filter.getValue(), filter.getOp()));
        }
        return filters;
    }


    /**
     * This is the same tunnel that the report and nearby-query results are sent on.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
