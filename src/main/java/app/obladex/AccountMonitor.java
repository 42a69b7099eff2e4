/*
 * Turns the outcomes of account flows into monitoring events: login variants, binding and
 * unbinding, password and phone steps, succession codes, logoff, device logout and friend-chain
 * checks. Each public monitor method builds three JSON parts with the shared builders near the end
 * of the class: a category holding status 0 or 1 (plus an error code on failures), a metric
 * holding the duration, and an extra holding device id, user id and error details. reportMonitor
 * nests the extra under the "extra" key and hands the event to both CommonMonitor and
 * ISdkMonitorLogService. Most methods then also pass a payload to sendMonitorCommonLog, which
 * posts it as a "game_debug_monitor" common log. Every failure method reports under both an _ALL
 * key and an _ERROR key, so an _ALL key sees successes (status 0) and failures (status 1)
 * together. Every method is static and builds fresh JSON objects on each call, so there is no
 * shared mutable state.
 */
package app.obladex;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;

import app.norrimex.CommonMonitor;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 统一账号 Sdkmonitor 上报
 */
public class AccountMonitor {

    /**
     * Timber tag for the debug traces and exception logs in this class, except in the two
     * friend-chain methods, which log their exceptions under the literal "gsdk" tag instead.
     */
    private static final String TAG = "gsdk_login";

    //【账号接口】
    public static final String CHECK_DY_CAN_ONEKEY_ALL = "check_dy_can_onekey_all";
    public static final String FORGET_PASSWORD_STATUS_ALL = "forget_password_status_all";
    public static final String VISITOR_LOGIN_BSDK_STATUS_ALL = "visitor_login_bsdk_status_all";
    public static final String CHECK_OPEN_FRIEND_CHAIN_PERMISSION_ALL = "check_open_friend_chain_permission_all";
    public static final String CHECK_CODE_ALL = "check_code_all";
    public static final String LOGIN_BSDK_STATUS_ALL = "login_bsdk_status_all";
    public static final String AUTH_LOGIN_PASSPORT_STATUS_ALL = "auth_login_passport_status_all";
    public static final String AUTO_LOGIN_PASSPORT_STATUS_ALL = "auto_login_passport_status_all";
    public static final String CONNECT_ACCOUNT_STATUS_ALL = "connect_account_status_all";
    public static final String VISITOR_LOGIN_PASSPORT_STATUS_ALL = "visitor_login_passport_status_all";
    public static final String AUTH_LOGIN_BSDK_STATUS_ALL = "auth_login_bsdk_status_all";
    public static final String AUTO_LOGIN_BSDK_STATUS_ALL = "auto_login_bsdk_status_all";
    public static final String AUTH_BIND_BSDK_STATUS_ALL = "auth_bind_bsdk_status_all";
    public static final String AUTH_VISITOR_BIND_ALL = "auth_visitor_bind_all";
    public static final String UNBIND_BSDK_STATUS_ALL = "unbind_bsdk_status_all";
    public static final String PHONE_CODE_LOGIN_BSDK_STATUS_ALL = "phone_code_login_bsdk_status_all";
    public static final String PHONE_PASSWORD_LOGIN_BSDK_STATUS_ALL = "phone_password_login_bsdk_status_all";
    public static final String SET_PASSWORD_STATUS_ALL = "set_password_status_all";
    public static final String CHANGE_PASSWORD_STATUS_ALL = "change_password_status_all";
    public static final String BIND_PHONE_STATUS_ALL = "bind_phone_status_all";
    public static final String QUERY_DEVICE_INFO_ALL = "query_device_info_all";
    public static final String LAST_ACCOUNT_STATUS_ALL = "last_account_status_all";
    public static final String BIND_THIRD_STATUS_ALL = "bind_third_status_all";
    public static final String UNBIND_THIRD_STATUS_ALL = "unbind_third_status_all";
    public static final String PHONE_BIND_VISTOR_STATUS_ALL = "phone_bind_vistor_status_all";
    public static final String PHONE_LOGIN_PASSPORT_STATUS_ALL = "phone_login_passport_status_all";
    public static final String PHONE_ONEKEY_LOGIN_STATUS_ALL = "phone_onekey_login_status_all";
    public static final String PHONE_ONEKEY_GET_MOBILE_STATUS_ALL = "phone_onekey_get_mobile_status_all";
    /**
     * This sits among the service keys but is only ever used as a field name inside the extra
     * object of bind events, where it holds 0 or 1 derived from an isChangeBind flag.
     */
    public static final String CHANGE_BIND = "change_bind";
    public static final String LOGOUT_DEVICE_STATUS_ALL = "logout_device_status_all";
    /**
     * Each _ERROR key pairs with the _ALL key that has the same stem. A failure method sends the
     * same payload to both, so a new operation needs a matching pair of keys, while its success
     * path only touches the _ALL key.
     */
    public static final String CHECK_DY_CAN_ONEKEY_ERROR = "check_dy_can_onekey_error";
    public static final String FORGET_PASSWORD_STATUS_ERROR = "forget_password_status_error";
    public static final String VISITOR_LOGIN_BSDK_STATUS_ERROR = "visitor_login_bsdk_status_error";
    public static final String CHECK_OPEN_FRIEND_CHAIN_PERMISSION_ERROR = "check_open_friend_chain_permission_error";
    public static final String CHECK_CODE_ERROR = "check_code_error";
    public static final String LOGIN_BSDK_STATUS_ERROR = "login_bsdk_status_error";
    public static final String AUTH_LOGIN_PASSPORT_STATUS_ERROR = "auth_login_passport_status_error";
    public static final String AUTO_LOGIN_PASSPORT_STATUS_ERROR = "auto_login_passport_status_error";
    public static final String CONNECT_ACCOUNT_STATUS_ERROR = "connect_account_status_error";
    public static final String VISITOR_LOGIN_PASSPORT_STATUS_ERROR = "visitor_login_passport_status_error";
    public static final String AUTH_LOGIN_BSDK_STATUS_ERROR = "auth_login_bsdk_status_error";
    public static final String AUTO_LOGIN_BSDK_STATUS_ERROR = "auto_login_bsdk_status_error";
    public static final String AUTH_BIND_BSDK_STATUS_ERROR = "auth_bind_bsdk_status_error";
    public static final String AUTH_VISITOR_BIND_ERROR = "auth_visitor_bind_error";
    public static final String UNBIND_BSDK_STATUS_ERROR = "unbind_bsdk_status_error";
    public static final String PHONE_CODE_LOGIN_BSDK_STATUS_ERROR = "phone_code_login_bsdk_status_error";
    public static final String PHONE_PASSWORD_LOGIN_BSDK_STATUS_ERROR = "phone_password_login_bsdk_status_error";
    public static final String SET_PASSWORD_STATUS_ERROR = "set_password_status_error";
    public static final String CHANGE_PASSWORD_STATUS_ERROR = "change_password_status_error";
    public static final String BIND_PHONE_STATUS_ERROR = "bind_phone_status_error";
    public static final String QUERY_DEVICE_INFO_ERROR = "query_device_info_error";
    public static final String LAST_ACCOUNT_STATUS_ERROR = "last_account_status_error";
    public static final String BIND_THIRD_STATUS_ERROR = "bind_third_status_error";
    public static final String UNBIND_THIRD_STATUS_ERROR = "unbind_third_status_error";
    public static final String PHONE_BIND_VISTOR_STATUS_ERROR = "phone_bind_vistor_status_error";
    public static final String PHONE_LOGIN_PASSPORT_STATUS_ERROR = "phone_login_passport_status_error";
    public static final String PHONE_ONEKEY_LOGIN_STATUS_ERROR = "phone_onekey_login_status_error";
    public static final String PHONE_ONEKEY_GET_MOBILE_STATUS_ERROR = "phone_onekey_get_mobile_status_error";
    public static final String LOGOUT_DEVICE_STATUS_ERROR = "logout_device_status_error";
    /**
     * Used by releaseGuestFail and releaseGuestSuccess. The success path still goes through
     * categoryObjectFail(0, 0), so even a successful release carries an error_code field set to 0.
     */
    public static final String RELEASE_GUEST_ALL = "release_guest_all";
    public static final String RELEASE_GUEST_ERROR = "release_guest_error";
    public static final String ACCOUNT_LOGOFF_ALL = "account_logoff_all";
    public static final String ACCOUNT_LOGOFF_ERROR = "account_logoff_error";

    /**
     * The query and change keys are used by methods that read the current user from
     * AccountManager. They fall back to -1 when AccountManager returns no TTUserInfo.
     */
    public static final String SUCCESSION_CODE_QUERY_ALL = "succession_code_query_all";;
    public static final String SUCCESSION_CODE_CHANGE_ALL = "succession_code_change_all";
    public static final String SUCCESSION_CODE_QUERY_ERROR = "succession_code_query_error";
    public static final String SUCCESSION_CODE_CHANGE_ERROR = "succession_code_change_error";

    /**
     * The create keys follow the same pattern as query and change. The login keys instead take
     * their user id from the caller and add no user_id on failure.
     */
    public static final String SUCCESSION_CODE_CREATE_ERROR = "succession_code_create_error";
    public static final String SUCCESSION_CODE_LOGIN_ERROR = "succession_code_login_error";
    public static final String SUCCESSION_CODE_CREATE_ALL = "succession_code_create_all";
    public static final String SUCCESSION_CODE_LOGIN_ALL = "succession_code_login_all";

