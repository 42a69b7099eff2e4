/*
 * Builds analytics events for login, binding, real-name, user-center, age-gate, reset and password
 * flows, and hands each one to the IMainInternalService taken from ModuleManager.INSTANCE through
 * sendLog(eventName, payload). Every member is static. The string constants supply event names,
 * payload keys and fixed field values, and most methods fill a new JSONObject and send it at once.
 * Many payloads also carry login_id and ui_flag, read from IGameSdkConfigService at send time, so
 * events from one flow are tied together by state held in that service rather than here. The class
 * keeps no mutable fields, so callers may invoke the methods in any order.
 */
package app.obladex;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 打点上报工具类
 */
public class LoginReporter {
    /**
     * These six values are not read by any method here; callers pass them in as plain strings.
     * LOGINTYPE_MORE, LOGINTYPE_HISTORY, LOGINTYPE_AUTO and LOGINTYPE_HOME hold the same strings
     * as MORE_PANEL, HISTORY_PANEL, AUTO_PANEL and HOME_PANEL, so a receiver cannot tell which of
     * the paired constants a caller used.
     */
    public static final String LOGINTYPE_MORE = "more_options";
    public static final String LOGINTYPE_HISTORY = "history";
    public static final String LOGINTYPE_AUTO = "auto";
    public static final String LOGINTYPE_HOME = "home";
    public static final String LOGINTYPE_ONE_CLICK = "phone_one_click";
    public static final String LOGINTYPE_DOUYIN_ONE_CLICK = "douyin_onclick_page";
    /**
     * Panel identifiers supplied by callers, for example as the panel argument of sendLoginShow,
     * which writes it under the source key. No method in this class compares against them, so
     * adding a value needs no change here.
     */
    public static final String MORE_PANEL = "more_options";
    public static final String HISTORY_PANEL = "history";
    public static final String AUTO_PANEL = "auto";
    public static final String HOME_PANEL = "home";
    public static final String NORMAL_PANEL = "normal";
    public static final String PHONE_ONEKEY_PANEL = "phone_onekey";
    public static final String DOUYIN_ONEKEY_PANEL = "douyin_onekey";
    public static final String ACTIVATION_CODE_PANEL = "activation_code";
    public static final String MESSAGE_PANEL = "message";
    public static final String PASSWORD_PANEL = "password";
    public static final String SET_PASWORD_PANEL = "set_password";
    public static final String RISK_CONTROL_PANEL = "risk_control";
    /**
     * QUIT, BACK and ANDROID_SYSTEM_BACK are not referenced inside this class.
     */
    public static final String QUIT = "quit";
    public static final String BACK = "back";
    public static final String ANDROID_SYSTEM_BACK = "android_system_back";
    /**
     * sendLogin, selfLoginFail and selfLoginSuccess write login_way_position from a free string
     * argument. These two constants are values a caller can pass there, and nothing here checks
     * the argument against them.
     */
    public static final String LOGIN_WAY_POSITION_FOLD = "fold";
    public static final String LOGIN_WAY_POSITION_EXPOSE = "expose";
    public static final String PHONE_LOGIN = "phone_login";
    public static final String PRIVACY_POLICY_PANEL = "privacy_policy";
    public static final String USER_PROTOCOL_PRIVACY_POLICY_PANEL = "user_protocol_privacy_policy";
    public static final String SERVICE_PROTOCOL_PANEL = "service_protocol";
    public static final String USER_PROTOCOL_PANEL = "user_protocol";
    /**
     * These are the only two values sendBindingBindClick writes under its action key; its isUnbind
     * flag selects UNBIND_ACTION_TYPE when true and BIND_ACTION_TYPE otherwise.
     */
    public static final String BIND_ACTION_TYPE = "bind";
    public static final String UNBIND_ACTION_TYPE = "unbind";
    /**
     * SOURCE_PORT and SOURCE_SDK are not read by any method shown here.
     */
    public static final String SOURCE_PORT = "port";
    public static final String SOURCE_SDK = "sdk";
    /**
     * IS_ONE_CLICK_LOGIN and PHONE_LOGIN_TYPE equal the literal keys that sendLogin and
     * sendLoginFail write. Those methods use the literals, so editing these constants does not
     * change the keys they send.
     */
    public static final String IS_ONE_CLICK_LOGIN = "is_one_click_login";
    public static final String PHONE_LOGIN_TYPE = "phone_login_type";
    /**
     * LOGIN_WAY is the key under which sendLogin, sendLoginClick, the self-login, binding and
     * account-code methods record the login way. sendLoginFail and sendLoginRes write the same
     * string as a literal, so changing this value would split that field across events.
     */
    public static final String LOGIN_WAY = "login_way";
    /**
     * AUTH_MANAGER is not referenced by any method in this class.
     */
    public static final String AUTH_MANAGER = "auth_manager";
    /**
     * Each of these seven event names is chosen by one case of the switch in sendUserCenterClick,
     * keyed by the role string the caller passes.
     */
    public static final String USERCENTER_ACCOUNT_SWITCH_CLICK = "usercenter_account_switch_click";
    public static final String USERCENTER_ACCOUNT_MANAGE_CLICK = "usercenter_account_manage_click";
    public static final String USERCETER_LOGIN_MANAGE_CLICK = "usercenter_login_manage_click";
    public static final String USERCENTER_REAL_NAME_VERIFY_CLICK = "usercenter_real_name_verify_click";
    public static final String USERCENTER_AGREE_ARTICLE_CLICK = "usercenter_agree_article_click";
    public static final String USERCENTER_ACCOUNT_LOGOUT_CLICK = "usercenter_account_logout_click";
    public static final String USERCENTER_ACCOUNT_SECURITY_CLICK = "usercenter_account_security_click";

    /**
     * User-center event names sent by sendLoginManageShow, sendUserCenterShow, sendCardCloseClick,
     * sendCardBackClick, the sendUnauth methods and sendLogoutResult. Several values drop the
     * usercenter_ prefix their Java names carry, so search logs by value, not by constant name.
     */
    public static final String USERCENTER_LOGIN_MANAGE_CARD_SHOW = "login_manage_card_show";
    public static final String USERCENTER_CARD_SHOW = "usercenter_card_show";
    public static final String USERCENTER_CARD_CLOSE_CLICK = "card_close_click";
    public static final String USERCENTER_CARD_BACK_CLICK = "card_back_click";
    public static final String USERCENTER_UNAUTH_CONFIRM_CARD_SHOW = "unauth_confirm_card_show";
    public static final String USERCENTER_UNAUTH_CANCEL_CLICK = "unauth_cancel_click";
    public static final String USERCENTER_UNAUTH_CONFIRM_CLICK = "unauth_confirm_click";
    public static final String USERCENTER_UNAUTH_CLICK = "unauth_click";
    public static final String USERCENTER_UNAUTH_RESULT = "unauth_result";
    public static final String USERCENTER_ACCOUNT_LOGOUT_RESULT = "usercenter_account_logout_result";

    /**
     * Age-gate events. The three status events carry status 1 or 0 from a boolean, and the two
     * dialog events send an empty object.
     */
    public static final String AGE_GATE_NOT_REQUIRED_QUIT = "age_gate_not_required_quit";
    public static final String AGE_GATE_NOT_REQUIRED_SHOW = "age_gate_not_required_show";
    public static final String AGE_GATE_IS_REQUIRED = "age_gate_is_required";
    public static final String AGE_GATE_IS_IN_CD = "age_gate_is_in_cd";
    public static final String AGE_GATE_IS_PASSED = "age_gate_is_passed";

    /**
     * ACTION equals the literal key sendBindingBindClick writes, although that method does not
     * read this constant.
     */
    public static final String ACTION = "action";

    /**
     * ERROR_CODE and ERROR_MSG are read by the binding-result and account-code methods; other
     * methods write the same keys as literals. MESSAGE and PASSWORD are not read here.
     */
    public static final String MESSAGE = "message";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MSG = "error_msg";
    public static final String PASSWORD = "password";

    /**
     * These are payload keys, not event names. sendBindingBindResult and sendBindingUnbindResult
     * store "1" for success and "2" for failure under them, not "0".
     */
    public static final String BIND_RESULT = "bind_result";
    public static final String UNBIND_RESULT = "unbind_result";

    /**
     * SELF_LOGIN_SUCCESS, SELF_LOGIN_FAIL, POPUP_SHOW, USER_DEL_START and RECOVER_REQUEST equal
     * the literal event names used in selfLoginSuccess, selfLoginFail, popupShowLogOffTip,
     * userDelStart and recoverRequest, which do not reference these constants.
     */
    public static final String SELF_LOGIN_SUCCESS = "self_login_success";
    public static final String SELF_LOGIN_FAIL = "self_login_fail";
    public static final String POPUP_SHOW = "popup_show";
    public static final String USER_DEL_START = "user_del_start"; // 开始注销
    public static final String RECOVER_REQUEST= "recover_request"; // 找回账号
    public static final String USER_DEL_RISK_CONTROL="user_del_risk_control";//注销流程风控
    public static final String USER_CENTER_KICK_RISK_CONTROL="user_center_kick_risk_control";//用户操作触发风控踢出

    /**
     * These four, together with VERIFY_OLD_NUM below, are not read by any method in this class.
     */
    public static final String USER_CENTER_BIND_CHANGE="user_center_bind_change";//用户进入更换绑定入口
    public static final String USER_CENTER_BINDED_PHONE_VERIFY="user_center_binded_phone_verify";//用户点击绑定手机号验证
    public static final String USER_CENTER_PASSWORD_CHANGE="user_center_password_change";//用户进入修改密码入口
    public static final String FORGOT_PASSWORD = "forgot_password";//忘记密码

