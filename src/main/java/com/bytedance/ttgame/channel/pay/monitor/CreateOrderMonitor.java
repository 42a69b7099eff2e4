/*
 * Times one create-order request and reports its outcome as monitor events. A caller calls
 * beginMonitorCreateOrder, then exactly one of monitorCreateOrderSuccess or
 * monitorCreateOrderFail, which stops the timer. Each report builds a category object (status 0
 * success, 1 failure), optional metrics (duration on success only) and an extra detail object
 * wrapped under "extra". sendMonitorEvent passes every event to both CommonMonitor and the
 * registered ISdkMonitorLogService; failures also go to a separate error service.
 */
package com.bytedance.ttgame.channel.pay.monitor;

import android.os.SystemClock;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import gsdk.norrimex.CommonMonitor;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderMonitor {

    /**
     * Zero means "not started"; endMonitorCreateOrder treats any non-positive start as no
     * measurement.
     */
    private long mBeginCreateOrderMills = 0;
    private String mProductId;
    private String mSdkOpenId;
    private static final String SERVICE_CREATE_ORDER_STATUS_ALL = "gsdk_union_create_order_status_all";
    private static final String SERVICE_CREATE_ORDER_STATUS_ERROR = "gsdk_union_create_order_status_error";

    public CreateOrderMonitor(String productId, String sdkOpenId) {
        mProductId = productId;
        mSdkOpenId = sdkOpenId;
    }

    /**
     * Calling this again before ending simply restarts the timer from the new uptime.
     */
    public void beginMonitorCreateOrder() {
        mBeginCreateOrderMills = SystemClock.uptimeMillis();
    }

    /**
     * Returns the elapsed uptime since begin, or 0 if begin was never called or the timer was
     * already ended; e.g. begin at 1,000 and end at 1,350 gives 350.
     */
    public long endMonitorCreateOrder() {
        long timeDuration = 0;
        if (mBeginCreateOrderMills > 0) {
            timeDuration = SystemClock.uptimeMillis() - mBeginCreateOrderMills;
        }
        // Resetting makes a second end call return 0 instead of re-measuring from the old start.
        mBeginCreateOrderMills = 0;
        return timeDuration;
    }

    /**
     * Ends the timer first so the duration reflects the moment success is reported.
     */
    public void monitorCreateOrderSuccess() {

        long timeDuration = endMonitorCreateOrder();
        JSONObject jsonObjectCategory = new JSONObject();
        add(jsonObjectCategory, "status", 0L);

        JSONObject jsonObjectMetrics = new JSONObject();
        add(jsonObjectMetrics, "duration", timeDuration);

        JSONObject jsonObjectExtraDetail = new JSONObject();
        // Android's JSONObject drops the key when a String value is null, so a null product or
        // open id is simply absent from the extra.
        add(jsonObjectExtraDetail, "product_id", mProductId);
        add(jsonObjectExtraDetail, "sdk_open_id", mSdkOpenId);

        sendMonitorEvent(SERVICE_CREATE_ORDER_STATUS_ALL, jsonObjectCategory,
                jsonObjectMetrics, generateFinalExtra(jsonObjectExtraDetail));

    }

    /**
     * Failures carry no metrics object, so no duration is reported even though the timer is
     * stopped and reset here.
     */
    public void monitorCreateOrderFail(int errorCode, String errorMsg) {
        endMonitorCreateOrder();
        JSONObject jsonObjCate = new JSONObject();
        add(jsonObjCate, "status", 1L);
        // The int error code widens to the long overload of add.
        add(jsonObjCate, "error_code", errorCode);

        JSONObject jsonObjExt = new JSONObject();
        add(jsonObjExt, "product_id", mProductId);
        add(jsonObjExt, "sdk_open_id", mSdkOpenId);
        add(jsonObjExt, "error_code", errorCode);

        add(jsonObjExt, "error_msg", errorMsg);

        JSONObject finalJsonObj = generateFinalExtra(jsonObjExt);

        // The same category and extra objects go to both the all-status and error-only services,
        // so each failure is counted in both.
        sendMonitorEvent(SERVICE_CREATE_ORDER_STATUS_ALL, jsonObjCate,
                null, finalJsonObj);

        sendMonitorEvent(SERVICE_CREATE_ORDER_STATUS_ERROR, jsonObjCate,
                null, finalJsonObj);
    }


    /**
     * Sends to CommonMonitor first, then to the SDK monitor log service looked up on each call;
     * metrics may be null.
     */
    private void sendMonitorEvent(String serviceName,
                                  JSONObject jsonObjCate, JSONObject jsonObjMetics, JSONObject jsonObjExt) {
        CommonMonitor.monitorEvent(serviceName, jsonObjCate, jsonObjMetics, jsonObjExt);

        ISdkMonitorLogService sdkMonitorLogService =
                ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        sdkMonitorLogService.monitorEvent(serviceName, jsonObjCate, jsonObjMetics, jsonObjExt);
    }

    /**
     * Swallows JSONException after printing the stack trace, so a bad put leaves the key out
     * instead of failing the report.
     */
    public static void add(JSONObject object, String name, long value) {
        try {
            object.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void add(JSONObject object, String name, String value) {
        try {
            object.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the detail under the single key "extra"; a null detail yields an empty object rather
     * than null.
     */
    public static JSONObject generateFinalExtra(JSONObject jsonObjExtraDetail) {
        JSONObject jsonObjectExtra = new JSONObject();
        try {
            if (jsonObjExtraDetail != null) {
                jsonObjectExtra.put("extra", jsonObjExtraDetail);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObjectExtra;
    }

}
