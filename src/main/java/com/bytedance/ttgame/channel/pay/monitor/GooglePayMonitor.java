/*
 * Times one Google Pay purchase flow and reports success, cancel or failure as monitor events,
 * keyed by product and order id. beginMonitorGooglePay starts the timer; each outcome method stops
 * and resets it. The inherited add and generateFinalExtra helpers build a status category (0
 * success, 1 failure, 2 cancel), a duration metric for success only, and an extra detail wrapped
 * under "extra". Every event goes to both CommonMonitor and the registered ISdkMonitorLogService;
 * failures are sent to the error-only service too.
 */
package com.bytedance.ttgame.channel.pay.monitor;

import android.os.SystemClock;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import gsdk.norrimex.CommonMonitor;

import org.json.JSONObject;

public class GooglePayMonitor extends BaseMonitor {

    /**
     * Zero means "not started"; the end method reports 0 when no start was recorded.
     */
    private long mBeginGooglePayMills = 0;
    private String mProductId;
    private String mOrderId;
    private static final String SERVICE_GOOGLE_PAY_STATUS_ALL = "gsdk_google_pay_status_all";
    private static final String SERVICE_GOOGLE_PAY_STATUS_ERROR = "gsdk_google_pay_status_error";

    public GooglePayMonitor(String productId, String orderId) {
        mProductId = productId;
        mOrderId = orderId;
    }

    public void beginMonitorGooglePay() {
        mBeginGooglePayMills = SystemClock.uptimeMillis();
    }

    /**
     * Returns elapsed uptime since begin, or 0 if never started or already ended; e.g. begin at
     * 2,000 and end at 2,500 gives 500. The reset stops a repeated end from measuring again.
     */
    public long endMonitorGooglePay() {
        long timeDuration = 0;
        if (mBeginGooglePayMills > 0) {
            timeDuration = SystemClock.uptimeMillis() - mBeginGooglePayMills;
        }
        mBeginGooglePayMills = 0;
        return timeDuration;
    }

    public void monitorGooglePaySuccess() {

        long timeDuration = endMonitorGooglePay();
        JSONObject jsonObjectCategory = new JSONObject();
        add(jsonObjectCategory, "status", 0L);

        JSONObject jsonObjectMetrics = new JSONObject();
        add(jsonObjectMetrics, "duration", timeDuration);

        JSONObject jsonObjectExtraDetail = new JSONObject();
        add(jsonObjectExtraDetail, "product_id", mProductId);
        add(jsonObjectExtraDetail, "order_id", mOrderId);

        sendMonitorEvent(SERVICE_GOOGLE_PAY_STATUS_ALL, jsonObjectCategory,
                jsonObjectMetrics, generateFinalExtra(jsonObjectExtraDetail));

    }

    /**
     * Cancel uses status 2 and sends no metrics, so its duration is discarded, and it is not sent
     * to the error service.
     */
    public void monitorGooglePayCancel() {
        endMonitorGooglePay();
        JSONObject jsonObjectCategory = new JSONObject();
        add(jsonObjectCategory, "status", 2L);

        JSONObject jsonObjectExtraDetail = new JSONObject();
        add(jsonObjectExtraDetail, "product_id", mProductId);
        add(jsonObjectExtraDetail, "order_id", mOrderId);

        sendMonitorEvent(SERVICE_GOOGLE_PAY_STATUS_ALL, jsonObjectCategory,
                null, generateFinalExtra(jsonObjectExtraDetail));
    }

    /**
     * Status 1 with the error code in both the category and the extra; the same objects are sent
     * to the all-status and error services.
     */
    public void monitorGooglePayFail(int errorCode, String errorMsg) {
        endMonitorGooglePay();
        JSONObject jsonObjCate = new JSONObject();
        add(jsonObjCate, "status", 1L);
        add(jsonObjCate, "error_code", errorCode);

        JSONObject jsonObjExt = new JSONObject();
        add(jsonObjExt, "product_id", mProductId);
        add(jsonObjExt, "order_id", mOrderId);
        add(jsonObjExt, "error_code", errorCode);

        add(jsonObjExt, "error_msg", errorMsg);

        JSONObject finalJsonObj = generateFinalExtra(jsonObjExt);

        sendMonitorEvent(SERVICE_GOOGLE_PAY_STATUS_ALL, jsonObjCate,
                null, finalJsonObj);

        sendMonitorEvent(SERVICE_GOOGLE_PAY_STATUS_ERROR, jsonObjCate,
                null, finalJsonObj);
    }


    /**
     * Reports to CommonMonitor, then to the SDK monitor log service looked up on each call;
     * metrics may be null.
     */
    private void sendMonitorEvent(String serviceName,
                                  JSONObject jsonObjCate, JSONObject jsonObjMetics, JSONObject jsonObjExt) {
        CommonMonitor.monitorEvent(serviceName, jsonObjCate, jsonObjMetics, jsonObjExt);

        ISdkMonitorLogService sdkMonitorLogService =
                ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        sdkMonitorLogService.monitorEvent(serviceName, jsonObjCate, jsonObjMetics, jsonObjExt);
    }

}
