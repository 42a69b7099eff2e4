/*
 * Copies a nearby-point search result into GMNearPoiDataModel, carrying over the next-page token
 * and rebuilding each point with its own GMLatLng.
 */
package com.bytedance.ttgame.gbridge.data.mapper;

import com.bytedance.ttgame.gbridge.data.model.GMLatLng;
import com.bytedance.ttgame.gbridge.data.model.GMNearPoiData;
import com.bytedance.ttgame.gbridge.data.model.GMNearPoiDataModel;
import com.bytedance.ttgame.module.location.api.model.lbs.NearPoiData;
import com.bytedance.ttgame.module.location.api.model.lbs.NearPoiDataResult;

import java.util.ArrayList;
import java.util.List;

public class GMLocationMapper {

    private GMLocationMapper() {

    }

    /**
     * A null result returns a fresh model without setting the token or the points. Otherwise
     * points is always set, to an empty list when there are no points.
     */
    public static GMNearPoiDataModel convert(NearPoiDataResult nearPoiDataResult) {
        GMNearPoiDataModel modelResult = new GMNearPoiDataModel();
        if (nearPoiDataResult == null) {
            return modelResult;
        }

        modelResult.setNextPageToken(nearPoiDataResult.getNextPageToken());
        List<NearPoiData> pointList = nearPoiDataResult.getPoints();
        List<GMNearPoiData> modelPointList = new ArrayList<>();
        if (pointList != null && !pointList.isEmpty()) {
            for (NearPoiData item : pointList) {
                // Null points are dropped rather than kept as placeholders.
                if (item == null) {
                    continue;
                }

                GMNearPoiData nearPoiData = new GMNearPoiData();
                nearPoiData.setDistance(item.getDistance());
                nearPoiData.setPrimaryKey(item.getPrimaryKey());
                nearPoiData.setProperties(item.getProperties());

                // Latitude and longitude are copied into a new GMLatLng rather than sharing the
                // source coordinate object.
                GMLatLng latLng = new GMLatLng();
                latLng.setLatitude(item.getLatLng().getLatitude());
                latLng.setLongitude(item.getLatLng().getLongitude());
                nearPoiData.setLatLng(latLng);

                modelPointList.add(nearPoiData);
            }
        }
        modelResult.setPoints(modelPointList);

        return modelResult;
    }

}