    public static final String VERIFY_OLD_NUM = "verify_old_num";//验证老手机号
    /**
     * Old-number verification events, one per bindVerifyOldNum method. The show, click and
     * countdown events send an empty object, while the two result events add is_success "1" or
     * "0", error_code as a string and error_msg.
     */
    public static final String BIND_VERIFY_OLD_NUM_SHOW="bind_verify_old_num_show";//验证老手机号页面展示
    public static final String BIND_VERIFY_OLD_NUM_SMSSEND_CLICK="bind_verify_old_num_SMSsend_click";//验证老手机号发送短信点击
    public static final String BIND_VERIFY_OLD_NUM_SMSSEND_RESULT="bind_verify_old_num_SMSsend_result";//验证老手机号发送短信结果
    public static final String BIND_VERIFY_OLD_NUM_SMSSEND_COUNTDOWN_OVER="bind_verify_old_num_SMSsend_countdown_over";//验证老手机号倒计时结束
    public static final String BIND_VERIFY_OLD_NUM_CONFIRM_CLICK="bind_verify_old_num_confirm_click";//验证老手机号确定点击
    public static final String BIND_VERIFY_OLD_NUM_CONFIRM_RESULT="bind_verify_old_num_confirm_result";//验证老手机号确定结果

    /**
     * New-number verification events, mirroring the old-number set. The only difference is that
     * bindVerifyNewNumShow adds a source field.
     */
    public static final String BIND_VERIFY_NEW_NUM_SHOW="bind_verify_new_num_show";//验证新手机号页面展示
    public static final String BIND_VERIFY_NEW_NUM_SMSSEND_CLICK="bind_verify_new_num_SMSsend_click";//验证新手机号发送短信点击
    public static final String BIND_VERIFY_NEW_NUM_SMSSEND_RESULT="bind_verify_new_num_SMSsend_result";//验证新手机号发送短信结果
    public static final String BIND_VERIFY_NEW_NUM_SMSSEND_COUNTDOWN_OVER="bind_verify_new_num_SMSsend_countdown_over";//验证新手机号倒计时结束
    public static final String BIND_VERIFY_NEW_NUM_CONFIRM_CLICK="bind_verify_new_num_confirm_click";//验证新手机号确定点击
    public static final String BIND_VERIFY_NEW_NUM_CONFIRM_RESULT="bind_verify_new_num_confirm_result";//验证新手机号确定结果

    /**
     * Password-setting events sent by the passwordSet methods with the same payload shapes as the
     * verification flows: empty for show, click and countdown, and is_success plus error fields
     * for results.
     */
    public static final String PASSWORD_SET_SHOW = "password_set_show";//设置密码页面展示
    public static final String PASSWORD_SET_SMSSEND_CLICK = "password_set_SMSsend_click";//发送验证码点击
    public static final String PASSWORD_SET_SMSSEND_RESULT = "password_set_SMSsend_result";//发送验证码点击结果
    public static final String PASSWORD_SET_SMSSEND_COUNTDOWN_OVER = "password_set_SMSsend_countdown_over";//发送验证码倒计时结束
    public static final String PASSWORD_SET_CONFIRM_CLICK = "password_set_confirm_click";//确定修改密码点击
    public static final String PASSWORD_SET_CONFIRM_RESULT = "password_set_confirm_result";//确定修改密码点击结果

    /**
     * Event names for startForciblyBind, startBind and unbindStart. All three methods send an
     * identical field set, so only the event name tells them apart.
     */
    public static final String ACCOUNT_FORCIBLY_BINDING = "account_forcibly_binding";//强制绑定
    public static final String ACCOUNT_BINDING = "account_binding";//绑定
    public static final String ACCOUNT_UNTIE = "account_untie";//解绑

    /**
     * Each of these maps one to one onto a party method. Only MGAME_3PARTY_BIND_RESULT carries
     * fields; the other events send an empty object.
     */
    public static final String MGAME_3PARTY_UNBIND_AUTHORIZE_MANAGEMENT_SHOW_UNBIND = "3party_unbind_authorize_management_show_unbind";//授权管理解绑点击
    public static final String MGAME_3PARTY_UNBIND_AUTH_SHOW = "3party_unbind_auth_show";//解绑授权展示
    public static final String MGAME_3PARTY_UNBIND_AUTH_SHOW_CANCEL = "3party_unbind_auth_show_cancel";//解绑授权取消点击
    public static final String MGAME_3PARTY_UNBIND_AUTH_SHOW_UNBIND = "3party_unbind_auth_show_unbind";//解绑授权确定解绑点击
    public static final String MGAME_3PARTY_UNBIND_ACCOUNT_SHOW = "3party_unbind_account_show";//解绑第三方账号展示
    public static final String MGAME_3PARTY_UNBIND_ACCOUNT_SHOW_UNBIND = "3party_unbind_account_show_unbind";//确定解绑第三方账号点击
    public static final String MGAME_3PARTY_UNBIND_ACCOUNT_SHOW_CANCEL = "3party_unbind_account_show_cancel";//解绑第三方账号取消点击
    public static final String MGAME_3PARTY_BIND_RESULT = "3party_bind_result";//绑定第三方账号结果
    public static final String MGAME_3PARTY_BIND_PHONE_SHOW = "3party_bind_phone_show";//绑定手机号提示展示
    public static final String MGAME_3PARTY_BIND_PHONE_SHOW_CANCEL = "3party_bind_phone_show_cancel";//绑定手机号提示取消点击
    public static final String MGAME_3PARTY_BIND_PHONE_SHOW_BIND = "3party_bind_phone_show_bind";//绑定手机号提示绑定点击

    /**
     * ACCOUNT_ADMIN is not read here. GUEST_BIND_SHOW equals the literal event name in
     * guestBindShow.
     */
    public static final String ACCOUNT_ADMIN = "account_admin";
    public static final String GUEST_BIND_SHOW = "guest_bind_show";

    /**
     * Sent by sendLoginPolicyAgreementClick with is_select 1 or 0, and by
     * sendLoginPolicyAgreementToast with the login way.
     */
    public static final String LOGIN_POLICY_AGREEMENT_CLICK = "login_policy_agreement_click";
    public static final String LOGIN_POLICY_AGREEMENT_TOAST = "login_policy_agreement_toast";
    // 账号设置卡片打点
    public static final String ACCOUNT_ADMIN_SHOW = "account_admin_show";
    /**
     * Sent by the sendAccountAdmin methods. The password-set click carries is_mobile_bind as "1"
     * or "0", and the alert carries error_code as a string.
     */
    public static final String ACCOUNT_ADMIN_BIND_CLICK = "account_admin_bind_click";
    public static final String ACCOUNT_ADMIN_PASSWORD_SET_CLICK = "account_admin_password_set_click";
    public static final String ACCOUNT_ADMIN_PASSWORD_SET_ALERT = "account_admin_password_set_alert";
    public static final String ACCOUNT_ADMIN_3PARTY_BIND_CLICK = "account_admin_3party_bind_click";

    // 账号体系 - 绑定
    public static final String ACCOUNT_BINDING_MANAGE_CARD_SHOW = "account_binding_manage_card_show";
    /**
     * Both the manage-card show and close events send an empty JSONObject, not null.
     */
    public static final String ACCOUNT_BINDING_MANAGE_CARD_CLOSE = "account_binding_manage_card_close";

    /**
     * ACCOUNT_BINDING_BIND_CLICK covers both bind and unbind clicks; the action field in the
     * payload tells them apart.
     */
    public static final String ACCOUNT_BINDING_BIND_CLICK = "account_binding_bind_click";
    /**
     * Written by both sendBindingBindResult overloads; the int overload first turns the user type
     * into a platform name.
     */
    public static final String ACCOUNT_BINDING_BIND_RESULT = "account_binding_bind_result";

    /**
     * The unbind card show, cancel and confirm events carry only account_type; the result event
     * adds the outcome, error fields and ui_flag.
     */
    public static final String ACCOUNT_BINDING_UNBIND_CARD_SHOW = "account_binding_unbind_card_show";
    public static final String ACCOUNT_BINDING_UNBIND_CANCEL_CLICK = "account_binding_unbind_cancel_click";
    public static final String ACCOUNT_BINDING_UNBIND_CONFIRM_CLICK = "account_binding_unbind_confirm_click";
    public static final String ACCOUNT_BINDING_UNBIND_RESULT = "account_binding_unbind_result";

    /**
     * Reserve-show and known-click events each carry only account_type.
     */
    public static final String ACCOUNT_BINDING_RESERVE_SHOW = "account_binding_reserve_show";
    public static final String ACCOUNT_BINDING_KNOWN_CLICK = "account_binding_known_click";

    /**
     * Conflict show, cancel and confirm events each carry only account_type, taken from the int
     * user type.
     */
    public static final String ACCOUNT_BINDING_CONFLICT_SHOW = "account_binding_conflict_show";
    public static final String ACCOUNT_BINDING_CONFLICT_CANCEL_CLICK = "account_binding_conflict_cancel_click";
    public static final String ACCOUNT_BINDING_CONFLICT_CONFIRM_CLICK = "account_binding_conflict_confirm_click";

    // 手机号一键登录请求
    public static final String BASK_MOBILE_ONE_CLICK_REQUEST = "bask_mobile_one_click_request_start";
    /**
     * Paired with BASK_MOBILE_ONE_CLICK_REQUEST: baskMobileOneClickRequest sends the start and
     * baskMobileOneClickRequestEnd sends the end, adding duration and error fields.
     */
    public static final String BASK_MOBILE_ONE_CLICK_REQUEST_END = "bask_mobile_one_click_request_end";

    // 检查手机号段
    public static final String BSDK_CHECK_PHONE_NUMBER_SEGMENT = "check_phone_number_segment";

    // 激活码
    public static final String SHOW_ACTIVATION_CODE_VIEW="activation_code_conversion_show";
    /**
     * Sent by verifyActivationCodeResult with the caller's int status; the show event before it
     * sends an empty object.
     */
    public static final String VERIFY_ACTIVATION_CODE_RESULT="activation_code_convert_result";

    /**
     * bsdk_ events sent by sendAccountStatus, sendCheckMobileOneClick and sendGuestContinue. Each
     * carries login_id and ui_flag from the config service.
     */
    public static final String BSDK_ACCOUNT_STATUS = "bsdk_account_status";
    public static final String BSDK_CHECK_MOBILE_ONE_CLICK = "bsdk_check_mobile_one_click";
    public static final String BSDK_GUEST_CONTINUE = "bsdk_guest_continue";
    /**
     * These two are payload keys, not event names. sendLogin, sendLoginClick and sendGuestContinue
     * write them only when the duration is nonzero.
     */
    public static final String LOGIN_SHOW_DURATION = "login_show_duration";
    public static final String INPUT_DURATION = "input_duration";