    /**
     * 【账号埋点】
     */
    public static final String AUTHCODE_CANCEL = "authcode_cancel";
    public static final String AUTHCODE_FAIL = "authcode_fail";
    public static final String PHONECODE_FAIL = "phonecode_fail";
    public static final String PASSPORT_FAIL = "passport_fail";
    public static final String BSDK_FAIL = "bsdk_fail";
    public static final String CHECK_FAIL = "check_fail";
    public static final String AUTH_LOGIN = "auth_login";
    public static final String LOGIN_ERROR = "login_error";

    /**passportSDK打点**/
    public static final String PASSPORT_FAIL_LESS_KEY = "passport_less_key";
    public static final String PASSPORT_FAIL_GET_PHONE = "passport_fail_get_phone";
    public static final String PASSPORT_FAIL_LOGIN = "passport_fail_login";

    /**
     * 【常用字段】用户ID
     */
    private static final String USER_ID = "user_id";


    /**
     * Written only by detailFailExtraObject, which is reached through the seven-argument
     * authLoginFailMonitor. They carry a second code and message beside error_code and error_msg,
     * as strings.
     */
    public static final String DETAIL_ERROR_CODE = "detail_error_code";
    public static final String DETAIL_ERROR_MSG = "detail_error_msg";
    /**
     * 【常用字段】错误码
     */
    public static final String ERROR_CODE = "error_code";
    /**
     * 【常用字段】错误原因
     */
    public static final String ERROR_MSG = "error_msg";
    /**
     * 【常用字段】复用接口，错误路径
     */
    public static final String FAIL_PATH = "fail_path";
    /**
     * 【常用字段】登录方式
     */
    public static final String LOGIN_WAY = "login_way";
    /**
     * 【常用字段】设备id
     */
    public static final String DEVICE_ID = "device_id";
    /**
     * 【常用字段】扩展字段
     */
    public static final String EXTRA = "extra";
    /**
     * 【常用字段】耗时时间
     */
    public static final String DURATION = "duration";
    /**
     * 【常用字段】状态码
     */
    public static final String STATUS = "status";

    //扩展字段
    /**
     * 【扩展字段】是否是修改
     */
    public static final String MODIFY = "modify";
    public static final String SET = "set";
    /**
     * 【扩展字段】验证码
     */
    public static final String VERIFY_CODE = "verify_code";
    /**
     * 【扩展字段】密码
     */
    public static final String PASSWORD = "password";
    /**
     * 【扩展字段】是否拥有操作权限
     */
    public static final String HAVE_PERMISSION = "has_permission";
    /**
     * 【扩展字段】平台id
     */
    public static final String PLATFORM_ID = "platform_id";
    /**
     * 【扩展字段】下一步操作
     */
    public static final String NEXT_ACTION = "next_action";
    /**
     * 【扩展字段】关联类型
     */
    public static final String CONNECT_TYPE = "connect_type";
    /**
     * 【扩展字段】密码类型
     */
    public static final String PASSWORD_TYPE = "password_type";
    /**
     * 密码设置开始
     */
    public static final String PASSWORD_SET_START = "password_set_start";
    /**
     * 获取验证码执行
     */
    public static final String PASSWORD_SET_GETVERIFYCODE = "password_set_getVerifycode";
    /**
     * 密码设置执行
     */
    public static final String PASSWORD_SET_SURE = "password_set_sure";
    public static final String SWITCH_LOGIN = "switch_login";

    public static final String SWITCH_ACCOUNT_FAIL = "switch_account_fail";
    /**
     * 【扩展字段】绑定类型
     */
    public static final String BIND_WAY = "bind_way";
    /**
     * 【扩展字段】解绑类型
     */
    public static final String UNBIND_WAY = "unbind_way";
    /**
     * 手机绑定游客账号成功
     */
    public static final String BSDK_CHECK_BIND_VISITOR_SUCCESS = "bsdk_check_bind_visitor_success";
    /**
     * 手机绑定游客账号被取消
     */
    public static final String BSDK_BIND_VISITOR_CANCEL_FAIL = "bsdk_bind_visitor_cancel_fail";
    public static final String PHONE_CHCEK_UNUSABLE_FAIL = "phone_check_unusable_fail";
    public static final String PHONE_GET_AVALIABLR_FAIL = "phone_getAvalible_fail";
    public static final String PHONE_VERFIY_PASSWORD_FAIL = "phone_verify_password_fail";
    public static final String VERIFY_ORIGIN_PHONE_FAIL = "verify_origin_phone_fail"; //留给原手机号认证失败
    public static final String PASSPORT_REGISTER_LOGIN_FAIL = "passport_register_login_fail";

    /**
     * 继承码
     */
    public static void successionCodeCreateSuccessMonitor(long time) {
        // Reads the current account from AccountManager. When it has no TTUserInfo, -1 is sent as
        // the user id, so the event is still reported rather than skipped.
        TTUserInfo userInfo = AccountManager.getInstance().getTTUserInfo();
        long userId = userInfo == null ? -1 : userInfo.getUserId();
        // A success passes status 0 and the elapsed time: with time 1200 the metric is
        // {"duration":1200}, while a negative time leaves the metric as an empty object (see
        // metricObject).
        reportMonitor(SUCCESSION_CODE_CREATE_ALL, categoryObject(0), metricObject(time), successExtraObject(userId));
        Timber.tag(TAG).d("succession code create success, uid = %s, duration = %s", userId, time);
        // A second successExtraObject is built instead of reusing the one above. The common log
        // and the reported event therefore each get their own instance with the same fields.
        sendMonitorCommonLog(successExtraObject(userId));
    }

    public static void successionCodeCreateFailMonitor(int errorCode, String errorMsg) {
        TTUserInfo userInfo = AccountManager.getInstance().getTTUserInfo();
        long userId = userInfo == null ? -1 : userInfo.getUserId();
        // An empty fail path means failExtraObject writes no fail_path field. user_id is added
        // afterwards because that builder has no user id parameter.
        JSONObject jsonObject = failExtraObject(errorCode, errorMsg, "");
        try {
            // The literal "user_id" is the same string as USER_ID, so the field lines up with the
            // one successExtraObject writes on the success path.
            jsonObject.put("user_id", userId);
        } catch (JSONException e) {
            // If this put fails, the stack trace is printed and the event is still reported below,
            // only without user_id.
            e.printStackTrace();
        }
        // Counted twice: under the _ALL key with status 1, so it joins the successes in one total,
        // and under the _ERROR key. For example, errorCode 1003 gives the category
        // {"status":1,"error_code":1003}. The metric is null because no duration is measured on
        // failure.
        reportMonitor(SUCCESSION_CODE_CREATE_ALL, categoryObjectFail(1, errorCode), null, jsonObject);
        reportMonitor(SUCCESSION_CODE_CREATE_ERROR, categoryObjectFail(1, errorCode), null, jsonObject);
        Timber.tag(TAG).d("succession code create fail, errorCode = %s, errorMsg = %s", errorCode, errorMsg);
        // The same jsonObject already passed to both reportMonitor calls goes to the common log.
        // reportMonitor only nests it inside a new wrapper and adds no fields to it.
        sendMonitorCommonLog(jsonObject);
    }

    /**
     * Unlike the create, query and change variants, the caller supplies the user id instead of it
     * being read from AccountManager.
     */
    public static void successionCodeLoginSuccessMonitor(long userId, long time) {
        reportMonitor(SUCCESSION_CODE_LOGIN_ALL, categoryObject(0), metricObject(time), successExtraObject(userId));
        Timber.tag(TAG).d("succession code login success, uid = %s, duration = %s", userId, time);
        sendMonitorCommonLog(successExtraObject(userId));
    }

    public static void successionCodeLoginFailMonitor(int errorCode, String errorMsg) {
        // No user_id is added here, in contrast to the create, query and change failure methods.
        // Login failures therefore carry only error code, message and device id.
        JSONObject jsonObject = failExtraObject(errorCode, errorMsg, "");
        reportMonitor(SUCCESSION_CODE_LOGIN_ALL, categoryObjectFail(1, errorCode), null, jsonObject);
        reportMonitor(SUCCESSION_CODE_LOGIN_ERROR, categoryObjectFail(1, errorCode), null, jsonObject);
        Timber.tag(TAG).d("succession code login fail, errorCode = %s, errorMsg = %s", errorCode, errorMsg);
        sendMonitorCommonLog(jsonObject);
    }

    public static void successionCodeQuerySuccessMonitor(long time) {
        // Same user id lookup as the create path: -1 when AccountManager returns no TTUserInfo.
        TTUserInfo userInfo = AccountManager.getInstance().getTTUserInfo();
        long userId = userInfo == null ? -1 : userInfo.getUserId();
        reportMonitor(SUCCESSION_CODE_QUERY_ALL, categoryObject(0), metricObject(time), successExtraObject(userId));
        Timber.tag(TAG).d("succession code query success, uid = %s, duration = %s", userId, time);
        sendMonitorCommonLog(successExtraObject(userId));
    }

