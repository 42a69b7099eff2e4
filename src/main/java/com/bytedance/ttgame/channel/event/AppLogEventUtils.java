/*
 * Builds analytics events for login, channel login, purchase, activation-code, logout and
 * anti-addiction flows. Each event is a JSONObject handed to IMainInternalService.sendLog under a
 * fixed event name. Most login events add login_id and ui_flag read from IGameSdkConfigService,
 * and the login-call and login methods first refresh the app-log custom headers. Purchase events
 * start from payReportCommonParams and overlay the caller's extras through mergeSendData. JSON
 * errors are printed or ignored rather than thrown, and whether the event is still sent depends on
 * whether sendLog sits inside the try block.
 */
package com.bytedance.ttgame.channel.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static methods; LOGIN_TYPE and PHONE_LOGIN_TYPE are keys shared by the login
 * builders.
 */
public class AppLogEventUtils {
    public static final String LOGIN_TYPE = "login_type";
    public static final String PHONE_LOGIN_TYPE = "phone_login_type";

    /**
     * Headers are refreshed before the payload is built. sendLog sits after the try, so the event
     * is sent even if a put fails, carrying whatever fields were already added.
     */
    public static void sendLoginCall() {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        JSONObject datas = new JSONObject();
        try {
            datas.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            datas.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_call", datas);
    }

    /**
     * Same payload and flow as sendLoginCall; only the event name differs.
     */
    public static void sendBsdkLoginCall() {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        JSONObject datas = new JSONObject();
        try {
            datas.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            datas.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_login_call", datas);
    }

    /**
     * Here sendLog is inside the try, so a JSONException drops the event instead of sending a
     * partial one. A null type is passed straight to put, and org.json then omits the key.
     * login_type is added only when it is non-empty.
     */
    public static void sendLogin(String type, String loginType) {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        JSONObject datas = new JSONObject();
        try {
            datas.put("login_way", type);
            datas.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            datas.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            if (!TextUtils.isEmpty(loginType)) {
                datas.put(LOGIN_TYPE, loginType);
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login", datas);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the two-argument overload, a null type or fast becomes an empty string, so login_way
     * and is_fast_login are always present. Example: (null, "1", "") sends is_fast_login "1",
     * login_way "" and no login_type.
     */
    public static void sendLogin(@Nullable String type, @Nullable String fast, String loginType) {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        JSONObject datas = new JSONObject();
        try {
            datas.put("is_fast_login", fast == null ? "" : fast);
            datas.put("login_way", type == null ? "" : type);
            datas.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            datas.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            if (!TextUtils.isEmpty(loginType)) {
                datas.put(LOGIN_TYPE, loginType);
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login", datas);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * No header refresh here, and login_type comes from the stored config rather than from a
     * parameter.
     */
    public static void loginSuccess(@Nullable String type, long duration) {
        JSONObject datas = new JSONObject();
        try {
            datas.put("growth_deepevent", 1);
            datas.put("login_way", type == null ? "" : type);
            datas.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            datas.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            if (!TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType()))
                datas.put(LOGIN_TYPE, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());

            //手机号登录需要发送手机登录类型
            if (!TextUtils.isEmpty(type)) {
                // phone_login_type is added only when type is exactly "phone" and the stored phone
                // login type is non-empty. For any other non-empty type the outer check passes but
                // nothing is added.
                if ("phone".equals(type) && !TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getPhoneLoginType()))
                    datas.put(PHONE_LOGIN_TYPE, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getPhoneLoginType());

            }

            // A duration of zero leaves the field out. Example: 350 adds
            // authorized_passport_login_res_duration 350 and resets the stored duration to 0, so a
            // later success does not send it again.
            if (0 != duration) {
                datas.put("authorized_passport_login_res_duration", duration);
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAuthPassportLoginResDuration(0L);
            }


            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_success", datas);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * error_code is sent as text, so code 1001 becomes "1001". A null msg, type or logid becomes
     * an empty string, so those keys are always present.
     */
    public static void loginFail(@Nullable String type, int code, String msg, @Nullable String logid) {
        JSONObject datas = new JSONObject();
        try {
            datas.put("error_code", String.valueOf(code));
            datas.put("error_msg", msg == null ? "" : msg);
            datas.put("login_way", type == null ? "" : type);
            datas.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            datas.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            datas.put("logid", logid == null ? "" : logid);
            if (!TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType()))
                datas.put(LOGIN_TYPE, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            //手机号登录需要发送手机登录类型
            if (!TextUtils.isEmpty(type)) {
                if ("phone".equals(type) && !TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getPhoneLoginType()))
                    datas.put(PHONE_LOGIN_TYPE, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getPhoneLoginType());
            }
            // sendLog is inside the try, so a JSONException skips the event entirely.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_fail", datas);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same payload as the four-argument overload, plus detail, which is added only when it is
     * non-empty.
     */
    public static void loginFail(@Nullable String type, int code, String msg, @Nullable String detail, @Nullable String logid) {
        JSONObject datas = new JSONObject();
        try {
            datas.put("error_code", String.valueOf(code));
            datas.put("error_msg", msg == null ? "" : msg);
            datas.put("login_way", type == null ? "" : type);
            datas.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            datas.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            datas.put("logid", logid == null ? "" : logid);

            if (!TextUtils.isEmpty(detail))
                datas.put("detail", detail);

            if (!TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType()))
                datas.put(LOGIN_TYPE, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            //手机号登录需要发送手机登录类型
            if (!TextUtils.isEmpty(type)) {
                if ("phone".equals(type) && !TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getPhoneLoginType()))
                    datas.put(PHONE_LOGIN_TYPE, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getPhoneLoginType());

            }

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_fail", datas);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * duration is sent as a number. The event is sent after the try, even if a put fails.
     */
    public static void loginChannelSuccess(long duration) {
        JSONObject datas = new JSONObject();
        try {
            datas.put("duration", duration);
            datas.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            datas.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_channel_success", datas);
    }

    /**
     * Numeric overload: errorCode becomes its decimal string, and a null message becomes "".
     */
    public static void loginChannelFail(int errorCode, String errorMsg, long duration) {
        JSONObject datas = new JSONObject();
        try {
            datas.put("error_code", Integer.toString(errorCode));
            datas.put("error_msg", errorMsg == null ? "" : errorMsg);
            datas.put("duration", duration);
            datas.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            datas.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_channel_fail", datas);
    }

    /**
     * This overload passes the values as given. org.json drops a key that is put with a null
     * value, so a null code or message leaves that key out.
     */
    public static void loginChannelFail(String error_code, String error_msg) {
        JSONObject datas = new JSONObject();
        try {
            datas.put("error_code", error_code);
            datas.put("error_msg", error_msg);
            datas.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            datas.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_channel_fail", datas);
    }

    /**
     * Sends the common pay fields, plus growth_deepevent 1 on the CN flavor. If adding that marker
     * fails, the event is still sent.
     */
    public static void sendPayStart(RocketPayInfo rocketPayInfo){
        JSONObject datas = payReportCommonParams(rocketPayInfo);
        if (FlavorUtilKt.isCnFlavor()) {
            try {
                datas.put("growth_deepevent", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("start_purchase", datas);
    }

    /**
     * Writes growth_deepevent and duration into the caller's own map, so the caller sees these
     * entries afterwards. rocketPayInfo must be non-null whenever extraData is given, since
     * getDuration runs outside any try. With null extras, only the common fields are sent.
     */
    public static void sendPaySuccess(RocketPayInfo rocketPayInfo, HashMap<String, Object> extraData) {
        if ((null != extraData) && FlavorUtilKt.isCnFlavor()) {
            extraData.put("growth_deepevent", 1);
        }
        if (null != extraData) extraData.put("duration", rocketPayInfo.getDuration());
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("purchase_success", mergeSendData(payReportCommonParams(rocketPayInfo), extraData));
    }

    /**
     * Same flow as sendPaySuccess, under the purchase_fail event name.
     */
    public static void sendPayFailed(RocketPayInfo rocketPayInfo, HashMap<String, Object> extraData) {
        if ((null != extraData) && FlavorUtilKt.isCnFlavor()) {
            extraData.put("growth_deepevent", 1);
        }
        if (null != extraData) extraData.put("duration", rocketPayInfo.getDuration());
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("purchase_fail", mergeSendData(payReportCommonParams(rocketPayInfo), extraData));
    }

    /**
     * Catches any Exception, so a getter that throws, including on a null rocketPayInfo, yields
     * the fields added so far instead of failing. currency is fixed, and channel_product_id and
     * pay_type are always empty.
     */
    private static JSONObject payReportCommonParams(RocketPayInfo rocketPayInfo) {
        JSONObject data = new JSONObject();
        try {
            data.put("role_id", rocketPayInfo.getRoleId());
            data.put("currency", "rmb");
            data.put("game_product_id", rocketPayInfo.getProductId());
            data.put("channel_product_id", "");
            data.put("pay_type", "");
            data.put("vip_level", String.valueOf(rocketPayInfo.getRoleVipLevel()));
            data.put("server_id", rocketPayInfo.getServerId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Copies every extra entry into datas, so an extra that uses a common key such as role_id
     * overrides it. If a put throws, null is returned and passed on to sendLog in place of a
     * partial object.
     */
    private static JSONObject mergeSendData(JSONObject datas, HashMap<String, Object> extraData) {
        if (null != extraData) {
            try {
                for (Map.Entry<String, Object> entry : extraData.entrySet()) {
                    datas.put(entry.getKey(), entry.getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return datas;
    }

    /**
     * Both fields are optional: ("", "") gives "{}", and ("E1", "timeout") gives both keys.
     */
    public static String combineExtraMsg(@Nullable String errorCode, @NonNull String errorMessage) {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(errorCode))
                json.put("detailErrorCode", errorCode);
            if (!TextUtils.isEmpty(errorMessage))
                json.put("detailErrorMsg", errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The int code is always written, as a number; for example (5, "") gives
     * {"detailErrorCode":5}.
     */
    public static String combineExtraMsg(int errorCode, @NonNull String errorMessage) {
        JSONObject json = new JSONObject();
        try {
            json.put("detailErrorCode", errorCode);
            if (!TextUtils.isEmpty(errorMessage))
                json.put("detailErrorMsg", errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Sends the event with an empty payload and reads no config.
     */
    public static void reportActivationCodeStatus() {
        JSONObject datas = new JSONObject();
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("activation_code_restricted", datas);
    }

    //礼包兑换-兑换结果上报日志
    public static void reportActivationCodeResult(int code) {
        // The exception from put is swallowed with no output. The event is sent either way, with
        // status holding the raw int code.
        JSONObject datas = new JSONObject();
        try {
            datas.put("status", code);
        } catch (Exception e) {
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("activation_code_convert_result", datas);
    }

    /**
     * type selects the event: 0 sends the account-switch result, 1 sends the logout result, and
     * any other value builds the payload but sends nothing.
     */
    public static void sendLogoutResult(int type, String code, String msg) {
        JSONObject datas = new JSONObject();
        try {
            datas.put("error_code", code);
            datas.put("error_msg", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (type) {
            case 0:
                ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_account_switch_result", datas);
                break;
            case 1:
                ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_account_logout_result", datas);
                break;
        }
    }

    /**
     * ui_flag comes from the parameter here, not from IGameSdkConfigService, and type is sent as
     * text.
     */
    public static void sendAntiAddictionAlert(int type, int uiFlag, String content) {
        JSONObject datas = new JSONObject();
        try {
            datas.put("type", String.valueOf(type));
            datas.put("ui_flag", uiFlag);
            datas.put("content", content);
        } catch (JSONException ignored) {

        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("anti_addiction_alert", datas);
    }

    /**
     * Only the type is sent, as text. The check-details method below builds the same payload under
     * a different event name.
     */
    public static void sendAntiAddictionKnownClick(int type) {
        JSONObject datas = new JSONObject();
        try {
            datas.put("type", String.valueOf(type));
        } catch (JSONException ignored) {

        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("anti_addiction_known_click", datas);
    }

    /**
     * Same payload as sendAntiAddictionKnownClick; a JSONException is ignored and the event is
     * still sent.
     */
    public static void sendAntiAddictionCheckDetailClick(int type) {
        JSONObject datas = new JSONObject();
        try {
            datas.put("type", String.valueOf(type));
        } catch (JSONException ignored) {

        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("anti_addiction_checkdetails_click", datas);
    }
}