    // 抖音一键登录
    public static final String DOUYIN_ONE_CLICK_REQUEST = "douyin_one_click_request";
    /**
     * DOUYIN_ONE_CLICK_REQUEST, DOUYIN_ONE_CLICK_FAIL and DOUYIN_ONE_CLICK_SUCCESS equal the
     * literal event names in dyOneclickLoginRequest, dyOneClickLoginFail and
     * dyOneClickLoginSuccess, which do not read these constants.
     */
    public static final String DOUYIN_ONE_CLICK_FAIL = "douyin_one_click_fail";
    public static final String DOUYIN_ONE_CLICK_SUCCESS = "douyin_one_click_success";

    /***
     * 第三方验证
     */
    public static final String THIRD_PARTY_LOGIN_FAIL_SHARK = "third_party_login_fail_2032_phone_check";

    //------------------------  新版账号体系打点  -----------------------------
    public static final String BSDK_GUEST_PASSPORT_LOGIN_RES = "bsdk_guest_passport_login_res";
    /**
     * The first four of these, with BSDK_GUEST_PASSPORT_LOGIN_RES above, go through
     * sendResponseLog or sendCodeRes. The rest are sent by methods that build their own payloads
     * with extra fields.
     */
    public static final String BSDK_CHECK_MOBILE_PWD_RES = "bsdk_check_mobile_pwd_res";
    public static final String BSDK_PWD_LOGIN_RES = "bsdk_pwd_login_res";
    public static final String BSDK_SEND_CODE_RES = "bsdk_send_code_res";
    public static final String BSDK_MOBILE_PASSPORT_LOGIN_RES = "bsdk_mobile_passport_login_res";
    public static final String BSDK_AUTHORIZED_PASSPORT_LOGIN_RES = "bsdk_authorized_passport_login_res";
    public static final String BSDK_CHECK_DOUYIN_ONE_CLICK_RES = "bsdk_check_douyin_one_click_res";
    public static final String BSDK_LOGIN_RES = "bsdk_login_res";
    /**
     * QUOTE_ACCOUNT_READ is sent by createQuote with an empty object, and SHOW_AUTHORIZE_DETAIL by
     * showAuthorizeDetail with a success or failed status.
     */
    public static final String QUOTE_ACCOUNT_READ = "quote_account_read";
    public static final String SHOW_AUTHORIZE_DETAIL = "show_authorized_detail";

    /**
     * Switch-account events. Their senders hard-code ui_flag to 1 instead of reading it from the
     * config service.
     */
    public static final String SWITCH_ACCOUNT_BEGIN = "switchacc_begin";
    public static final String SWITCH_ACCOUNT_CHECK_RESULT = "switchacc_check_res";
    public static final String SWITCH_ACCOUNT_LOGOUT_CURRENT_RESULT = "switchacc_logout_current_res";

    /**
     * Not referenced inside this class. sendAccountCodeOperationStart and
     * sendAccountCodeOperationResult take the event name as an argument, so callers may supply one
     * of these there.
     */
    public static final String ACCOUNT_CREATE_PASSWORD = "account_create_password";
    public static final String ACCOUNT_CREATE_PASSWORD_RES = "account_create_password_res";
    public static final String ACCOUNT_MODIFY_PASSWORD = "account_modify_password";
    public static final String ACCOUNT_MODIFY_PASSWORD_RES = "account_modify_password_res";
    public static final String ACCOUNT_INQUIRY_PASSWORD = "account_inquiry_password";

    /**
     * Sent by sendChangeBindShow, sendChangeBindCancel and sendChangeBindConfirm, each with the
     * two account types lower-cased.
     */
    public static final String ACCOUNT_BINDING_CHANGE_SHOW = "account_binding_change_show";
    public static final String ACCOUNT_BINDING_CHANGE_CANEL = "account_binding_change_cancel";
    public static final String ACCOUNT_BINDING_CHANGE_CONFIRM = "ccount_binding_change_confirm";

    /**
     * Payload key for the platform name in the binding-manage events. The account_type key in
     * startBind and its siblings is written as a literal with the same value.
     */
    public static final String ACCOUNT_TYPE = "account_type";

    // 重置
    public static final String RESET_CALL = "reset_call";
    /**
     * RESET_CALL is sent with an empty object; RESET_RESULT carries the outcome and, when error
     * code is 0, a reset_type.
     */
    public static final String RESET_RESULT = "reset_result";

    /**
     * Simplest login_show variant. The page key takes the argument named source and the source key
     * takes panel, so the argument order runs opposite to the key names. It writes no ui_flag or
     * is_fast_login. Android's JSONObject.put removes the key when the value is null, so a null
     * source or panel drops that field.
     */
    public static void sendLoginShow(String source, String panel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", source);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());   //登录唯一标识
            jsonObject.put("source", panel);

            // sendLog sits inside the try, so if any put above throws JSONException the event is
            // skipped and only the stack trace is printed.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds is_fast_login and ui_flag to the basic login_show payload. The flag goes through
     * String.valueOf, so fast = 1 is sent as the string "1", not a number.
     */
    public static void sendLoginShow(int fast, String source, String panel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_fast_login", String.valueOf(fast));
            jsonObject.put("page", source);
            jsonObject.put("source", panel);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            // The config service is looked up again for every field instead of once, so each field
            // reflects whatever the service returns at that moment.
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getUiFlag());

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Extends login_show with the lists of shown and hidden login ways. A null array leaves its
     * key out, while an empty array is sent as [].
     */
    public static void sendLoginShow(int fast, String source, String[] showTypes, String[] hiddenTypes, String panel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_fast_login", String.valueOf(fast));
            jsonObject.put("page", source);
            jsonObject.put("source", panel);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getUiFlag());
            // Copies the array in order into a JSONArray, so showTypes {"phone","guest"} becomes
            // login_way_showed ["phone","guest"].
            if (showTypes != null) {
                JSONArray arr = new JSONArray();
                for (int i = 0; i < showTypes.length; i++) {
                    arr.put(showTypes[i]);
                }
                jsonObject.put("login_way_showed", arr);
            }
            // Same copy for the hidden ways, written under login_way_hidden; the two keys are
            // filled independently.
            if (hiddenTypes != null) {
                JSONArray arr = new JSONArray();
                for (int i = 0; i < hiddenTypes.length; i++) {
                    arr.put(hiddenTypes[i]);
                }
                jsonObject.put("login_way_hidden", arr);
            }

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fullest login_show variant: the shown and hidden way lists plus two durations. The durations
     * are written as JSON numbers, not strings.
     */
    public static void sendLoginShow(int fast, String source, String[] showTypes, String[] hiddenTypes,
                                     long loginDuration, long duration, String panel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_fast_login", String.valueOf(fast));
            jsonObject.put("page", source);
            jsonObject.put("source", panel);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getUiFlag());
            if (showTypes != null) {
                JSONArray arr = new JSONArray();
                for (int i = 0; i < showTypes.length; i++) {
                    arr.put(showTypes[i]);
                }
                jsonObject.put("login_way_showed", arr);
            }
            if (hiddenTypes != null) {
                JSONArray arr = new JSONArray();
                for (int i = 0; i < hiddenTypes.length; i++) {
                    arr.put(hiddenTypes[i]);
                }
                jsonObject.put("login_way_hidden", arr);
            }
            // Zero means not measured. loginDuration = 0 and duration = 1500 send only duration:
            // 1500. Negative values are not filtered and are sent as they are.
            if (loginDuration != 0) {
                jsonObject.put("login_duration", loginDuration);
            }
            if (duration != 0) {
                jsonObject.put("duration", duration);
            }

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a click on the more-options entry with is_fast_login as a string plus login_id and
     * ui_flag.
     */
    public static void sendLoginMoreClick(int fast) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_fast_login", String.valueOf(fast));
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_more_click", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates with both durations at 0L, which the full overload reads as absent, so the login
     * event carries no duration keys.
     */
    public static void sendLogin(String loginType, int fast,
                                 String loginStyle, boolean oneclick, String triggerLogin, String source) {
        sendLogin(loginType, fast, loginStyle, oneclick, triggerLogin, source, 0L, 0L);
    }

    /**
     * Builds the login event. The login way and fast flag are always written. The one-click flag
     * appears only for two specific login types, and optional fields are added only when non-empty
     * or nonzero.
     */
    public static void sendLogin(String loginType, int fast,
                                 String loginStyle, boolean oneclick, String triggerLogin, String source,
                                 long loginShowDuration, long inputDuration) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(LOGIN_WAY, loginType);
            jsonObject.put("is_fast_login", String.valueOf(fast));

            // A null or empty loginStyle leaves login_way_position out instead of sending an empty
            // string.
            if (!TextUtils.isEmpty(loginStyle))
                jsonObject.put("login_way_position", loginStyle);

            // The match ignores case, so "PHONE" counts too. For example, loginType "phone",
            // oneclick false and triggerLogin "sms" give is_one_click_login 0 and phone_login_type
            // "sms". With oneclick true, triggerLogin is ignored.
            if ("phone".equalsIgnoreCase(loginType)) {
                if (oneclick) {
                    jsonObject.put("is_one_click_login", 1);
                } else {
                    jsonObject.put("is_one_click_login", 0);
                    if (!TextUtils.isEmpty(triggerLogin)) {
                        jsonObject.put("phone_login_type", triggerLogin);
                    }
                }
            }

            // A second, independent check for another literal login type. It sets only
            // is_one_click_login 1 or 0, never phone_login_type; any other login type gets no
            // one-click flag.
            if ("douyin".equalsIgnoreCase(loginType)) {
                if (oneclick) {
                    jsonObject.put("is_one_click_login", 1);
                } else {
                    jsonObject.put("is_one_click_login", 0);
                }
            }
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getUiFlag());
            // The source argument is stored under login_type, not under a key named source.
            if (!TextUtils.isEmpty(source)) {
                jsonObject.put("login_type", source);
            }
            // Each duration is written only when nonzero, so the shorter overload's 0L values drop
            // both keys.
            if (loginShowDuration != 0) {
                jsonObject.put(LOGIN_SHOW_DURATION, loginShowDuration);
            }
            if (inputDuration != 0) {
                jsonObject.put(INPUT_DURATION, inputDuration);
            }

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns an int user type into a login way. When getPlatformByUserType returns null the way
     * becomes "guest"; otherwise it is the name from getPlatformNameByUserType. No page is passed,
     * so the page key is left out.
     */
    public static void sendLoginClick(int loginType, boolean oneclick) {
        String way = null;
        if (UserTypeHelper.getPlatformByUserType(loginType) != null) {
            way = UserTypeHelper.getPlatformNameByUserType(loginType);
        } else {
            way = "guest";
        }
        sendLoginClick(way, oneclick, null);
    }