    public static void successionCodeQueryFailMonitor(int errorCode, String errorMsg) {
        // Mirrors successionCodeCreateFailMonitor: the user id is looked up, then added to the
        // failure payload after failExtraObject returns.
        TTUserInfo userInfo = AccountManager.getInstance().getTTUserInfo();
        long userId = userInfo == null ? -1 : userInfo.getUserId();
        JSONObject jsonObject = failExtraObject(errorCode, errorMsg, "");
        try {
            jsonObject.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Query failures go to SUCCESSION_CODE_QUERY_ALL and SUCCESSION_CODE_QUERY_ERROR, with
        // errorCode in the category as well as in the extra.
        reportMonitor(SUCCESSION_CODE_QUERY_ALL, categoryObjectFail(1, errorCode), null, jsonObject);
        reportMonitor(SUCCESSION_CODE_QUERY_ERROR, categoryObjectFail(1, errorCode), null, jsonObject);
        Timber.tag(TAG).d("succession code query fail, errorCode = %s, errorMsg = %s", errorCode, errorMsg);
        sendMonitorCommonLog(jsonObject);
    }

    public static void successionCodeChangeSuccessMonitor(long time) {
        // Same lookup and -1 fallback as the other succession code success methods, reported under
        // the change key.
        TTUserInfo userInfo = AccountManager.getInstance().getTTUserInfo();
        long userId = userInfo == null ? -1 : userInfo.getUserId();
        reportMonitor(SUCCESSION_CODE_CHANGE_ALL, categoryObject(0), metricObject(time), successExtraObject(userId));
        Timber.tag(TAG).d("succession code change success, uid = %s, duration = %s", userId, time);
        sendMonitorCommonLog(successExtraObject(userId));
    }

    public static void successionCodeChangeFailMonitor(int errorCode, String errorMsg) {
        // The user id is read again on failure, so a change that fails after an account switch
        // reports whichever user AccountManager holds at this moment.
        TTUserInfo userInfo = AccountManager.getInstance().getTTUserInfo();
        long userId = userInfo == null ? -1 : userInfo.getUserId();
        JSONObject jsonObject = failExtraObject(errorCode, errorMsg, "");
        try {
            jsonObject.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Change failures are counted under both change keys, sharing the one jsonObject that also
        // receives user_id above.
        reportMonitor(SUCCESSION_CODE_CHANGE_ALL, categoryObjectFail(1, errorCode), null, jsonObject);
        reportMonitor(SUCCESSION_CODE_CHANGE_ERROR, categoryObjectFail(1, errorCode), null, jsonObject);
        Timber.tag(TAG).d("succession code change fail, errorCode = %s, errorMsg = %s", errorCode, errorMsg);
        sendMonitorCommonLog(jsonObject);
    }

    /**
     * 游客登录
     */
    public static void visitorLoginFailMonitor(int errorCode, String errorMsg, String nextAction) {
        // The trace starts with the code only and gains the message below just when errorMsg is
        // non-empty, so a null or empty message is never appended.
        String trace = "visitor bsdk login fail code = " + errorCode;
        // Declared outside the try so the trace and common log below still run. If an exception
        // hit before the assignment, null would reach sendMonitorCommonLog.
        JSONObject extraObject = null;
        try {
            extraObject = failExtraObject(errorCode, errorMsg, "");
            // next_action is written only for a non-empty value, so the field is absent rather
            // than blank when the caller has none.
            if (!TextUtils.isEmpty(nextAction)) {
                extraObject.put(NEXT_ACTION, nextAction);
            }
            reportMonitor(VISITOR_LOGIN_BSDK_STATUS_ALL, categoryObjectFail(1, errorCode), null, extraObject);
            reportMonitor(VISITOR_LOGIN_BSDK_STATUS_ERROR, categoryObjectFail(1, errorCode), null, extraObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(errorMsg)) {
            trace = trace + ", errorMsg = " + errorMsg;
        }
        Timber.tag(TAG).d(trace);
        sendMonitorCommonLog(extraObject);
    }

    public static void visitorLoginSuccessMonitor(long userId, long time) {
        // A success carries user id and duration only, with no login way, and is counted under the
        // same _ALL key as the failures above.
        reportMonitor(VISITOR_LOGIN_BSDK_STATUS_ALL, categoryObject(0), metricObject(time), successExtraObject(userId));
        String trace = "vistor bsdk login success uid = " + userId + ", duration = " + time;
        Timber.tag(TAG).d(trace);
        sendMonitorCommonLog(successExtraObject(userId));
    }

    /**
     * 自动登录，已经登录任意账号，走自动登录流程.
     */
    public static void autoLoginFailMonitor(int errorCode, String errorMsg, long userId, String type, String failPath) {
        // The trace is first built without the message. The branch below rebuilds it with ErrorMsg
        // inserted when errorMsg is non-empty.
        String trace = "auto login fail code = " + errorCode + ", type = " + type + ", failPath = " + failPath;
        JSONObject extraObject = null;
        try {
            extraObject = failExtraObject(errorCode, errorMsg, failPath);
            // login_way and user_id are added on top of the common failure fields. With an empty
            // failPath, the extra holds error_code, error_msg, device_id, login_way and user_id.
            extraObject.put(LOGIN_WAY, type);
            extraObject.put(USER_ID, userId);
            reportMonitor(AUTO_LOGIN_BSDK_STATUS_ALL, categoryObjectFail(1, errorCode), null, extraObject);
            reportMonitor(AUTO_LOGIN_BSDK_STATUS_ERROR, categoryObjectFail(1, errorCode), null, extraObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            trace = "auto login fail code = " + errorCode + ", ErrorMsg = " + errorMsg + ", type = " + type
                    + ", failPath = " + failPath + " ";
        }
        Timber.tag(TAG).d(trace);
        sendMonitorCommonLog(extraObject);
    }

    public static void autoLoginSuccessMonitor(Long userId, String type, long time) {
        // loginExtraObject receives the boxed Long. A null userId leaves user_id out, because
        // JSONObject.put with a null value removes the key instead of storing it.
        reportMonitor(AUTO_LOGIN_BSDK_STATUS_ALL, categoryObject(0), metricObject(time), loginExtraObject(userId, type));
        String trace = "auto login success uid = " + userId + ", type = " + type + ", duration = " + time;
        Timber.tag(TAG).d(trace);
        // Sends only to ISdkMonitorLogService rather than through sendMonitorCommonLog, so
        // IMainInternalService receives no common log for an auto-login success.
        ModuleManager.INSTANCE
                .getService(ISdkMonitorLogService.class)
                .monitorCommonLog("game_debug_monitor", loginExtraObject(userId, type));
    }

    /**
     * 已登录任意账号，走登录流程.
     */
    public static void authLoginFailMonitor(int gcode, String errorCode, String errorMsg, String
            detailErrorCode, String detailErrorMsg, String type, String failPath) {
        // gcode is the int placed in the category. The string errorCode and the detail code and
        // message travel only inside the extra built by detailFailExtraObject.
        String trace = "auth login fail code = " + errorCode + ", gcode = " + gcode + ", type = " + type
                + ", failPath = " + failPath;
        JSONObject extraObject = null;
        try {
            extraObject = detailFailExtraObject(errorCode, errorMsg, detailErrorCode, detailErrorMsg, failPath);
            // login_way is always written here, even when type is null, in which case put removes
            // the key.
            extraObject.put(LOGIN_WAY, type);
            reportMonitor(AUTH_LOGIN_BSDK_STATUS_ALL, categoryObjectFail(1, gcode), null, extraObject);
            reportMonitor(AUTH_LOGIN_BSDK_STATUS_ERROR, categoryObjectFail(1, gcode), null, extraObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty or null errorMsg keeps the shorter trace. Otherwise the trace is rebuilt with
        // ErrorMsg between gcode and type.
        if (!TextUtils.isEmpty(errorMsg)) {
            trace = "auth login fail code = " + errorCode + ", gcode = " + gcode + ", ErrorMsg = " + errorMsg
                    + ", type = " + type + ", failPath = " + failPath + " ";
        }
        Timber.tag(TAG).d(trace);
        sendMonitorCommonLog(extraObject);
    }

    /**
     * Same flow as the seven-argument overload without the detail pair. failStringExtraObject
     * keeps errorCode as a JSON string while the category gets the int gcode.
     */
    public static void authLoginFailMonitor(int gcode, String errorCode, String errorMsg, String type, String failPath) {
        String trace = "auth login fail code = " + errorCode + ", gcode = " + gcode + ", type = " + type
                + ", failPath = " + failPath;
        JSONObject extraObject = null;
        try {
            extraObject = failStringExtraObject(errorCode, errorMsg, failPath);
            extraObject.put(LOGIN_WAY, type);
            reportMonitor(AUTH_LOGIN_BSDK_STATUS_ALL, categoryObjectFail(1, gcode), null, extraObject);
            reportMonitor(AUTH_LOGIN_BSDK_STATUS_ERROR, categoryObjectFail(1, gcode), null, extraObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            trace = "auth login fail code = " + errorCode + ", gcode = " + gcode + ", ErrorMsg = " + errorMsg
                    + ", type = " + type + ", failPath = " + failPath + " ";
        }
        Timber.tag(TAG).d(trace);
        sendMonitorCommonLog(extraObject);
    }

    public static void authLoginSuccessMonitor(Long userId, String type, long time) {
        reportMonitor(AUTH_LOGIN_BSDK_STATUS_ALL, categoryObject(0), metricObject(time), loginExtraObject(userId, type));
        String trace = "auth login success uid = " + userId + ", type = " + type + ", duration = " + time;
        Timber.tag(TAG).d(trace);
        sendMonitorCommonLog(loginExtraObject(userId, type));
    }


    /**
     * 已登录任意账号，走绑定流程.
     */
    public static void authBindSuccessMonitor(Long userId, String type, boolean isChangeBind, long time) {
        // The trace mixes the user id, bind type, change flag and duration into one line for the
        // debug log.
        String trace = "auth bind success uid = " + userId + ", bindtype = " + type + ", changebind = " + isChangeBind
                + ", duration = " + time;
        JSONObject extraObject = null;
        try {
            extraObject = successExtraObject(userId);
            // isChangeBind true is written as change_bind 0 and false as 1. authBindFailMonitor
            // and both bindPhone methods use the same encoding, so a reader of these events must
            // keep it in mind.
            if (isChangeBind) {
                extraObject.put(CHANGE_BIND, 0);
            } else {
                extraObject.put(CHANGE_BIND, 1);
            }
            // bind_way carries the caller's type string unchanged. A null type removes the key
            // instead.
            extraObject.put(BIND_WAY, type);
            // Only the _ALL key is reported on success, with status 0 and the duration as metric.
            reportMonitor(AUTH_BIND_BSDK_STATUS_ALL, categoryObject(0), metricObject(time), extraObject);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.tag(TAG).d(trace);
            sendMonitorCommonLog(extraObject);
        }
    }

    //-----------------账号解绑接口
    public static void unBindSuccessMonitor(Long userId, String type, long time) {
        String trace = "auth bind success uid = " + userId + ", unbind_type = " + type + ", duration = " + time;
        JSONObject extraObject = null;
        try {
            extraObject = successExtraObject(userId);
            // The literal "unbind_way" is the same string as UNBIND_WAY, which unBindFailMonitor
            // uses, so success and failure share one field name.
            extraObject.put("unbind_way", type);
            // A successful unbind is counted under UNBIND_BSDK_STATUS_ALL with status 0 and the
            // elapsed time.
            reportMonitor(UNBIND_BSDK_STATUS_ALL, categoryObject(0), metricObject(time), extraObject);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.tag(TAG).d(trace);
            sendMonitorCommonLog(extraObject);
        }
    }

    public static void authBindFailMonitor(int errorCode, String errorMsg, String failPath, long userId, String type, boolean isChangeBind) {
        String trace = "auth bind fail code = " + errorCode + ", bindtype = " + type + ", failPath = " + failPath
                + ", changebind = " + isChangeBind;
        JSONObject extraObject = null;
        try {
            // failPath goes into fail_path only when non-empty. user_id comes from the caller
            // here, since failExtraObject has no user id.
            extraObject = failExtraObject(errorCode, errorMsg, failPath);
            extraObject.put(USER_ID, userId);
            // Same change_bind encoding as the success path: for example, a first bind with
            // isChangeBind false sends change_bind 1.
            if (isChangeBind)
                extraObject.put(CHANGE_BIND, 0);
            else
                extraObject.put(CHANGE_BIND, 1);
            extraObject.put(BIND_WAY, type);
            // The category uses errorCode, so the same int appears in the category and in the
            // extra's error_code.
            reportMonitor(AUTH_BIND_BSDK_STATUS_ALL, categoryObjectFail(1, errorCode), null, extraObject);
            reportMonitor(AUTH_BIND_BSDK_STATUS_ERROR, categoryObjectFail(1, errorCode), null, extraObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(errorMsg)) {
            trace = "auth bind fail code = " + errorCode + ", ErrorMsg = " + errorMsg + ", bindtype = " + type
                    + ", failPath = " + failPath + ", changebind = " + isChangeBind;
        }
        Timber.tag(TAG).d(trace);
        sendMonitorCommonLog(extraObject);
    }

    /**
     * The failure is counted under UNBIND_BSDK_STATUS_ALL, and its error event is reported under
     * UNBIND_BSDK_STATUS_ERROR.
     */
    public static void unBindFailMonitor(int errorCode, String errorMsg, String failPath, long userId, String type) {
        String trace = "auth bind fail code = " + errorCode + ", unbindtype = " + type + ", failPath = " + failPath;
        JSONObject extraObject = null;
        try {
            // failPath is written only when non-empty, while user_id and unbind_way are always
            // added. A null type still removes unbind_way.
            extraObject = failExtraObject(errorCode, errorMsg, failPath);
            extraObject.put(USER_ID, userId);
            extraObject.put(UNBIND_WAY, type);
            reportMonitor(UNBIND_BSDK_STATUS_ALL, categoryObjectFail(1, errorCode), null, extraObject);
            reportMonitor(UNBIND_BSDK_STATUS_ERROR, categoryObjectFail(1, errorCode), null, extraObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With a non-empty errorMsg, the rebuilt trace includes the message and the unbind type.
        if (!TextUtils.isEmpty(errorMsg)) {
            trace = "auth bind fail code = " + errorCode + ", ErrorMsg = " + errorMsg + ", unbindtype = " + type
                    + ", failPath = ";
        }
        Timber.tag(TAG).d(trace);
        sendMonitorCommonLog(extraObject);
    }


    //----手机授权登录 start
    public static void phoneCodeLoginFailMonitor(int gCode, String errorCode, String errorMsg, String failPath) {
        String trace = "phone code login fail code = " + errorCode + ", gcode = " + gCode + ", failPath = " + failPath;
        // gCode goes into the category while the string errorCode and failPath stay in the extra.
        // For example, gCode 5 with errorCode "1003" gives category {"status":1,"error_code":5}
        // and extra error_code "1003".
        reportMonitor(PHONE_CODE_LOGIN_BSDK_STATUS_ALL, categoryObjectFail(1, gCode), null, failStringExtraObject(errorCode, errorMsg, failPath));
        // A fresh failStringExtraObject is built for each of the three sends, so each triggers its
        // own device id lookup. The contents match.
        reportMonitor(PHONE_CODE_LOGIN_BSDK_STATUS_ERROR, categoryObjectFail(1, gCode), null, failStringExtraObject(errorCode, errorMsg, failPath));
        if (!TextUtils.isEmpty(errorMsg)) {
            trace = "phone code login fail code = " + errorCode + ", gcode = " + gCode + ", ErrorMsg = " + errorMsg
                    + ", failPath = " + failPath + " ";
        }
        Timber.tag(TAG).d(trace);
        sendMonitorCommonLog(failStringExtraObject(errorCode, errorMsg, failPath));
    }

    public static void phoneCodeLoginSuccessMonitor(long userId, long time) {
        // The success metric holds the duration, and the extra holds device id and user id.
        reportMonitor(PHONE_CODE_LOGIN_BSDK_STATUS_ALL, categoryObject(0), metricObject(time), successExtraObject(userId));
        String trace = "phone code login success userId = " + userId + ", duration = " + time;
        Timber.tag(TAG).d(trace);
        sendMonitorCommonLog(successExtraObject(userId));
    }


    public static void phonePasswordLoginFailMonitor(int gCode, String errorCode, String errorMsg, String failPath) {
        String trace = "phone password login fail code = " + errorCode + ", gcode = " + gCode + ", failPath = " + failPath;
        // Same pattern as the phone code path: the int gCode goes in the category, and the string
        // errorCode goes in the extra as text.
        reportMonitor(PHONE_PASSWORD_LOGIN_BSDK_STATUS_ALL, categoryObjectFail(1, gCode), null, failStringExtraObject(errorCode, errorMsg, failPath));
        reportMonitor(PHONE_PASSWORD_LOGIN_BSDK_STATUS_ERROR, categoryObjectFail(1, gCode), null, failStringExtraObject(errorCode, errorMsg, failPath));
        if (!TextUtils.isEmpty(errorMsg)) {
            trace = "phone password login fail code = " + errorCode + ", gcode = " + gCode + ", ErrorMsg = " + errorMsg
                    + ", failPath = " + failPath + " ";
        }
        Timber.tag(TAG).d(trace);
        sendMonitorCommonLog(failStringExtraObject(errorCode, errorMsg, failPath));
    }

    public static void phonePasswordLoginSuccessMonitor(long userId, long time) {
        // Counted under the phone password _ALL key with status 0, alongside the failures reported
        // above.
        reportMonitor(PHONE_PASSWORD_LOGIN_BSDK_STATUS_ALL, categoryObject(0), metricObject(time), successExtraObject(userId));
        String trace = "phone password login success userId = " + userId + ", duration = " + time;
        Timber.tag(TAG).d(trace);
        sendMonitorCommonLog(successExtraObject(userId));
    }

    //----手机授权登录 end

    //----设置密码操作流程 start
    public static void setPasswordSuccessMonitor(long userId, long time) {
        // The reported metric holds the duration while the trace below logs only the user id.
        reportMonitor(SET_PASSWORD_STATUS_ALL, categoryObject(0), metricObject(time), successExtraObject(userId));
        String trace = "set password success userId=" + userId;
        Timber.tag(TAG).d(trace);
        sendMonitorCommonLog(successExtraObject(userId));
    }

    public static void setPasswordFailMonitor(long userId, int gCode, int errorCode, String errorMsg, String failPath) {
        // Only JSONException is caught, unlike the broad catches elsewhere. A runtime exception
        // from reportMonitor or sendMonitorCommonLog would reach the caller, and a JSON failure
        // skips the trace and common log as well.
        try {
            JSONObject extraObject = failExtraObject(errorCode, errorMsg, failPath);
            extraObject.put(USER_ID, userId);
            // The category holds gCode while the extra keeps errorCode, so one failure can show
            // two different codes.
            reportMonitor(SET_PASSWORD_STATUS_ALL, categoryObjectFail(1, gCode), null, extraObject);
            reportMonitor(SET_PASSWORD_STATUS_ERROR, categoryObjectFail(1, gCode), null, extraObject);
            String trace = "set password fail userId=" + userId + ",errorCode:" + "," + "gcode = " + gCode + errorMsg
                    + ",errorMsg:" + errorMsg + ",failPath:" + failPath;
            Timber.tag(TAG).d(trace);
            sendMonitorCommonLog(extraObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //----修改密码
    public static void changePasswordSuccessMonitor(long userId, long time) {
        // Reported under CHANGE_PASSWORD_STATUS_ALL, a key separate from set password, with the
        // same payload shape.
        reportMonitor(CHANGE_PASSWORD_STATUS_ALL, categoryObject(0), metricObject(time), successExtraObject(userId));
        String trace = "set password success userId=" + userId;
        Timber.tag(TAG).d(trace);
        sendMonitorCommonLog(successExtraObject(userId));
    }

    public static void changePasswordFailMonitor(long userId, int gCode, int errorCode, String errorMsg, String failPath) {
        try {
            // Same structure as setPasswordFailMonitor, including the narrower JSONException
            // catch, but counted under the change password keys.
            JSONObject extraObject = failExtraObject(errorCode, errorMsg, failPath);
            extraObject.put(USER_ID, userId);
            reportMonitor(CHANGE_PASSWORD_STATUS_ALL, categoryObjectFail(1, gCode), null, extraObject);
            reportMonitor(CHANGE_PASSWORD_STATUS_ERROR, categoryObjectFail(1, gCode), null, extraObject);
            String trace = "change password fail userId=" + userId + ",errorCode: " + ",gcode = " + gCode + errorMsg
                    + ",errorMsg:" + errorMsg + ",failPath:" + failPath;
            Timber.tag(TAG).d(trace);
            sendMonitorCommonLog(extraObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void bindPhoneSuccessMonitor(long userId, boolean isChangeBind, long time) {
        JSONObject extraObject;
        try {
            extraObject = successExtraObject(userId);
            // Same change_bind encoding as the auth bind methods: true becomes 0, false becomes 1.
            if (isChangeBind) {
                extraObject.put(CHANGE_BIND, 0);
            } else {
                extraObject.put(CHANGE_BIND, 1);
            }
            reportMonitor(BIND_PHONE_STATUS_ALL, categoryObject(0), metricObject(time), extraObject);
            String trace = "bind phone success userId=" + userId;
            Timber.tag(TAG).d(trace);
            // The common log gets a plain successExtraObject without change_bind, while the
            // reported event above carries it.
            sendMonitorCommonLog(successExtraObject(userId));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void bindPhoneFailMonitor(long userId, boolean isChangeBind, int gCode, int errorCode, String errorMsg, String failPath) {
        try {
            // The payload is failExtraObject plus user_id and change_bind. The broad catch means
            // any exception skips the remaining sends.
            JSONObject extraObject = failExtraObject(errorCode, errorMsg, failPath);
            extraObject.put(USER_ID, userId);
            if (isChangeBind) {
                extraObject.put(CHANGE_BIND, 0);
            } else {
                extraObject.put(CHANGE_BIND, 1);
            }
            // gCode goes into the category, while errorCode is stored in the extra by
            // failExtraObject.
            reportMonitor(BIND_PHONE_STATUS_ALL, categoryObjectFail(1, gCode), null, extraObject);
            reportMonitor(BIND_PHONE_STATUS_ERROR, categoryObjectFail(1, gCode), null, extraObject);
            String trace = "bind phone fail userId=" + userId + ",errorCode: " + ",gcode = " + gCode + errorMsg
                    + ",errorMsg:" + errorMsg + ",failPath:" + failPath + ",isBind:" + isChangeBind;
            Timber.tag(TAG).d(trace);
            sendMonitorCommonLog(extraObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These events are reported under the query device keys.
     */
    public static void queryDeviceFailMonitor(int errorCode, String errorMsg, String failPath) {
        JSONObject extraObject;
        try {
            // No user id is attached to device query failures. The extra holds only the error
            // fields, device id and the optional fail_path.
            extraObject = failExtraObject(errorCode, errorMsg, failPath);
            reportMonitor(QUERY_DEVICE_INFO_ALL, categoryObjectFail(1, errorCode), null, extraObject);
            reportMonitor(QUERY_DEVICE_INFO_ERROR, categoryObjectFail(1, errorCode), null, extraObject);
            String trace = "query device fail = " + errorMsg + ",errorMsg:" + errorMsg + ",failPath:" + failPath;
            Timber.tag(TAG).d(trace);
            sendMonitorCommonLog(extraObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void lastAccountSuccessMonitor(long userId, String loginWay, long time) {
        JSONObject extraObject;
        try {
            extraObject = successExtraObject(userId);
            // The caller's login way is added to the success payload, and the same object goes to
            // both the report and the common log.
            extraObject.put(LOGIN_WAY, loginWay);
            reportMonitor(LAST_ACCOUNT_STATUS_ALL, categoryObject(0), metricObject(time), extraObject);
            String trace = "last account login success userId=" + userId;
            Timber.tag(TAG).d(trace);
            sendMonitorCommonLog(extraObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void lastAccountFailMonitor(long userId, int errorCode, String errorMsg, String failPath) {
        JSONObject extraObject;
        try {
            // user_id is added after failExtraObject returns. The same object is shared by both
            // reports and the common log.
            extraObject = failExtraObject(errorCode, errorMsg, failPath);
            extraObject.put(USER_ID, userId);
            reportMonitor(LAST_ACCOUNT_STATUS_ALL, categoryObjectFail(1, errorCode), null, extraObject);
            reportMonitor(LAST_ACCOUNT_STATUS_ERROR, categoryObjectFail(1, errorCode), null, extraObject);
            String trace = "last account login fail userId=" + userId + ",errorCode:" + errorMsg
                    + ",errorMsg:" + errorMsg + ",failPath:" + failPath;
            Timber.tag(TAG).d(trace);
            sendMonitorCommonLog(extraObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----绑定账号解绑账号 start
    public static void connectAccountFailMonitor(long userId, long toUserId, int errorCode, String errorMsg, int connectType) {
        JSONObject extraObject;
        try {
            // An empty fail path means fail_path is omitted. The link's two ends are recorded as
            // user_id and to_user_id, with connect_type stored as an int.
            extraObject = failExtraObject(errorCode, errorMsg, "");
            extraObject.put(USER_ID, userId);
            extraObject.put("to_user_id", toUserId);
            extraObject.put(CONNECT_TYPE, connectType);
            reportMonitor(CONNECT_ACCOUNT_STATUS_ALL, categoryObjectFail(1, errorCode), null, extraObject);
            reportMonitor(CONNECT_ACCOUNT_STATUS_ERROR, categoryObjectFail(1, errorCode), null, extraObject);
            String trace = "connect account fail userId=" + userId + ",errorCode:" + errorMsg
                    + ",errorMsg:" + errorMsg;
            Timber.tag(TAG).d(trace);
            sendMonitorCommonLog(extraObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void connectAccountSuccessMonitor(long userId, long toUserId, int connectType, long time) {
        JSONObject extraObject;
        try {
            // Same fields as the failure path without the error details: device_id, user_id,
            // to_user_id and connect_type.
            extraObject = successExtraObject(userId);
            extraObject.put("to_user_id", toUserId);
            extraObject.put(CONNECT_TYPE, connectType);
            reportMonitor(CONNECT_ACCOUNT_STATUS_ALL, categoryObject(0), metricObject(time), extraObject);
            String trace = "connect account success userId=" + userId + ",toUserId:" + toUserId;
            Timber.tag(TAG).d(trace);
            sendMonitorCommonLog(extraObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----绑定账号解绑账号 end


    //----未登录情况下其他账号绑定游客 start
    public static void authVisitorBindSuccessMonitor(long userId, String bindType, long time) {
        // successExtraObject is built outside the try because it catches its own exceptions. Only
        // the put inside can raise the checked exception. No Timber trace is written for visitor
        // bind events.
        JSONObject extraObject = successExtraObject(userId);
        try {
            extraObject.put(BIND_WAY, bindType);
            reportMonitor(AUTH_VISITOR_BIND_ALL, categoryObject(0), metricObject(time), extraObject);
            sendMonitorCommonLog(extraObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void authVisitorBindFailMonitor(int gCode, int errorCode, String errorMsg, String bindType) {
        JSONObject extraObject;
        try {
            extraObject = failExtraObject(errorCode, errorMsg, "");
            extraObject.put(BIND_WAY, bindType);
            // The category holds gCode while the extra's error_code holds errorCode.
            reportMonitor(AUTH_VISITOR_BIND_ALL, categoryObjectFail(1, gCode), null, extraObject);
            reportMonitor(AUTH_VISITOR_BIND_ERROR, categoryObjectFail(1, gCode), null, extraObject);
            sendMonitorCommonLog(extraObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void phoneOnekeyLoginFailMonitor(int errorCode, String errorMsg, String failPath) {
        JSONObject extraObject;
        try {
            // errorCode is used both as the category code and in the extra, and failPath is added
            // when non-empty.
            extraObject = failExtraObject(errorCode, errorMsg, failPath);
            reportMonitor(PHONE_ONEKEY_LOGIN_STATUS_ALL, categoryObjectFail(1, errorCode), null, extraObject);
            reportMonitor(PHONE_ONEKEY_LOGIN_STATUS_ERROR, categoryObjectFail(1, errorCode), null, extraObject);
            sendMonitorCommonLog(extraObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void phoneOnekeyLoginSuccessMonitor(long userId, long time) {
        try {
            // Both builders already catch their own exceptions, so this try only guards the report
            // and log calls.
            reportMonitor(PHONE_ONEKEY_LOGIN_STATUS_ALL, categoryObject(0), metricObject(time), successExtraObject(userId));
            sendMonitorCommonLog(successExtraObject(userId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //---密码设置流程 start
    public static void passwordSetStart(long userId, String type) {
        // Step events rather than outcomes: status 0 with metricObject(0L). Since 0 passes the
        // time >= 0 check, each step records duration 0.
        JSONObject extraObject = successExtraObject(userId);
        try {
            extraObject.put(PASSWORD_TYPE, type);
            // The three password-set steps differ only in service name. Each carries user_id and
            // password_type.
            reportMonitor(PASSWORD_SET_START, categoryObject(0), metricObject(0L), extraObject);
            sendMonitorCommonLog(extraObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void passwordSetGetVerifycode(long userId, String type) {
        JSONObject extraObject = successExtraObject(userId);
        try {
            extraObject.put(PASSWORD_TYPE, type);
            // Same shape as passwordSetStart, reported under the verify-code step key.
            reportMonitor(PASSWORD_SET_GETVERIFYCODE, categoryObject(0), metricObject(0L), extraObject);
            sendMonitorCommonLog(extraObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void passwordSetSure(long userId, String type) {
        JSONObject extraObject = successExtraObject(userId);
        try {
            extraObject.put(PASSWORD_TYPE, type);
            // The final confirm step of the password-set sequence uses the same payload as the
            // earlier steps.
            reportMonitor(PASSWORD_SET_SURE, categoryObject(0), metricObject(0L), extraObject);
            sendMonitorCommonLog(extraObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ---密码设置流程 end

    //---通用接口 start
    //游客登录
    public static void visitorLoginPassportFailMonitor(int errorCode, String errorMsg) {
        String trace = "visitor login passport fail code = " + errorCode;
        // A failExtraObject with an empty path is built three times, once per send.
        reportMonitor(VISITOR_LOGIN_PASSPORT_STATUS_ALL, categoryObjectFail(1, errorCode), null, failExtraObject(errorCode, errorMsg, ""));
        reportMonitor(VISITOR_LOGIN_PASSPORT_STATUS_ERROR, categoryObjectFail(1, errorCode), null, failExtraObject(errorCode, errorMsg, ""));
        if (!TextUtils.isEmpty(errorMsg)) {
            trace = trace + ", ErrorMsg = " + errorMsg;
        }
        Timber.tag(TAG).d(trace);
        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));
    }

    public static void visitorLoginPassportSuccessMonitor(long time) {
        // successExtraObject(null) resolves to the String overload, since null cannot be a long.
        // It writes only device_id, with no login_way and no user_id.
        reportMonitor(VISITOR_LOGIN_PASSPORT_STATUS_ALL, categoryObject(0), metricObject(time), successExtraObject(null));
        String trace = "visitor login passport success duration = " + time;
        Timber.tag(TAG).d(trace);
        // The common log uses the long overload with 0, so it carries user_id 0, unlike the
        // reported event.
        sendMonitorCommonLog(successExtraObject(0L));
    }


    //授权登录
    public static void authLoginPassportFailMonitor(int gCode, int errorCode, String errorMsg, String failPath) {
        // No separator precedes "gcode", so the trace reads the two numbers run together after the
        // code.
        String trace = "auth login passport fail code = " + errorCode + "gcode = " + gCode;
        // failPermitExtraObject stores its third argument under login_way, not fail_path. A
        // non-empty failPath here therefore ends up as the login_way field.
        reportMonitor(AUTH_LOGIN_PASSPORT_STATUS_ALL, categoryObjectFail(1, gCode), null, failPermitExtraObject(errorCode, errorMsg, failPath));
        reportMonitor(AUTH_LOGIN_PASSPORT_STATUS_ERROR, categoryObjectFail(1, gCode), null, failPermitExtraObject(errorCode, errorMsg, failPath));
        if (!TextUtils.isEmpty(errorMsg)) {
            trace = trace + ", ErrorMsg = " + errorMsg;
        }
        Timber.tag(TAG).d(trace);

        sendMonitorCommonLog(failPermitExtraObject(errorCode, errorMsg, failPath));
    }

    public static void authLoginPassportSuccessMonitor(long time, String status) {
        // status reaches login_way through the String overload of successExtraObject. A null
        // status leaves the field out.
        reportMonitor(AUTH_LOGIN_PASSPORT_STATUS_ALL, categoryObject(0), metricObject(time), successExtraObject(status));
        String trace = "auth login passport success duration = " + time;
        Timber.tag(TAG).d(trace);

        // The common log uses a separate object with user_id 0 and no login_way.
        sendMonitorCommonLog(successExtraObject(0L));
    }

    public static void phoneLoginPassportFailMonitor(int gCode, int errorCode, String errorMsg, String type) {
        String trace = "phone login passport fail code = " + errorCode + ", gcode = " + gCode;

        // type becomes login_way through failPermitExtraObject when non-empty. gCode is the
        // category code.
        reportMonitor(PHONE_LOGIN_PASSPORT_STATUS_ALL, categoryObjectFail(1, gCode), null, failPermitExtraObject(errorCode, errorMsg, type));
        reportMonitor(PHONE_LOGIN_PASSPORT_STATUS_ERROR, categoryObjectFail(1, gCode), null, failPermitExtraObject(errorCode, errorMsg, type));
        if (!TextUtils.isEmpty(errorMsg)) {
            trace = trace + ", ErrorMsg = " + errorMsg;
        }
        Timber.tag(TAG).d(trace);
        sendMonitorCommonLog(failPermitExtraObject(errorCode, errorMsg, type));
    }

    public static void phoneLoginPassportSuccessMonitor(long time, String status) {
        // Same shape as the auth passport success path: status as login_way in the report, and
        // user_id 0 in the common log.
        reportMonitor(PHONE_LOGIN_PASSPORT_STATUS_ALL, categoryObject(0), metricObject(time), successExtraObject(status));
        String trace = "phone login passport success duration = " + time;
        Timber.tag(TAG).d(trace);
        sendMonitorCommonLog(successExtraObject(0L));
    }


    public static void autoLoginPassportFailMonitor(int errorCode, String errorMsg, long userId, String failPath) {
        // The four-argument failPermitExtraObject adds user_id, and failPath becomes login_way
        // when non-empty. errorCode is used for the category too.
        reportMonitor(AUTO_LOGIN_PASSPORT_STATUS_ALL, categoryObjectFail(1, errorCode), null, failPermitExtraObject(errorCode, errorMsg, userId, failPath));
        reportMonitor(AUTO_LOGIN_PASSPORT_STATUS_ERROR, categoryObjectFail(1, errorCode), null, failPermitExtraObject(errorCode, errorMsg, userId, failPath));
        String trace = "auto login passport fail code = " + errorCode;
        if (!TextUtils.isEmpty(errorMsg)) {
            trace = trace + ", ErrorMsg = " + errorMsg;
        }
        Timber.tag(TAG).d(trace);

        // The common log gets the simpler failExtraObject, which holds neither user_id nor
        // login_way.
        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));
    }

    public static void autoLoginPassportSuccessMonitor(long time, long userId) {
        // The reported event carries the real user id, while the common log below uses 0.
        reportMonitor(AUTO_LOGIN_PASSPORT_STATUS_ALL, categoryObject(0), metricObject(time), successExtraObject(userId));
        String trace = "auto login passport success duration = " + time;
        Timber.tag(TAG).d(trace);

        sendMonitorCommonLog(successExtraObject(0L));
    }


    public static void bindThirdFailMonitor(int gCode, int errorCode, String errorMsg, long userId) {
        // Passing null as the type means no login_way is written, since TextUtils.isEmpty(null) is
        // true.
        reportMonitor(BIND_THIRD_STATUS_ALL, categoryObjectFail(1, gCode), null, failPermitExtraObject(errorCode, errorMsg, userId, null));
        reportMonitor(BIND_THIRD_STATUS_ERROR, categoryObjectFail(1, gCode), null, failPermitExtraObject(errorCode, errorMsg, userId, null));

        String trace = "bind third passport fail code = " + errorCode + ", gcode = " + gCode;
        if (!TextUtils.isEmpty(errorMsg)) {
            trace = trace + ", ErrorMsg = " + errorMsg;
        }
        Timber.tag(TAG).d(trace);

        // The common log lacks user_id, unlike the two reported events.
        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));
    }

    public static void bindThirdSuccessMonitor(long time, long userId) {
        // The success event carries user_id and duration under BIND_THIRD_STATUS_ALL.
        reportMonitor(BIND_THIRD_STATUS_ALL, categoryObject(0), metricObject(time), successExtraObject(userId));
        String trace = "bind third passport success duration = " + time;
        Timber.tag(TAG).d(trace);

        sendMonitorCommonLog(successExtraObject(0L));
    }

    public static void unbindThirdFailMonitor(int gCode, int errorCode, String errorMsg, long userId) {
        // Same payload builder as bindThirdFailMonitor, with a null type, so no login_way is
        // written.
        reportMonitor(UNBIND_THIRD_STATUS_ALL, categoryObjectFail(1, errorCode), null, failPermitExtraObject(errorCode, errorMsg, userId, null));
        reportMonitor(UNBIND_THIRD_STATUS_ERROR, categoryObjectFail(1, errorCode), null, failPermitExtraObject(errorCode, errorMsg, userId, null));

        String trace = "unbind third passport fail code = " + errorCode + ", gcode = " + gCode;
        if (!TextUtils.isEmpty(errorMsg)) {
            trace = trace + ", ErrorMsg = " + errorMsg;
        }
        Timber.tag(TAG).d(trace);

        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));
    }

    public static void unbindThirdSuccessMonitor(long time, long userId) {
        // Mirrors bindThirdSuccessMonitor under the unbind third keys.
        reportMonitor(UNBIND_THIRD_STATUS_ALL, categoryObject(0), metricObject(time), successExtraObject(userId));
        String trace = "unbind third passport success duration = " + time;
        Timber.tag(TAG).d(trace);

        sendMonitorCommonLog(successExtraObject(0L));
    }

    //Guest逻辑
    public static void phoneBindVisitorFailMonitor(int gCode, int errorCode, String errorMsg) {
        // No user id or path is recorded for this failure, only error fields and device id.
        reportMonitor(PHONE_BIND_VISTOR_STATUS_ALL, categoryObjectFail(1, gCode), null, failExtraObject(errorCode, errorMsg, ""));
        reportMonitor(PHONE_BIND_VISTOR_STATUS_ERROR, categoryObjectFail(1, gCode), null, failExtraObject(errorCode, errorMsg, ""));

        String trace = "phone bind visitor passport fail code = " + errorCode + ", gcode = " + gCode;
        if (!TextUtils.isEmpty(errorMsg)) {
            trace = trace + ", ErrorMsg = " + errorMsg;
        }
        Timber.tag(TAG).d(trace);

        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));
    }

    public static void phoneBindVisitorSuccessMonitor(long time) {
        // With no user id available here, both the report and the common log send user_id 0.
        reportMonitor(PHONE_BIND_VISTOR_STATUS_ALL, categoryObject(0), metricObject(time), successExtraObject(0L));
        String trace = "phone bind visitor success duration = " + time;
        Timber.tag(TAG).d(trace);

        sendMonitorCommonLog(successExtraObject(0L));
    }

    public static void phoneOnekeyGetMobileFailMonitor(int errorCode, String errorMsg) {
        // errorCode is used for both the category and the extra.
        reportMonitor(PHONE_ONEKEY_GET_MOBILE_STATUS_ALL, categoryObjectFail(1, errorCode), null, failExtraObject(errorCode, errorMsg, ""));
        reportMonitor(PHONE_ONEKEY_GET_MOBILE_STATUS_ERROR, categoryObjectFail(1, errorCode), null, failExtraObject(errorCode, errorMsg, ""));

        String trace = "phone onekey fail code = " + errorCode;
        if (!TextUtils.isEmpty(errorMsg)) {
            trace = trace + ", ErrorMsg = " + errorMsg;
        }
        Timber.tag(TAG).d(trace);

        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));
    }

    public static void phoneOnekeyGetMobileSuccessMonitor(long time) {
        // Same 0 user id for both sends as the other phone success paths.
        reportMonitor(PHONE_ONEKEY_GET_MOBILE_STATUS_ALL, categoryObject(0), metricObject(time), successExtraObject(0L));
        String trace = "phone onekey success duration = " + time;
        Timber.tag(TAG).d(trace);

        sendMonitorCommonLog(successExtraObject(0L));
    }

    //登出设备
    public static void logoutDeviceFailMonitor(int errorCode, String errorMsg, long userId) {
        // user_id comes from the caller, and the null type keeps login_way out.
        reportMonitor(LOGOUT_DEVICE_STATUS_ALL, categoryObjectFail(1, errorCode), null, failPermitExtraObject(errorCode, errorMsg, userId, null));
        reportMonitor(LOGOUT_DEVICE_STATUS_ERROR, categoryObjectFail(1, errorCode), null, failPermitExtraObject(errorCode, errorMsg, userId, null));

        String trace = "logout Device fail code = " + errorCode;
        if (!TextUtils.isEmpty(errorMsg)) {
            trace = trace + ", ErrorMsg = " + errorMsg;
        }
        Timber.tag(TAG).d(trace);

        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));
    }

    public static void logoutDeviceSuccessMonitor(long time, long userId) {
        // The caller's user id goes to the reported event, while the common log sends 0.
        reportMonitor(LOGOUT_DEVICE_STATUS_ALL, categoryObject(0), metricObject(time), successExtraObject(userId));
        String trace = "logout Device success duration = " + time;
        Timber.tag(TAG).d(trace);

        sendMonitorCommonLog(successExtraObject(0L));
    }

    //重置密码
    public static void forgetPasswordFailMonitor(int errorCode, String errorMsg) {
        // A failure to reset carries only error code, message and device id.
        reportMonitor(FORGET_PASSWORD_STATUS_ALL, categoryObjectFail(1, errorCode), null, failExtraObject(errorCode, errorMsg, ""));
        reportMonitor(FORGET_PASSWORD_STATUS_ERROR, categoryObjectFail(1, errorCode), null, failExtraObject(errorCode, errorMsg, ""));

        String trace = "reset password fail code = " + errorCode;
        if (!TextUtils.isEmpty(errorMsg)) {
            trace = trace + ", ErrorMsg = " + errorMsg;
        }
        Timber.tag(TAG).d(trace);

        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));
    }

    //验证验证码
    public static void checkCodeSuccessMonitor(long time) {
        // successExtraObject(-1) picks the long overload because the int literal widens to long.
        // The reported event gets user_id -1 while the common log gets 0.
        reportMonitor(CHECK_CODE_ALL, categoryObject(0), metricObject(time), successExtraObject(-1));
        String trace = "check code success duration = " + time;
        Timber.tag(TAG).d(trace);

        sendMonitorCommonLog(successExtraObject(0L));
    }

    public static void checkCodeFailMonitor(int errorCode, String errorMsg) {
        reportMonitor(CHECK_CODE_ALL, categoryObjectFail(1, errorCode), null, failExtraObject(errorCode, errorMsg, ""));
        reportMonitor(CHECK_CODE_ERROR, categoryObjectFail(1, errorCode), null, failExtraObject(errorCode, errorMsg, ""));

        // Here the message is appended without an emptiness check, so a null errorMsg prints as
        // "errorMsg:null".
        String trace = "check code fail errorCode = " + errorCode + ", errorMsg:" + errorMsg;
        Timber.tag(TAG).d(trace);

        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));
    }

    public static void forgetPasswordSuccessMonitor(long time) {
        // Same user id 0 in both the report and the common log.
        reportMonitor(FORGET_PASSWORD_STATUS_ALL, categoryObject(0), metricObject(time), successExtraObject(0L));
        String trace = "reset password success duration = " + time;
        Timber.tag(TAG).d(trace);

        sendMonitorCommonLog(successExtraObject(0L));
    }

    public static void checkDyCanOnekeyFail(int errorCode, String errorMsg) {
        // Failure fields only, with an empty fail path, reported under both check keys.
        reportMonitor(CHECK_DY_CAN_ONEKEY_ALL, categoryObjectFail(1, errorCode), null, failExtraObject(errorCode, errorMsg, ""));
        reportMonitor(CHECK_DY_CAN_ONEKEY_ERROR, categoryObjectFail(1, errorCode), null, failExtraObject(errorCode, errorMsg, ""));

        String trace = "check dy can onekey fail errorCode = " + errorCode + ", errorMsg:" + errorMsg;
        Timber.tag(TAG).d(trace);

        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));
    }

    public static void checkDyCanOnekeySuccess(long time, boolean canAwemeQuickLogin) {
        // The flag is added under the literal canAwemeQuickLogin key. A failed put is printed, and
        // the event is still reported without that key.
        JSONObject extraObject = successExtraObject(0L);
        try {
            extraObject.put("canAwemeQuickLogin", canAwemeQuickLogin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportMonitor(CHECK_DY_CAN_ONEKEY_ALL, categoryObject(0), metricObject(time), extraObject);

        String trace = "check dy can onekey success duration = " + time + ",canAwemeQuickLogin:" + canAwemeQuickLogin;
        Timber.tag(TAG).d(trace);

        // The common log uses a fresh object without the flag.
        sendMonitorCommonLog(successExtraObject(0L));
    }

    public static void logoffFail(int errorCode, String errorMsg, long userId) {
        // user_id comes from the caller, and a null type means no login_way.
        reportMonitor(ACCOUNT_LOGOFF_ALL, categoryObjectFail(1, errorCode), null, failPermitExtraObject(errorCode, errorMsg, userId, null));
        reportMonitor(ACCOUNT_LOGOFF_ERROR, categoryObjectFail(1, errorCode), null, failPermitExtraObject(errorCode, errorMsg, userId, null));

        String trace = "account logoff fail code = " + errorCode;
        if (!TextUtils.isEmpty(errorMsg)) {
            trace = trace + ", ErrorMsg = " + errorMsg;
        }
        Timber.tag(TAG).d(trace);

        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));
    }

    public static void logoffSuccess(long time, long userId) {
        // The caller's user id goes only to the reported event, while the common log sends 0.
        reportMonitor(ACCOUNT_LOGOFF_ALL, categoryObject(0), metricObject(time), successExtraObject(userId));
        String trace = "account logoff success duration = " + time;
        Timber.tag(TAG).d(trace);

        sendMonitorCommonLog(successExtraObject(0L));
    }

    public static void loginBsdkSuccess(long loginCostMillis,long userId,String status) {
        // loginExtraObject writes device_id, user_id and status as login_way. The common log below
        // only carries device_id and user_id 0.
        reportMonitor(LOGIN_BSDK_STATUS_ALL, categoryObject(0), metricObject(loginCostMillis), loginExtraObject(userId,status));
        String trace = "login bsdk status_all duration=" + loginCostMillis;
        Timber.tag(TAG).d(trace);

        sendMonitorCommonLog(successExtraObject(0L));
    }

    public static void loginBsdkFail(int errorCode,String errorMsg, String enterFrom) {
        // enterFrom is stored as login_way when non-empty. The common log's failExtraObject omits
        // it.
        reportMonitor(LOGIN_BSDK_STATUS_ALL, categoryObjectFail(1, errorCode), null, failPermitExtraObject(errorCode, errorMsg, enterFrom));
        reportMonitor(LOGIN_BSDK_STATUS_ERROR, categoryObjectFail(1, errorCode), null, failPermitExtraObject(errorCode, errorMsg, enterFrom));

        String trace = "login bsdk status error errorCode= " + errorCode + ", errorMsg:" + errorMsg;
        Timber.tag(TAG).d(trace);

        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));
    }

    public static void releaseGuestFail(int errorCode, String errorMsg) {
        // The _ERROR key is reported before the _ALL key here. No Timber trace is written for
        // release guest events.
        reportMonitor(RELEASE_GUEST_ERROR, categoryObjectFail(1, errorCode), null, failPermitExtraObject(errorCode, errorMsg, ""));
        reportMonitor(RELEASE_GUEST_ALL, categoryObjectFail(1, errorCode), null, failPermitExtraObject(errorCode, errorMsg, ""));

        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));
    }

    public static void releaseGuestSuccess() {
        // A success is sent through categoryObjectFail(0, 0) with a null metric. The category
        // holds status 0 and error_code 0, and the extra holds error_code 0 with the message
        // "success" and no duration.
        reportMonitor(RELEASE_GUEST_ALL, categoryObjectFail(0, 0), null, failPermitExtraObject(0, "success", ""));

        sendMonitorCommonLog(failExtraObject(0, "success", ""));
    }

    public static void checkOpenFriendChainSuccess(long time, int platformId, boolean hasPermission) {
        try {
            // Builds its own extra instead of using successExtraObject, so it carries device_id,
            // platform_id and has_permission but no user_id.
            JSONObject extraObject = new JSONObject();
            // Any exception from the service lookup or a put lands in the catch, which logs it
            // under "gsdk" and skips both sends.
            extraObject.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            extraObject.put(PLATFORM_ID, platformId);
            extraObject.put(HAVE_PERMISSION, hasPermission);

            reportMonitor(CHECK_OPEN_FRIEND_CHAIN_PERMISSION_ALL, categoryObject(0), metricObject(time), extraObject);
            sendMonitorCommonLog(successExtraObject(0L));
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    public static void checkOpenFriendChainFail(int platformId, int errorCode, String errorMsg) {
        try {
            // Built by hand like the success path, with error_code and error_msg first and then
            // device_id and platform_id.
            JSONObject extraObject = new JSONObject();
            extraObject.put(ERROR_CODE, errorCode);
            extraObject.put(ERROR_MSG, errorMsg);
            extraObject.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            extraObject.put(PLATFORM_ID, platformId);

            // The _ERROR key is reported first and then _ALL, sharing one extra object. The common
            // log uses a separate failExtraObject without platform_id.
            reportMonitor(CHECK_OPEN_FRIEND_CHAIN_PERMISSION_ERROR, categoryObjectFail(1, errorCode), null, extraObject);
            reportMonitor(CHECK_OPEN_FRIEND_CHAIN_PERMISSION_ALL, categoryObjectFail(1, errorCode), null, extraObject);
            sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    //----通用接口 end

    public static JSONObject categoryObject(int status) {
        // Returns {"status": status}. Success paths and the password step events pass 0, so this
        // object never carries an error code.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(STATUS, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Adds error_code beside status. For example, categoryObjectFail(1, 42) gives
     * {"status":1,"error_code":42}, and releaseGuestSuccess passes (0, 0).
     */
    public static JSONObject categoryObjectFail(int status, int errorCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(STATUS, status);
            jsonObject.put(ERROR_CODE, errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject failExtraObject(int errorCode, String errorMsg, String failPath) {
        // Fetches device_id from IMainInternalService on every call. Any exception, including one
        // from that lookup, is printed and the partly filled object is returned, so callers never
        // receive null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ERROR_CODE, errorCode);
            // A null errorMsg removes rather than stores error_msg, because JSONObject.put with a
            // null value drops the key.
            jsonObject.put(ERROR_MSG, errorMsg);
            jsonObject.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            // fail_path is omitted for null or empty paths, which is why callers with no path pass
            // "".
            if (!TextUtils.isEmpty(failPath)) {
                jsonObject.put(FAIL_PATH, failPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject failPermitExtraObject(int errorCode, String errorMsg, @Nullable String type) {
        // Same as failExtraObject except that the optional third argument is stored under
        // login_way instead of fail_path.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ERROR_CODE, errorCode);
            jsonObject.put(ERROR_MSG, errorMsg);
            jsonObject.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            if (!TextUtils.isEmpty(type)) {
                jsonObject.put(LOGIN_WAY, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject failPermitExtraObject(int errorCode, String errorMsg, long userId, @Nullable String type) {
        // Adds user_id on every call, so even callers with no meaningful id get the field. type is
        // still stored only when non-empty.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ERROR_CODE, errorCode);
            jsonObject.put(ERROR_MSG, errorMsg);
            jsonObject.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            jsonObject.put(USER_ID, userId);
            if (!TextUtils.isEmpty(type)) {
                jsonObject.put(LOGIN_WAY, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private static JSONObject failStringExtraObject(String errorCode, String errorMsg, String failPath) {
        // Stores errorCode as a JSON string, so events from this builder carry error_code as text
        // where the int builders store a number.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ERROR_CODE, errorCode);
            jsonObject.put(ERROR_MSG, errorMsg);
            jsonObject.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            if (!TextUtils.isEmpty(failPath)) {
                jsonObject.put(FAIL_PATH, failPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private static JSONObject detailFailExtraObject(String errorCode, String errorMsg,
                                                    String detailErrorCode, String detailErrorMsg,
                                                    String failPath) {
        // Same as failStringExtraObject plus detail_error_code and detail_error_msg. Null detail
        // values remove those keys.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ERROR_CODE, errorCode);
            jsonObject.put(ERROR_MSG, errorMsg);
            jsonObject.put(DETAIL_ERROR_CODE, detailErrorCode);
            jsonObject.put(DETAIL_ERROR_MSG, detailErrorMsg);

            jsonObject.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            if (!TextUtils.isEmpty(failPath)) {
                jsonObject.put(FAIL_PATH, failPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject successExtraObject(long userId) {
        // user_id is always written, which is why callers with no user pass sentinels such as -1
        // or 0.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            jsonObject.put(USER_ID, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject successExtraObject(@Nullable String status) {
        // A non-null value is stored under login_way. With null, only device_id is written.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            if (status != null) {
                jsonObject.put(LOGIN_WAY, status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private static JSONObject loginExtraObject(Long userId, String status) {
        // Writes device_id, user_id and login_way together. A null Long or null status removes the
        // corresponding key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            jsonObject.put(USER_ID, userId);
            jsonObject.put(LOGIN_WAY, status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject metricObject(long time) {
        // A negative time leaves the object empty. For example, 250 gives {"duration":250}, 0
        // gives {"duration":0} and -1 gives {}.
        JSONObject jsonObject = new JSONObject();
        try {
            if (time >= 0) {
                jsonObject.put(DURATION, time);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static void reportMonitor(String serviceName, JSONObject status,
                                     JSONObject metric, JSONObject
                                             successExtraObject) {
        // The extra is nested under the "extra" key in a new wrapper, e.g.
        // {"extra":{"device_id":...,"user_id":42}}. A null extra leaves the wrapper empty.
        JSONObject object = new JSONObject();
        try {
            object.put(EXTRA, successExtraObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same status, metric and wrapper instances go to both sinks, CommonMonitor first and
        // then ISdkMonitorLogService. An exception from the first call would prevent the second.
        CommonMonitor.monitorEvent(serviceName, status, metric, object);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class)
                .monitorEvent(serviceName, status, metric, object);
    }

    public static void sendMonitorCommonLog(JSONObject jsonObject) {
        // Posts the payload under the log type "game_debug_monitor" to IMainInternalService and
        // then ISdkMonitorLogService. There is no try here, so an exception from either call
        // propagates to the calling monitor method.
        ModuleManager.INSTANCE
                .getService(IMainInternalService.class)
                .monitorCommonLog("game_debug_monitor", jsonObject);
        ModuleManager.INSTANCE
                .getService(ISdkMonitorLogService.class)
                .monitorCommonLog("game_debug_monitor", jsonObject);
    }
}
