/*
 * Turns SDK failure results into log strings or JSON objects with five keys: code, message,
 * extraErrorCode, extraErrorMessage and additionalInfo. Each convertFailInfoToJson overload
 * unwraps the result's gsdkError and delegates to convertGSDKErrorToJson. That method copies the
 * error's fields when there is one, and otherwise builds a client-side fallback carrying
 * GSDK_ACCOUNT_CLIENT_OTHER and the caller's message.
 */
package com.bytedance.ttgame.module.account.bridge.utils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.rocketapi.account.AccountCodeResult;
import com.bytedance.ttgame.rocketapi.account.CookieResult;
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;

import org.json.JSONObject;

public class AccountErrorManager {

    /**
     * Code written into the fallback JSON whenever no GSDKError is available.
     */
    public static final int GSDK_ACCOUNT_CLIENT_OTHER = -105999;
    
    /**
     * Produces comma-separated pairs in the form code=...,message=...,extraErrorCode=..., ending
     * with additionalInfo: and its value; a null error gives an empty string rather than null.
     */
    public static String gsdkErrorToStr(GSDKError gsdkError) {
        return gsdkError != null ?
                "code=" + gsdkError.getCode() +
                        ",message=" + gsdkError.getMessage() +
                        ",extraErrorCode=" + gsdkError.getExtraErrorCode() +
                        ",extraErrorMessage=" + gsdkError.getExtraErrorMessage() +
                        ",additionalInfo:" + gsdkError.getAdditionalInfo() : "";
    }

     /**
      * A null result and a result whose gsdkError is null both end in the fallback JSON, because
      * the null is passed on to convertGSDKErrorToJson. The overloads below follow the same
      * pattern for their own result types.
      */
     public static JSONObject convertFailInfoToJson(UserInfoResult result, String errorMessage) {
        if (result != null) {
            return convertGSDKErrorToJson(result.gsdkError, errorMessage);
        }
        return convertGSDKErrorToJson(null, errorMessage);
    }

     public static JSONObject convertFailInfoToJson(SuccessionCodeResult result, String errorMessage) {
        if (result != null) {
            return convertGSDKErrorToJson(result.gsdkError, errorMessage);
        }
        return convertGSDKErrorToJson(null, errorMessage);
    }

     public static JSONObject convertFailInfoToJson(PeerNetworkUserInfoResult result, String errorMessage) {
        if (result != null) {
            return convertGSDKErrorToJson(result.gsdkError, errorMessage);
        }
        return convertGSDKErrorToJson(null, errorMessage);
    }

     public static JSONObject convertFailInfoToJson(ReleaseResult result, String errorMessage) {
        if (result != null) {
            return convertGSDKErrorToJson(result.gsdkError, errorMessage);
        }
        return convertGSDKErrorToJson(null, errorMessage);
    }

     public static JSONObject convertFailInfoToJson(CookieResult result, String errorMessage) {
        if (result != null) {
            return convertGSDKErrorToJson(result.gsdkError, errorMessage);
        }
        return convertGSDKErrorToJson(null, errorMessage);
    }

     public static JSONObject convertFailInfoToJson(AccountCodeResult result, String errorMessage) {
        if (result != null) {
            return convertGSDKErrorToJson(result.gsdkError, errorMessage);
        }
        return convertGSDKErrorToJson(null, errorMessage);
    }

    /**
     * errorMessage is used only in the fallback branch; when an error is present, its own message
     * is written and errorMessage is ignored.
     */
    public static JSONObject convertGSDKErrorToJson(GSDKError gsdkError, String errorMessage) {
        JSONObject object = new JSONObject();
        if (gsdkError != null) {
            BaseModule.add(object, "code", gsdkError.getCode());
            BaseModule.add(object, "message", gsdkError.getMessage());
            BaseModule.add(object, "extraErrorCode", gsdkError.getExtraErrorCode());
            BaseModule.add(object, "extraErrorMessage", gsdkError.getExtraErrorMessage());
            BaseModule.add(object, "additionalInfo", gsdkError.getAdditionalInfo());
        } else {
            // Example: a null error with message "no network" gives code -105999, message "no
            // network", extraErrorCode 0, and empty extraErrorMessage and additionalInfo, so both
            // branches write the same five keys.
            BaseModule.add(object, "code", GSDK_ACCOUNT_CLIENT_OTHER);
            BaseModule.add(object, "message", errorMessage);
            BaseModule.add(object, "extraErrorCode", 0);
            BaseModule.add(object, "extraErrorMessage", "");
            BaseModule.add(object, "additionalInfo", "");
        }
        return object;
    }

}