    /**
     * Same user-type resolution as the previous overload, but with a page and with oneclick fixed
     * to false, so is_one_click_login is never written.
     */
    public static void sendLoginClick(int loginType, String page) {
        String way = null;
        if (UserTypeHelper.getPlatformByUserType(loginType) != null) {
            way = UserTypeHelper.getPlatformNameByUserType(loginType);
        } else {
            way = "guest";
        }
        sendLoginClick(way, false, page);
    }

    /**
     * Passes inputDuration 0, which the full overload treats as absent.
     */
    public static void sendLoginClick(String way, boolean oneclick, String page) {
        sendLoginClick(way, oneclick, page, 0);
    }

    /**
     * Sends login_way_click. Unlike sendLogin, is_one_click_login is written only as 1 when
     * oneclick is true and is left out otherwise, never sent as 0.
     */
    public static void sendLoginClick(String way, boolean oneclick, String page, long inputDuration) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(LOGIN_WAY, way);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getUiFlag());
            if (oneclick)
                jsonObject.put("is_one_click_login", 1);
            if(!TextUtils.isEmpty(page)){
                jsonObject.put("page", page);
            }

            if (inputDuration != 0) {
                jsonObject.put(INPUT_DURATION, inputDuration);
            }

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_way_click",
                    jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the int code with String.valueOf, so both overloads send error_code as a string,
     * e.g. 1004 becomes "1004".
     */
    public static void sendLoginFail(String loginType, String gCode, int code, String msg,
                                     @Nullable String detail, @Nullable String errLogid, String source) {
        LoginReporter.sendLoginFail(loginType, gCode, String.valueOf(code), msg, detail, errLogid, source);
    }

    /**
     * Builds login_fail. Here sendLog sits after the catch, so the event is still sent if a put
     * throws, carrying only the fields added before the failure.
     */
    public static void sendLoginFail(String loginWay, String gCode, String code, String msg,
                                            @Nullable String detail, @Nullable String errLogid, String source) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_way", loginWay);
            // error_g_code is left out when gCode is null or empty, while error_code is always
            // written.
            if (!TextUtils.isEmpty(gCode)) {
                jsonObject.put("error_g_code", gCode);
            }
            jsonObject.put("error_code", code);
            // Null msg and errLogid become "", so error_msg and logid keys are always present.
            // detail is left out when empty.
            jsonObject.put("error_msg", msg == null ? "" : msg);
            jsonObject.put("logid", errLogid == null ? "" : errLogid);
            if (!TextUtils.isEmpty(detail)) {
                jsonObject.put("detail", detail);
            }
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getUiFlag());
            // As in sendLogin, source is stored under login_type.
            if (!TextUtils.isEmpty(source)) {
                jsonObject.put("login_type", source);
            }
            // phone_login_type is added only when loginWay is non-empty, equals the name
            // getPlatformNameByUserType gives for user type 2, and the config service returns a
            // non-empty phone login type. The getter is called twice, once to test and once to
            // store.
            if(!TextUtils.isEmpty(loginWay)){
                if (UserTypeHelper.getPlatformNameByUserType(2).equals(loginWay)) {
                    if (!TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getPhoneLoginType())) {
                        jsonObject.put("phone_login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getPhoneLoginType());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_fail", jsonObject);
    }

    /**
     * Sends logout with a null payload instead of an empty object.
     */
    public static void sendLoginOut() {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("logout", null);
    }

    /**
     * Sends real_name_verify_show with a null payload.
     */
    public static void sendLRealNameShow() {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("real_name_verify_show", null);
    }

    /**
     * verify_type is the fixed literal when isDouYinRealAuth is true and "" otherwise. The catch
     * swallows any exception silently, and sendLog sits outside the try, so the event is sent even
     * if a put fails.
     */
    public static void sendLRealNameStart(boolean isDouYinRealAuth, int uiFlag) {
        JSONObject params = new JSONObject();
        try {
            if (isDouYinRealAuth) {
                params.put("verify_type", "douyin");
            } else {
                params.put("verify_type", "");
            }
            params.put("ui_flag", uiFlag);

        } catch (Exception e) {

        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("real_name_verify_start", params);
    }

    /**
     * The age argument is stored unchanged under authorize_type. sendLog is inside the try, so a
     * JSONException suppresses the event.
     */
    public static void sendLRealNameSuccess(String age, boolean isDouYinRealAuth, int uiFlag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("authorize_type", age);
            jsonObject.put("verify_type", isDouYinRealAuth ? "douyin" : "");
            jsonObject.put("ui_flag", uiFlag);

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("real_name_verify_success",
                    jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * error_code is sent as a string via String.valueOf, while ui_flag stays an int.
     */
    public static void sendLRealNameFail(int code, String msg, boolean isDouYinRealAuth, int uiFlag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error_code", String.valueOf(code));
            jsonObject.put("error_msg", msg);
            jsonObject.put("verify_type", isDouYinRealAuth ? "douyin" : "");
            jsonObject.put("ui_flag", uiFlag);

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("real_name_verify_fail", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the policy client code that SpUtil returns from shared preferences for the key
     * policy_client_code, using the app context from the main service, with "" given as the last
     * argument.
     */
    public static void sendAgreementShow() {
        JSONObject jsonObject = new JSONObject();
        try {
            String clientCode = SpUtil.getSharedPreferences("policy_client_code", ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), "");
            jsonObject.put("client_code", clientCode);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("agreement_show", jsonObject);
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * Same client-code lookup as sendAgreementShow, sent under agreement_success. The value is
     * read fresh on each call.
     */
    public static void sendAgreementSuccess() {
        JSONObject jsonObject = new JSONObject();
        try {
            String clientCode = SpUtil.getSharedPreferences("policy_client_code", ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), "");
            jsonObject.put("client_code", clientCode);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("agreement_success", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * is_bind is the caller's int, sent without mapping or range check.
     */
    public static void sendVisitorBindShow(int isBind) {
        JSONObject params = new JSONObject();
        try {
            params.put("is_bind", isBind);

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("tourist_bind_show", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * is_success is the caller's int, sent as given.
     */
    public static void sendVisitorBindSuccess(int isSuccess) {
        JSONObject params = new JSONObject();
        try {
            params.put("is_success", isSuccess);

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("tourist_bind_success",
                    params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends bind_change_start with a null payload.
     */
    public static void changeBindPhoneStart() {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_change_start", null);
    }

    /**
     * The isRegisted argument is written under the key is_used.
     */
    public static void checkMobileUsable(int isRegisted) {
        JSONObject params = new JSONObject();
        try {
            params.put("is_used", isRegisted);

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("mobile_usable", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更改绑定手机号请求
     * 参数:
     * isClose：字段是否关闭
     * isPasswordSet：是否设置登录密码
     * unstableMobileTicket：老手机票据，为空时上报 "0"
     * mobileTicket：新手机号票据，为空时上报 "0"
     * authToken：验证接口的 authtoken，为空时上报 "0"
     */
    public static void rebindPhoneStart(int isClose, int isPasswordSet,
                                        @Nullable String unstableMobileTicket, @Nullable String mobileTicket,
                                        @Nullable String authToken) {
        // Every field is always present: a ticket or token given as an empty string is sent as "",
        // since only null is replaced.
        JSONObject params = new JSONObject();
        try {
            params.put("is_close", isClose);
            params.put("is_password_set", isPasswordSet);

            // Only null triggers the "0" replacement, so an empty string is passed through as "".
            if (unstableMobileTicket != null) {
                params.put("unstable_mobile_ticket", unstableMobileTicket);
            } else {
                params.put("unstable_mobile_ticket", "0");
            }

            if (mobileTicket != null) {
                params.put("mobile_ticket", mobileTicket);
            } else {
                params.put("mobile_ticket", "0");
            }

            if (authToken != null) {
                params.put("auth_token", authToken);
            } else {
                params.put("auth_token", "0");
            }

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("mobile_bind_request", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty gPage sends nothing at all. Otherwise its value is written as show_id under
     * bind_show.
     */
    public static void rebindShowRemind(String gPage) {
        if (!TextUtils.isEmpty(gPage)) {
            JSONObject params = new JSONObject();
            try {
                params.put("show_id", gPage);

                ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_show", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends bind_finish. error_code and error_msg are left out when null but kept when empty, and
     * login_way is the platform name for the int type.
     */
    public static void rebindResult(int result, @Nullable String code,
                                           @Nullable String msg, int type) {
        JSONObject params = new JSONObject();

        try {
            params.put("is_success", result);

            if (code != null) {
                params.put("error_code", code);
            }
            if (msg != null) {
                params.put("error_msg", msg);
            }

            params.put("login_way", UserTypeHelper.getPlatformNameByUserType(type));

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_finish", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验验证码打点
     * 参数:
     * confirmTiming: 确认时机
     * isSuccess: 是否校验成功
     */
    public static void verifycodeConfirm(String confirmTiming, int isSuccess) {
        // confirmTiming and isSuccess are written exactly as given, with no mapping.
        JSONObject params = new JSONObject();
        try {
            params.put("confirm_timing", confirmTiming);
            params.put("is_success", isSuccess);

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("verify_code_confirm",
                    params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends self_login_fail. detailMsg appears twice: raw under error_msg and inside detail, which
     * is a JSON string from combineExtraMsg. For example, detailCode "12" and detailMsg "timeout"
     * give detail "{\"detailErrorCode\":\"12\",\"detailErrorMsg\":\"timeout\"}". gCode is not
     * checked for empty here, unlike sendLoginFail.
     */
    public static void selfLoginFail(int platform, String loginWayPosition, String gCode,
                                     String errCode, String detailCode, String detailMsg) {
        String loginType = UserTypeHelper.getPlatformNameByUserType(platform);
        JSONObject params = new JSONObject();
        try {
            params.put(LOGIN_WAY, loginType);
            params.put("login_way_position", loginWayPosition);
            params.put("error_g_code", gCode);
            params.put("error_code", errCode);
            params.put("error_msg", detailMsg);
            params.put("detail", combineExtraMsg(detailCode, detailMsg));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("self_login_fail", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends self_login_success with only the login way name for the platform and the position
     * string.
     */
    public static void selfLoginSuccess(int platform, String loginWayPosition) {
        String loginType = UserTypeHelper.getPlatformNameByUserType(platform);
        JSONObject params = new JSONObject();
        try {
            params.put(LOGIN_WAY, loginType);
            params.put("login_way_position", loginWayPosition);

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("self_login_success", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty JSONObject rather than null, unlike sendLoginOut.
     */
    public static void guestBindShow() {
        JSONObject params = new JSONObject();
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("guest_bind_show", params);
    }

    /**
     * 字段detail 需要包含对应的详细错误码errorCode和errorMsg，格式为
     * {
     * “detailErrorCode”: “xxxx”, // 详细的错误码
     * “detailErrorMsg”: “xxxxx”, // 详细的错误信息
     * }
     */
    public static String combineExtraMsg(@Nullable String code, @NonNull String msg) {
        // Each key is added only when its argument is non-empty, so (null, "") returns "{}" and
        // the result is never null. The output is a JSON string meant to be nested as a string
        // value, as selfLoginFail does.
        JSONObject params = new JSONObject();
        try {
            // 详细的错误码
            if (!TextUtils.isEmpty(code)) {
                params.put("detailErrorCode", code);
            }
            // 详细的错误信息
            if (!TextUtils.isEmpty(msg)) {
                params.put("detailErrorMsg", msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params.toString();
    }

    /**
     * The int overload always writes detailErrorCode as a number, so (0, "") returns
     * {"detailErrorCode":0}. Only the message is optional.
     */
    public static String combineExtraMsg(int code, @NonNull String msg) {
        JSONObject params = new JSONObject();
        try {
            // 详细的错误码
            params.put("detailErrorCode", code);
            // 详细的错误信息
            if (!TextUtils.isEmpty(msg)) {
                params.put("detailErrorMsg", msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params.toString();
    }

    /**
     * user_id comes from the current TTUserInfo held by AccountManager, and is -1 when there is no
     * current user.
     */
    public static void userDelStart() {
        JSONObject jsonObject = new JSONObject();
        try {
            TTUserInfo currentUser = AccountManager.getInstance().getTTUserInfo();
            if (currentUser!=null) {
                jsonObject.put("user_id", currentUser.getUserId());
            } else {
                jsonObject.put("user_id", -1);
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("user_del_start", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same user_id rule as userDelStart: the current user's id, or -1 when none is logged in.
     */
    public static void recoverRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            TTUserInfo currentUser = AccountManager.getInstance().getTTUserInfo();
            if (currentUser!=null) {
                jsonObject.put("user_id", currentUser.getUserId());
            } else {
                jsonObject.put("user_id", -1);
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("recover_request", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds is_continue from isSubmit to the user_id rule used by userDelStart.
     */
    public static void popupShowLogOffTip(int isSubmit) {
        JSONObject jsonObject = new JSONObject();
        try {
            TTUserInfo currentUser = AccountManager.getInstance().getTTUserInfo();
            if (currentUser!=null) {
                jsonObject.put("user_id", currentUser.getUserId());
            } else {
                jsonObject.put("user_id", -1);
            }
            jsonObject.put("is_continue", isSubmit);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("popup_show", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 抖音一键登录拉起前
    public static void dyOneclickLoginRequest(int testMark) {
        // test_mark is sent as a string via String.valueOf, along with the login id and ui_flag.
        JSONObject params = new JSONObject();
        try {
            params.put("test_mark", String.valueOf(testMark));
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_one_click_request", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 抖音一键登录失败
    public static void dyOneClickLoginFail(int code, String msg, int inputCode) {
        // The inputCode argument goes to test_mark as a string, while error_code stays an int.
        JSONObject params = new JSONObject();
        try {
            params.put("test_mark", String.valueOf(inputCode));
            params.put("error_code", code);
            params.put("error_msg", msg);
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_one_click_fail", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 抖音一键登录成功
    public static void dyOneClickLoginSuccess(int inputCode) {
        // Success is encoded as error_code 0 and an empty error_msg, the same shape
        // dyOneClickLoginFail uses.
        JSONObject params = new JSONObject();
        try {
            params.put("test_mark", String.valueOf(inputCode));
            params.put("error_code", 0);
            params.put("error_msg", "");
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_one_click_success", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Here sendLog is outside the try, so the event is sent even if a put throws. loginStatus and
     * cnt are strings written as given.
     */
    public static void sendAccountStatus(String loginStatus, String cnt) {
        JSONObject params = new JSONObject();
        try {
            params.put("login_status", loginStatus);
            params.put("account_cnt", cnt);
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getUiFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(LoginReporter.BSDK_ACCOUNT_STATUS, params);
    }

    /**
     * is_support is sent as a string, so support 1 becomes "1"; sendLog runs after the catch.
     */
    public static void sendCheckMobileOneClick(int support) {
        JSONObject params = new JSONObject();
        try {
            params.put("is_support", String.valueOf(support));
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getUiFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(LoginReporter.BSDK_CHECK_MOBILE_ONE_CLICK, params);
    }

    /**
     * is_continue is stringified, and login_show_duration is added only when nonzero.
     */
    public static void sendGuestContinue(int isContinue, long loginShowDuration) {
        JSONObject params = new JSONObject();
        try {
            params.put("is_continue", String.valueOf(isContinue));
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getUiFlag());
            if (loginShowDuration != 0) {
                params.put(LOGIN_SHOW_DURATION, loginShowDuration);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(LoginReporter.BSDK_GUEST_CONTINUE, params);
    }

    /**
     * This and the next three wrappers differ only in event name. sendResponseLog fills in
     * defaults and the login context.
     */
    public static void sendGuestPassportLoginRes(@Nullable String errCode, @Nullable String errMsg) {
        sendResponseLog(LoginReporter.BSDK_GUEST_PASSPORT_LOGIN_RES, errCode, errMsg);
    }

    public static void sendCheckMobilePwdRes(@Nullable String errCode, @Nullable String errMsg) {
        sendResponseLog(LoginReporter.BSDK_CHECK_MOBILE_PWD_RES, errCode, errMsg);
    }

    public static void sendPwdLoginRes(@Nullable String errCode, @Nullable String errMsg) {
        sendResponseLog(LoginReporter.BSDK_PWD_LOGIN_RES, errCode, errMsg);
    }

    /**
     * 发送验证码结果回包
     *
     * @param errCode            错误码
     * @param errMsg             错误信息，为空时上报空串
     * @param sendCodeScenario   发送验证码的场景
     */
    public static void sendCodeRes(int errCode, @Nullable String errMsg, String sendCodeScenario) {
        // errMsg is rewritten locally to "" when null or empty, so error_msg is always present.
        // sendLog runs after the catch.
        JSONObject params = new JSONObject();
        try {
            params.put("error_code", String.valueOf(errCode));
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = "";
            }
            params.put("error_msg", errMsg);
            params.put("send_code_scenario", sendCodeScenario);
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getUiFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(LoginReporter.BSDK_SEND_CODE_RES, params);
    }

    public static void sendMobilePassportLoginRes(@Nullable String errCode, @Nullable String errMsg) {
        sendResponseLog(LoginReporter.BSDK_MOBILE_PASSPORT_LOGIN_RES, errCode, errMsg);
    }

    /**
     * Same defaulting as sendResponseLog, but duration is always written, even when zero, unlike
     * the login_show durations.
     */
    public static void sendAuthorizedPassportLoginRes(@Nullable String errCode, @Nullable String errMsg,
                                                      long duration) {
        JSONObject params = new JSONObject();
        try {
            if (TextUtils.isEmpty(errCode)) {
                errCode = "0";
            }
            params.put("error_code", errCode);
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = "";
            }
            params.put("error_msg", errMsg);
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getUiFlag());
            params.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(LoginReporter.BSDK_AUTHORIZED_PASSPORT_LOGIN_RES,
                params);
    }

    /**
     * test_mark and isSupport are both stringified, e.g. isSupport 0 becomes "0".
     */
    public static void sendCheckDouyinOneClickRes(@Nullable String errCode, @Nullable String errMsg,
                                                  int testMark, int isSupport) {
        JSONObject params = new JSONObject();
        try {
            if (TextUtils.isEmpty(errCode)) {
                errCode = "0";
            }
            params.put("error_code", errCode);
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = "";
            }
            params.put("error_msg", errMsg);
            params.put("test_mark", String.valueOf(testMark));
            params.put("is_support", String.valueOf(isSupport));
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getUiFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(LoginReporter.BSDK_CHECK_DOUYIN_ONE_CLICK_RES, params);
    }

    /**
     * loginWay and loginFrom are optional and left out when empty. A missing error code becomes
     * "0".
     */
    public static void sendLoginRes(@Nullable String errCode, @Nullable String errMsg,
                                    @Nullable String loginWay, @Nullable String loginFrom) {
        JSONObject params = new JSONObject();
        try {
            if (TextUtils.isEmpty(errCode)) {
                errCode = "0";
            }
            params.put("error_code", errCode);
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = "";
            }
            params.put("error_msg", errMsg);
            if (!TextUtils.isEmpty(loginWay)) {
                params.put("login_way", loginWay);
            }
            if (!TextUtils.isEmpty(loginFrom)) {
                params.put("login_from", loginFrom);
            }
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getUiFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(LoginReporter.BSDK_LOGIN_RES, params);
    }

    /**
     * A null userInfo sends an empty login_way instead of failing. Otherwise the way is the
     * platform name for its userType.
     */
    public static void startBind(UserInfoData userInfo, int uiFlag, String accountType) {
        try {
            JSONObject params = new JSONObject();
            params.put(LOGIN_WAY, userInfo == null ? "" : UserTypeHelper.getPlatformNameByUserType(userInfo.userType));
            params.put("ui_flag", uiFlag);
            params.put("account_type", accountType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload as startBind, sent under ACCOUNT_FORCIBLY_BINDING.
     */
    public static void startForciblyBind(UserInfoData userInfo, int uiFlag, String accountType) {
        try {
            JSONObject params = new JSONObject();
            params.put(LOGIN_WAY, userInfo == null ? "" : UserTypeHelper.getPlatformNameByUserType(userInfo.userType));
            params.put("ui_flag", uiFlag);
            params.put("account_type", accountType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_FORCIBLY_BINDING, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload as startBind, sent under ACCOUNT_UNTIE.
     */
    public static void unbindStart(UserInfoData userInfo, int uiFlag, String accountType) {
        try {
            JSONObject params = new JSONObject();
            params.put(LOGIN_WAY, userInfo == null ? "" : UserTypeHelper.getPlatformNameByUserType(userInfo.userType));
            params.put("ui_flag", uiFlag);
            params.put("account_type", accountType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_UNTIE, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty object under QUOTE_ACCOUNT_READ.
     */
    public static void createQuote() {
        JSONObject params = new JSONObject();
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(QUOTE_ACCOUNT_READ, params);
    }

    /**
     * The boolean becomes the string "success" or "failed" under status.
     */
    public static void showAuthorizeDetail(boolean isSuccess) {
        try {
            JSONObject params = new JSONObject();
            params.put("status", isSuccess ? "success" : "failed");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(SHOW_AUTHORIZE_DETAIL, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by four wrappers. A null or empty errCode becomes "0" and errMsg becomes "", so
     * callers reporting success can pass nulls. sendLog runs after the catch, so the event goes
     * out even if a put throws.
     */
    private static void sendResponseLog(String eventName,
                                        @Nullable String errCode, @Nullable String errMsg) {
        JSONObject params = new JSONObject();
        try {
            if (TextUtils.isEmpty(errCode)) {
                errCode = "0";
            }
            params.put("error_code", errCode);
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = "";
            }
            params.put("error_msg", errMsg);
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getUiFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(eventName, params);
    }

    /**
     * 新版账号体系 - 关闭按钮
     *
     * @param way    登录方式
     * @param source 同场景上报字段
     */
    public static void sendLoginShowClose(String way, String source) {
        // way is left out when empty, and page takes the source argument. The empty catch hides
        // failures, but sendLog still runs afterwards.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(way))
                jsonObject.put("way", way);
            jsonObject.put("page", source);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());   //登录唯一标识
        } catch (JSONException e) {
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show_close", jsonObject);
    }

    // 账号管理 - 进入管理页面
    public static void sendBindingManageCardShow() {
        // Sends an empty object for the manage-card show.
        JSONObject params = new JSONObject();
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_MANAGE_CARD_SHOW, params);
    }

    // 账号管理 - 关闭账号管理
    public static void sendBindingManageCardClose() {
        // Sends an empty object for the manage-card close.
        JSONObject params = new JSONObject();
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_MANAGE_CARD_CLOSE, params);
    }

    // 账号管理 - 点击绑定/解绑
    public static void sendBindingBindClick(boolean isUnbind, int loginType) {
        // action is UNBIND_ACTION_TYPE when isUnbind is true, else BIND_ACTION_TYPE. account_type
        // is the platform name for loginType.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", isUnbind ? UNBIND_ACTION_TYPE : BIND_ACTION_TYPE);
            jsonObject.put(ACCOUNT_TYPE, UserTypeHelper.getPlatformNameByUserType(loginType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_BIND_CLICK, jsonObject);
        } catch (JSONException e) {
        }
    }

    // 账号管理 - 绑定结果
    public static void sendBindingBindResult(boolean isSuccess, int loginType, int errorCode, String errorMsg, int uiFlag) {
        // Resolves the int type to a name and delegates, so both overloads share one payload
        // layout.
        sendBindingBindResult(isSuccess, UserTypeHelper.getPlatformNameByUserType(loginType), errorCode, errorMsg, uiFlag);
    }

    /**
     * bind_result is "1" on success and "2" on failure. error_code is stringified, so errorCode 0
     * becomes "0". The empty catch drops the event silently if a put fails.
     */
    public static void sendBindingBindResult(boolean isSuccess, String accountType, int errorCode, String errorMsg, int uiFlag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(BIND_RESULT, isSuccess ? "1" : "2");
            jsonObject.put(ACCOUNT_TYPE, accountType);
            jsonObject.put(ERROR_CODE, String.valueOf(errorCode));
            jsonObject.put(ERROR_MSG, errorMsg);
            jsonObject.put("ui_flag", uiFlag);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_BIND_RESULT, jsonObject);
        } catch (JSONException e) {
        }
    }

    // 账号管理 - 解绑展现
    public static void sendBindingUnbindCardShow(int loginType) {
        // Writes only account_type for the unbind card show.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACCOUNT_TYPE, UserTypeHelper.getPlatformNameByUserType(loginType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_UNBIND_CARD_SHOW, jsonObject);
        } catch (JSONException e) {
        }
    }

    // 账号管理 - 点击取消解绑
    public static void sendBindingUnbindCancelClick(int loginType) {
        // Writes only account_type for the unbind cancel click.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACCOUNT_TYPE, UserTypeHelper.getPlatformNameByUserType(loginType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_UNBIND_CANCEL_CLICK, jsonObject);
        } catch (JSONException e) {
        }
    }

    // 账号管理 - 确认解绑
    public static void sendBindingUnbindConfirmClick(int loginType) {
        // Writes only account_type for the unbind confirm click.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACCOUNT_TYPE, UserTypeHelper.getPlatformNameByUserType(loginType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_UNBIND_CONFIRM_CLICK, jsonObject);
        } catch (JSONException e) {
        }
    }

    // 账号管理 - 解绑结果
    public static void sendBindingUnbindResult(boolean isSuccess, int loginType, int errorCode, String errorMsg, int uiFlag) {
        // Same layout as sendBindingBindResult, but under UNBIND_RESULT, with "1" or "2".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(UNBIND_RESULT, isSuccess ? "1" : "2");
            jsonObject.put(ACCOUNT_TYPE, UserTypeHelper.getPlatformNameByUserType(loginType));
            jsonObject.put(ERROR_CODE, String.valueOf(errorCode));
            jsonObject.put(ERROR_MSG, errorMsg);
            jsonObject.put("ui_flag", uiFlag);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_UNBIND_RESULT, jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * Writes only account_type, under ACCOUNT_BINDING_RESERVE_SHOW.
     */
    public static void sendBindingReserveShow(int loginType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACCOUNT_TYPE, UserTypeHelper.getPlatformNameByUserType(loginType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_RESERVE_SHOW, jsonObject);
        } catch (JSONException e) {
        }
    }

    // 账号管理 - 点击我知道了
    public static void sendBindingKnownClick(int loginType) {
        // Writes only account_type for the known click.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACCOUNT_TYPE, UserTypeHelper.getPlatformNameByUserType(loginType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_KNOWN_CLICK, jsonObject);
        } catch (JSONException e) {
        }
    }

    // 账号管理 - 账号冲突展现
    public static void sendBindingConflictShow(int loginType) {
        // Writes only account_type for the conflict show.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACCOUNT_TYPE, UserTypeHelper.getPlatformNameByUserType(loginType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_CONFLICT_SHOW, jsonObject);
        } catch (JSONException e) {
        }
    }

    // 账号管理 - 取消账号冲突
    public static void sendBindingConflictCancelClick(int loginType) {
        // Writes only account_type for the conflict cancel click.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACCOUNT_TYPE, UserTypeHelper.getPlatformNameByUserType(loginType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_CONFLICT_CANCEL_CLICK, jsonObject);
        } catch (JSONException e) {
        }
    }

    // 账号管理 - 确认账号冲突
    public static void sendBindingConflictConfirmClick(int loginType) {
        // Writes only account_type for the conflict confirm click.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACCOUNT_TYPE, UserTypeHelper.getPlatformNameByUserType(loginType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_CONFLICT_CONFIRM_CLICK, jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * 抖音实名认证信息验证
     */
    public static void sendLogIsDyRealNameVerify(boolean isVerify, int ui_flag) {
        // status is the int 1 or 0, not a string. sendLog runs after the empty catch, so it is
        // still sent if a put fails.
        JSONObject params = new JSONObject();
        try {
            if (isVerify) {
                params.put("status", 1); // 成功
            } else {
                params.put("status", 0); // 失败
            }
            params.put("ui_flag", ui_flag);
        } catch (JSONException e) {
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_real_name_account_verify", params);
    }

    /**
     * 抖音实名认证卡片展示
     */
    public static void sendLogDyRealNameShow() {
        // Sends a null payload.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_real_name_card_show", null);
    }

    /**
     * 抖音实名认证一键验证
     */
    public static void sendLogClickDyRealName() {
        // Sends a null payload.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_real_name_one_key_click", null);
    }

    /**
     * 实名认证手动输入点击
     */
    public static void sendLogClickManualRealName() {
        // Sends a null payload.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_real_name_manual_input_click", null);
    }


    /**
     * 手机号一键登录请求开始
     */
    public static void baskMobileOneClickRequest() {
        // Failures are logged through Timber with tag gsdk, and sendLog runs outside the try, so
        // the start event is always attempted.
        JSONObject params = new JSONObject();
        try {
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getUiFlag());
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(LoginReporter.BASK_MOBILE_ONE_CLICK_REQUEST, params);
    }


    /**
     * 手机号一键登录请求结束
     */
    public static void baskMobileOneClickRequestEnd(String errorCode, String errorMessage, long duration) {
        // Unlike the start event, sendLog is inside the try. Any exception, including a runtime
        // one, is logged and the end event is not sent.
        try {
            JSONObject params = new JSONObject();
            params.put("duration", duration);
            params.put("error_code", errorCode);
            params.put("error_msg", errorMessage);
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(LoginReporter.BASK_MOBILE_ONE_CLICK_REQUEST_END, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * This variant writes only the way lists: no login_id, ui_flag, page or source, unlike the
     * sendLoginShow overloads.
     */
    public static void sendDouyinOneclickLoginShow(String[] showTypes, String[] hiddenTypes) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (showTypes != null) {
                JSONArray arr = new JSONArray();
                for (int i = 0; i < showTypes.length; i++) {
                    arr.put(showTypes[i]);
                }
                jsonObject.put("login_way_showed", arr);
            }
            if (hiddenTypes != null) {
                JSONArray arr = new JSONArray();
                for (int i = 0; i < hiddenTypes.length; i++) {
                    arr.put(hiddenTypes[i]);
                }
                jsonObject.put("login_way_hidden", arr);
            }

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_douyin_one_click_login_show", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查手机号段埋点
     */
    public static void sendCheckPhoneNumberSegment(boolean isOCLogin, long duration) {
        // status is 1 when isOCLogin is true, else 0. The catch is empty, so a failure sends
        // nothing and logs nothing.
        try {
            JSONObject params = new JSONObject();
            params.put("status", isOCLogin ? 1 : 0);
            params.put("duration", duration);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BSDK_CHECK_PHONE_NUMBER_SEGMENT, params);
        } catch (JSONException e) {

        }
    }

    /**
     * Sends an empty object. The catch takes any Exception and logs it through Timber instead of
     * printing.
     */
    public static void showActivationCodeView() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(SHOW_ACTIVATION_CODE_VIEW, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * status is the caller's int, sent unchanged.
     */
    public static void verifyActivationCodeResult(int status) {
        try {
            JSONObject params = new JSONObject();
            params.put("status", status);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(VERIFY_ACTIVATION_CODE_RESULT, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * source is written as given.
     */
    public static void sendAccountAdminShow(String source) {
        try {
            JSONObject params = new JSONObject();
            params.put("source", source);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_ADMIN_SHOW, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Sends an empty object for the bind click.
     */
    public static void sendAccountAdminBindClick() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_ADMIN_BIND_CLICK, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * is_mobile_bind is the string "1" or "0", not a boolean.
     */
    public static void sendAccountAdminPasswordSetClick(boolean isBind) {
        try {
            JSONObject params = new JSONObject();
            params.put("is_mobile_bind", isBind ? "1" : "0");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_ADMIN_PASSWORD_SET_CLICK, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * The "" + errorCode concatenation sends the code as a string, e.g. 5 becomes "5".
     */
    public static void sendAccountAdminPasswordSetAlert(int errorCode, String errorMsg) {
        try {
            JSONObject params = new JSONObject();
            params.put("error_code", "" + errorCode);
            params.put("error_msg", errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_ADMIN_PASSWORD_SET_ALERT, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * The account type is written under 3rd_party_account_type as given.
     */
    public static void sendAccountAdmin3partyBindClick(String accountType) {
        try {
            JSONObject params = new JSONObject();
            params.put("3rd_party_account_type", accountType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_ADMIN_3PARTY_BIND_CLICK, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Sends an empty object.
     */
    public static void bindVerifyOldNumShow() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BIND_VERIFY_OLD_NUM_SHOW, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Sends an empty object.
     */
    public static void bindverifyOldNumSMSSendClick() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BIND_VERIFY_OLD_NUM_SMSSEND_CLICK, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * is_success is the string "1" or "0", and error_code is stringified by concatenation.
     */
    public static void bindVerifyOldNumSMSsendResult(boolean result, int errorCode, String errorMsg) {
        try {
            JSONObject params = new JSONObject();
            if (result) {
                params.put("is_success", "1");
            } else {
                params.put("is_success", "0");
            }
            params.put("error_code", "" + errorCode);
            params.put("error_msg", errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BIND_VERIFY_OLD_NUM_SMSSEND_RESULT, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Sends an empty object when the countdown ends.
     */
    public static void bindVerifyOldNumSMSsendCountdownOver() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BIND_VERIFY_OLD_NUM_SMSSEND_COUNTDOWN_OVER, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Sends an empty object.
     */
    public static void bindVerifyOldNumConfirmClick() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BIND_VERIFY_OLD_NUM_CONFIRM_CLICK, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Same result layout as bindVerifyOldNumSMSsendResult.
     */
    public static void bindVerifyOldNumConfirmResult(boolean result, int errorCode, String errorMsg) {
        try {
            JSONObject params = new JSONObject();
            if (result) {
                params.put("is_success", "1");
            } else {
                params.put("is_success", "0");
            }
            params.put("error_code", "" + errorCode);
            params.put("error_msg", errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BIND_VERIFY_OLD_NUM_CONFIRM_RESULT, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * The only new-number event with a field: source.
     */
    public static void bindVerifyNewNumShow(String source) {
        try {
            JSONObject params = new JSONObject();
            params.put("source", source);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BIND_VERIFY_NEW_NUM_SHOW, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Sends an empty object.
     */
    public static void bindVerifyNewNumSMSsendClick() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BIND_VERIFY_NEW_NUM_SMSSEND_CLICK, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * is_success "1" or "0" plus the stringified error_code and the message.
     */
    public static void bindVerifyNewNumSMSsendResult(boolean result, int errorCode, String errorMsg) {
        try {
            JSONObject params = new JSONObject();
            if (result) {
                params.put("is_success", "1");
            } else {
                params.put("is_success", "0");
            }
            params.put("error_code", "" + errorCode);
            params.put("error_msg", errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BIND_VERIFY_NEW_NUM_SMSSEND_RESULT, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Sends an empty object.
     */
    public static void bindVerifyNewNumSMSsendCountdownOver() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BIND_VERIFY_NEW_NUM_SMSSEND_COUNTDOWN_OVER, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Sends an empty object.
     */
    public static void bindVerifyNewNumConfirmClick() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BIND_VERIFY_NEW_NUM_CONFIRM_CLICK, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Same result layout as the other verification results.
     */
    public static void bindVerifyNewNumConfirmResult(boolean result, int errorCode, String errorMsg) {
        try {
            JSONObject params = new JSONObject();
            if (result) {
                params.put("is_success", "1");
            } else {
                params.put("is_success", "0");
            }
            params.put("error_code", "" + errorCode);
            params.put("error_msg", errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BIND_VERIFY_NEW_NUM_CONFIRM_RESULT, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Sends an empty object.
     */
    public static void passwordSetShow() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(PASSWORD_SET_SHOW, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Sends an empty object.
     */
    public static void passwordSetSMSsendClick() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(PASSWORD_SET_SMSSEND_CLICK, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * is_success "1" or "0", with error_code as a string.
     */
    public static void passwordSetSMSsendResult(boolean result, int errorCode, String errorMsg) {
        try {
            JSONObject params = new JSONObject();
            if (result) {
                params.put("is_success", "1");
            } else {
                params.put("is_success", "0");
            }
            params.put("error_code", "" + errorCode);
            params.put("error_msg", errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(PASSWORD_SET_SMSSEND_RESULT, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Sends an empty object.
     */
    public static void passwordSetSMSsendCountdownOver() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(PASSWORD_SET_SMSSEND_COUNTDOWN_OVER, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Sends an empty object.
     */
    public static void passwordSetConfirmClick() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(PASSWORD_SET_CONFIRM_CLICK, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Same result layout as passwordSetSMSsendResult.
     */
    public static void passwordSetConfirmResult(boolean result, int errorCode, String errorMsg) {
        try {
            JSONObject params = new JSONObject();
            if (result) {
                params.put("is_success", "1");
            } else {
                params.put("is_success", "0");
            }
            params.put("error_code", "" + errorCode);
            params.put("error_msg", errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(PASSWORD_SET_CONFIRM_RESULT, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Sends an empty object.
     */
    public static void partyUnbindAuthorizeManagementShowUnbind() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(MGAME_3PARTY_UNBIND_AUTHORIZE_MANAGEMENT_SHOW_UNBIND, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Sends an empty object.
     */
    public static void partyUnbindAuthShow() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(MGAME_3PARTY_UNBIND_AUTH_SHOW, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Sends an empty object.
     */
    public static void partyUnbindAuthShowCancel() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(MGAME_3PARTY_UNBIND_AUTH_SHOW_CANCEL, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Sends an empty object.
     */
    public static void partyUnbindAuthShowUnBind() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(MGAME_3PARTY_UNBIND_AUTH_SHOW_UNBIND, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Sends an empty object.
     */
    public static void partyBindPhoneShow() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(MGAME_3PARTY_BIND_PHONE_SHOW, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Sends an empty object.
     */
    public static void partyBindPhoneShowCancel() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(MGAME_3PARTY_BIND_PHONE_SHOW_CANCEL, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Sends an empty object.
     */
    public static void partyBindPhoneShowBind() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(MGAME_3PARTY_BIND_PHONE_SHOW_BIND, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * The only party event with fields: is_success "1" or "0", error_code as a string, the
     * message, the account type and the action type, written as given.
     */
    public static void partyBindResult(boolean result, int errorCode, String errorMsg, String accountType, String actionType) {
        try {
            JSONObject params = new JSONObject();
            if (result) {
                params.put("is_success", "1");
            } else {
                params.put("is_success", "0");
            }
            params.put("error_code", "" + errorCode);
            params.put("error_msg", errorMsg);
            params.put("3rd_party_account_type", accountType);
            params.put("action_type", actionType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(MGAME_3PARTY_BIND_RESULT, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Sends an empty object.
     */
    public static void partyUnbindAccountShow() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(MGAME_3PARTY_UNBIND_ACCOUNT_SHOW, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Sends an empty object.
     */
    public static void partyUnbindAccountShowCancel() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(MGAME_3PARTY_UNBIND_ACCOUNT_SHOW_CANCEL, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Sends an empty object.
     */
    public static void partyUnbindAccountShowUnbind() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(MGAME_3PARTY_UNBIND_ACCOUNT_SHOW_UNBIND, params);
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Writes the device name under current_device_name, and prints the stack trace on any failure.
     */
    public static void sendLoginManageShow(String deviceName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("current_device_name", deviceName);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_LOGIN_MANAGE_CARD_SHOW, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Device name and last login time are passed through as strings.
     */
    public static void sendUnauthClick(String deviceName, String lastLoginTime) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_name", deviceName);
            jsonObject.put("last_login_time", lastLoginTime);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_UNAUTH_CLICK, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a null payload.
     */
    public static void sendUnauthConfirmShow() {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_UNAUTH_CONFIRM_CARD_SHOW, null);
    }

    /**
     * Sends a null payload.
     */
    public static void sendUnauthCancelClick() {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_UNAUTH_CANCEL_CLICK, null);
    }

    /**
     * Same two fields as sendUnauthClick, under the confirm event.
     */
    public static void sendUnauthConfirmClick(String deviceName, String lastLoginTime) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_name", deviceName);
            jsonObject.put("last_login_time", lastLoginTime);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_UNAUTH_CONFIRM_CLICK, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * result is written as given under is_success, so its format is up to the caller, unlike the
     * boolean-based results.
     */
    public static void sendUnauthResult(String deviceName, String lastLoginTime, String result, String errorCode, String errorMessage) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_name", deviceName);
            jsonObject.put("last_login_time", lastLoginTime);
            jsonObject.put("is_success", result);
            jsonObject.put("error_code", errorCode);
            jsonObject.put("error_msg", errorMessage);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_UNAUTH_RESULT, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a null payload.
     */
    public static void sendUserCenterShow() {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_CARD_SHOW, null);
    }

    /**
     * Only the card name is sent.
     */
    public static void sendCardCloseClick(String card) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("card", card);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_CARD_CLOSE_CLICK, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the card name is sent.
     */
    public static void sendCardBackClick(String card) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("card", card);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_CARD_BACK_CLICK, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the event name from the role string through a switch, then sends it with a null
     * payload.
     */
    public static void sendUserCenterClick(String role) {
        String event = "";
        // Java compares switch strings with equals, so role must match a case exactly, including
        // case.
        switch (role) {
            case "account_switch_account":
                event = USERCENTER_ACCOUNT_SWITCH_CLICK;
                break;
            case "login_management_pos":
                event = USERCETER_LOGIN_MANAGE_CLICK;
                break;
            case "realname_verify_pos":
                event = USERCENTER_REAL_NAME_VERIFY_CLICK;
                break;
            case "user_agree_and_private_pos":
                event = USERCENTER_AGREE_ARTICLE_CLICK;
                break;
            case "logout_pos":
                event = USERCENTER_ACCOUNT_LOGOUT_CLICK;
                break;
            case "account_management_pos":
                event = USERCENTER_ACCOUNT_MANAGE_CLICK;
                break;
            case "account_security":
                event = USERCENTER_ACCOUNT_SECURITY_CLICK;
                break;
            default:
                break;
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(event, null);
    }

    /**
     * Both values are written as given; with Android's JSONObject a null removes the key instead
     * of sending "".
     */
    public static void sendLogoutResult(String errorCode, String errorMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error_code", errorCode);
            jsonObject.put("error_msg", errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_ACCOUNT_LOGOUT_RESULT, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * status is 1 when passed, 0 otherwise. These age-gate methods log failures as Timber
     * warnings, not errors.
     */
    public static void sendAgeGateIsPassed(boolean pass) {
        try {
            JSONObject params = new JSONObject();
            params.put("status", pass ? 1 : 0);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(AGE_GATE_IS_PASSED, params);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    /**
     * status is 1 when in cooldown.
     */
    public static void sendAgeGateIsInCD(boolean isInCD) {
        try {
            JSONObject params = new JSONObject();
            params.put("status", isInCD ? 1 : 0);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(AGE_GATE_IS_IN_CD, params);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    /**
     * status is 1 when required.
     */
    public static void sendAgeGateIsRequired(boolean required) {
        try {
            JSONObject params = new JSONObject();
            params.put("status", required ? 1 : 0);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(AGE_GATE_IS_REQUIRED, params);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    /**
     * Sends an empty object.
     */
    public static void sendAgeGateShowNotSatisfyDialog() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(AGE_GATE_NOT_REQUIRED_SHOW, params);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    /**
     * Sends an empty object.
     */
    public static void sendAgeGateNotSatisfyDialogQuit() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(AGE_GATE_NOT_REQUIRED_QUIT, params);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    /**
     * Each input-start constant is declared right beside the method that sends it.
     */
    public static final String INPUT_PHONE_NUMBER_START = "input_phone_number_start";
    /**
     * Carries only login_id and ui_flag from the config service.
     */
    public static void inputPhoneNumberStart() {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE
                .getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE
                .getService(IGameSdkConfigService.class).getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(INPUT_PHONE_NUMBER_START, params);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    /**
     * Event name for inputVerificationCodeStart.
     */
    public static final String INPUT_VERIFICATION_CODE_START = "input_verification_code_start";
    /**
     * Same payload as inputPhoneNumberStart.
     */
    public static void inputVerificationCodeStart() {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE
                .getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE
                .getService(IGameSdkConfigService.class).getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(INPUT_VERIFICATION_CODE_START, params);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    /**
     * Event name for inputPasswordStart.
     */
    public static final String INPUT_PASSWORD_START = "input_password_start";
    /**
     * Same payload as inputPhoneNumberStart.
     */
    public static void inputPasswordStart() {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE
                .getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE
                .getService(IGameSdkConfigService.class).getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(INPUT_PASSWORD_START, params);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    /**
     * ui_flag is fixed at 1 here rather than read from the config service.
     */
    public static void sendSwitchLoginBegin() {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE
                .getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", 1);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(SWITCH_ACCOUNT_BEGIN, params);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    /**
     * login_status is 1 when isLogin is true and 2 when false, not 0.
     */
    public static void sendSwitchLoginCheckResult(boolean isLogin) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE
                .getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", 1);
            params.put("login_status", !isLogin ? 2 : 1);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(SWITCH_ACCOUNT_CHECK_RESULT, params);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    /**
     * is_success is 1 or 0. Null error fields become "", but this event uses the key
     * error_message, not error_msg.
     */
    public static void sendSwitchLoginLogoutCurrentResult(boolean isSuccess,
            @Nullable String errorCode, @Nullable String errorMessage) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE
                .getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", 1);
            params.put("is_success", !isSuccess ? 0 : 1);
            params.put("error_code", errorCode == null ? "" : errorCode);
            params.put("error_message", errorMessage == null ? "" : errorMessage);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(SWITCH_ACCOUNT_LOGOUT_CURRENT_RESULT, params);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    /**
     * Both types are lower-cased before sending. A null argument throws inside the try, so the
     * Timber warning is logged and nothing is sent.
     */
    public static void sendChangeBindConfirm(String curAccountType, String destnAccountType) {
        try {
            JSONObject params = new JSONObject();
            params.put("ui_flag", 1);
            params.put("cur_account_type", curAccountType.toLowerCase());
            params.put("destn_account_type", destnAccountType.toLowerCase());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_CHANGE_CONFIRM, params);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    /**
     * Same payload as sendChangeBindConfirm, under the cancel event.
     */
    public static void sendChangeBindCancel(String curAccountType, String destnAccountType) {
        try {
            JSONObject params = new JSONObject();
            params.put("ui_flag", 1);
            params.put("cur_account_type", curAccountType.toLowerCase());
            params.put("destn_account_type", destnAccountType.toLowerCase());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_CHANGE_CANEL, params);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    /**
     * Same payload as sendChangeBindConfirm, under the show event.
     */
    public static void sendChangeBindShow(String curAccountType, String destnAccountType) {
        try {
            JSONObject params = new JSONObject();
            params.put("ui_flag", 1);
            params.put("cur_account_type", curAccountType.toLowerCase());
            params.put("destn_account_type", destnAccountType.toLowerCase());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_CHANGE_SHOW, params);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    /**
     * Sends an empty object.
     */
    public static void startResetCall() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(RESET_CALL, params);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    /**
     * is_success follows the success flag, but reset_type depends only on errorCode.
     */
    public static void resetResult(int errorCode, String errorMessage, boolean success,
            boolean isGuest) {
        try {
            JSONObject params = new JSONObject();
            if (success) {
                params.put("is_success", 1);
            } else {
                params.put("is_success", 0);
            }
            params.put("error_code", errorCode);
            params.put("error_msg", errorMessage);
            // reset_type is set whenever errorCode is 0, even if success is false. For example,
            // (0, "", false, true) sends is_success 0 and reset_type "guest"; any nonzero code
            // omits reset_type.
            if (errorCode == 0) {
                if (isGuest) {
                    params.put("reset_type", "guest");
                } else {
                    params.put("reset_type", "not_guest");
                }
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(RESET_RESULT, params);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    /**
     * The caller supplies the event name. login_way is the platform name for user type 100, and
     * ui_flag is fixed at 0.
     */
    public static void sendAccountCodeOperationStart(String eventName) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE
                .getService(IGameSdkConfigService.class).getLoginId());
            params.put(LOGIN_WAY, UserTypeHelper
                .getPlatformNameByUserType(100));
            params.put("ui_flag", 0);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(eventName, params);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    /**
     * Unlike sendResponseLog, only null is replaced here: a null code becomes "0" and a null
     * message becomes "", while an empty string is sent as "".
     */
    public static void sendAccountCodeOperationResult(String eventName, boolean success,
            @Nullable String errorCode, @Nullable String errorMessage) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE
                .getService(IGameSdkConfigService.class).getLoginId());
            params.put(LOGIN_WAY, UserTypeHelper
                .getPlatformNameByUserType(100));
            params.put("ui_flag", 0);
            params.put("is_success", success ? 1 : 0);
            params.put(ERROR_CODE, errorCode == null ? "0" : errorCode);
            params.put(ERROR_MSG, errorMessage == null ? "" : errorMessage);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(eventName, params);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    /**
     * is_select is 1 when selected, else 0.
     */
    public static void sendLoginPolicyAgreementClick(boolean isSelect) {
        try {
            JSONObject params = new JSONObject();
            params.put("is_select", isSelect ? 1 : 0);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(LOGIN_POLICY_AGREEMENT_CLICK, params);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    /**
     * Sends only the login way name for the given platform type.
     */
    public static void sendLoginPolicyAgreementToast(int platformType) {
        try {
            JSONObject params = new JSONObject();
            params.put(LOGIN_WAY, UserTypeHelper
                .getPlatformNameByUserType(platformType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(LOGIN_POLICY_AGREEMENT_TOAST, params);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }
}
