// Stand-in for the maker's LBS module (its location provider and POI server are not part of this project): the
// current location is the newest one the system's location service knows (the host or a test sets it), and the
// POIs are kept by the game's server stand-in, per user (the device id).
package com.bytedance.ttgame.module.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.ServerCalls;
import com.bytedance.ttgame.module.location.api.ILocationService;
import com.bytedance.ttgame.module.location.api.callback.LbsCallback;
import com.bytedance.ttgame.module.location.api.model.lbs.ErrorRep;
import com.bytedance.ttgame.module.location.api.model.lbs.LocationDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NearPoiDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NoDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.PoiFilter;
import com.bytedance.ttgame.module.loccom.api.model.ResponseCode;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.ttgame.sdk.module.location.model.Location;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONObject;

public class LocationService implements ILocationService {
    /** The POI server's API. */
    interface Api {
        @FormUrlEncoded
        @POST("/gsdk/lbs/poi/report")
        Call<String> report(@Field("user") String user, @Field("data_set") String dataSet,
                @Field("primary_key") String primaryKey, @Field("properties") String properties,
                @Field("latitude") double latitude, @Field("longitude") double longitude);

        @GET("/gsdk/lbs/poi/near")
        Call<String> near(@Query("user") String user, @Query("data_set") String dataSet,
                @Query("min_distance") double minDistance, @Query("max_distance") double maxDistance,
                @Query("latitude") double latitude, @Query("longitude") double longitude, @Query("num") int num,
                @Query("filters") String filters);

        @FormUrlEncoded
        @POST("/gsdk/lbs/poi/delete")
        Call<String> delete(@Field("user") String user, @Field("data_set") String dataSet,
                @Field("primary_keys") String primaryKeys);
    }

    private static final Gson GSON = new Gson();

    @Override
    public void requestAndUpdateCurrentLocation(Activity activity, LbsCallback<LocationDataResult> callback) {
        android.location.Location here = current(callback);
        if (here != null) {
            LocationDataResult result = new LocationDataResult();
            result.location = new Location();
            result.location.setLatitude(here.getLatitude());
            result.location.setLongitude(here.getLongitude());
            callback.onSuccess(result);
        }
    }

    @Override
    public void reportPoiData(Activity activity, String dataSet, String primaryKey, Map<String, String> properties,
                              LbsCallback<NoDataResult> callback) {
        android.location.Location here = current(callback);
        if (here != null) {
            call(api().report(user(), dataSet, primaryKey, GSON.toJson(properties), here.getLatitude(),
                    here.getLongitude()), callback, data -> callback.onSuccess(new NoDataResult()));
        }
    }

    @Override
    public void getNearPoiData(String dataSet, double minDistance, double maxDistance, double longitude,
                               double latitude, int num, List<PoiFilter> filters,
                               LbsCallback<NearPoiDataResult> callback) {
        call(api().near(user(), dataSet, minDistance, maxDistance, latitude, longitude, num, GSON.toJson(filters)),
                callback, data -> callback.onSuccess(GSON.fromJson(data.toString(), NearPoiDataResult.class)));
    }

    @Override
    public void getNearPoiData(Activity activity, String dataSet, double minDistance, double maxDistance, int num,
                               List<PoiFilter> filters, LbsCallback<NearPoiDataResult> callback) {
        android.location.Location here = current(callback);
        if (here != null) {
            getNearPoiData(dataSet, minDistance, maxDistance, here.getLongitude(), here.getLatitude(), num, filters,
                    callback);
        }
    }

    @Override
    public void deletePoiPoint(String dataSet, List<String> primaryKeys, LbsCallback<NoDataResult> callback) {
        call(api().delete(user(), dataSet, GSON.toJson(primaryKeys)), callback,
                data -> callback.onSuccess(new NoDataResult()));
    }

    /** The newest location a provider knows; null, after telling the callback, when there is none. */
    private static android.location.Location current(LbsCallback<?> callback) {
        LocationManager manager = (LocationManager) ModuleManager.INSTANCE.getAppContext()
                .getSystemService(Context.LOCATION_SERVICE);
        android.location.Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                android.location.Location known = manager.getLastKnownLocation(provider);
                if (known != null && (newest == null || known.getTime() > newest.getTime())) {
                    newest = known;
                }
            }
        } catch (SecurityException e) {
            callback.onFailed(error(ResponseCode.ERROR, "location permission not granted"));
            return null;
        }
        if (newest == null) {
            callback.onFailed(error(ResponseCode.ERROR, "no location known"));
        }
        return newest;
    }

    private static void call(Call<String> call, LbsCallback<?> callback, Consumer<JSONObject> onData) {
        ServerCalls.json(call, ResponseCode.ERROR, answer -> {
            if (answer.optInt("code", -1) == 0) {
                onData.accept(answer.optJSONObject("data") == null ? new JSONObject() : answer.optJSONObject("data"));
            } else {
                callback.onFailed(error(answer.optInt("code"), answer.optString("message")));
            }
        });
    }

    private static ErrorRep error(int code, String message) {
        ErrorRep error = new ErrorRep();
        error.code = code;
        error.msg = message;
        return error;
    }

    private static Api api() {
        return ServerCalls.api(Api.class);
    }

    private static String user() {
        return Rocket.getInstance().getDeviceID(ModuleManager.INSTANCE.getAppContext());
    }
}
