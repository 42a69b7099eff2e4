/*
 * This is the location API of the module system. One call fetches and updates the device's current
 * location. The other calls manage POI points kept in named data sets. Every call answers through
 * an LbsCallback with either typed data or an ErrorRep.
 */
package com.bytedance.ttgame.module.location.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.location.api.callback.LbsCallback;
import com.bytedance.ttgame.module.location.api.model.lbs.LocationDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NearPoiDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NoDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.PoiFilter;

import java.util.List;
import java.util.Map;

/**
 * Location service: the device's current location, and POI data sets (report, query nearby,
 * delete).
 */
public interface ILocationService extends IModuleApi {

    void requestAndUpdateCurrentLocation(Activity activity, LbsCallback<LocationDataResult> callback);

    /**
     * primaryKey names the point within dataSet, and properties are string pairs stored with it.
     */
    void reportPoiData(Activity activity, String dataSet, String primaryKey, Map<String, String> properties,
                       LbsCallback<NoDataResult> callback);

    /**
     * This form queries around an explicit longitude and latitude; minDistance and maxDistance
     * bound the range, and filters are PoiFilter conditions.
     */
    void getNearPoiData(String dataSet, double minDistance, double maxDistance, double longitude, double latitude,
                        int num, List<PoiFilter> filters, LbsCallback<NearPoiDataResult> callback);

    /**
     * This form takes an Activity in place of explicit coordinates and otherwise takes the same
     * query arguments.
     */
    void getNearPoiData(Activity activity, String dataSet, double minDistance, double maxDistance, int num,
                        List<PoiFilter> filters, LbsCallback<NearPoiDataResult> callback);

    /**
     * Removes several points of one data set at once, selected by their primary keys.
     */
    void deletePoiPoint(String dataSet, List<String> primaryKeys, LbsCallback<NoDataResult> callback);
}
