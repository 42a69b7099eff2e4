/*
 * Defines the string keys used as event names and parameter names for logging login, purchase,
 * order, activation code, phonebook permission and initialization events, plus two int codes that
 * tell a switch-account logout from an exit logout.
 */
package com.bytedance.ttgame.channel;

public class Constant {
    /**
     * Values are literal strings, so editing one changes the key wherever the constant is used,
     * even if the Java name stays the same.
     */
    public static final String LOGIN_TYPE = "login_type";

    public static final String LOGIN = "login";
    public static final String LOGIN_SUCCESS = "login_success";
    public static final String LOGIN_FAIL = "login_fail";

    public static final String LOGIN_CHANNEL_SUCCESS = "login_channel_success";
    public static final String LOGIN_CHANNEL_FAIL = "login_channel_fail";

    public static final String START_PURCHASE = "start_purchase";
    public static final String PURCHASE_CALL = "purchase_call";
    public static final String PURCHASE_SUCCESS = "purchase_success";
    public static final String PURCHASE_FAIL = "purchase_fail";

    /**
     * PAY_AMOUNT maps to "amount" and PAY_CURRENCY to "currency", without the pay_ prefix, while
     * the REAL_ variants keep real_pay_ in their values.
     */
    public static final String DURATION = "duration";
    public static final String LOGIN_ID = "login_id";
    public static final String LOGIN_WAY = "login_way";
    public static final String CHANNEL_PRODUCT_ID = "channel_product_id";
    public static final String GAME_PRODUCT_ID = "game_product_id";
    public static final String ROLE_ID = "role_id";
    public static final String SERVER_ID = "server_id";
    public static final String VIP_LEVEL = "vip_level";
    public static final String PAY_AMOUNT = "amount";
    public static final String PAY_CURRENCY = "currency";//货币类型
    public static final String REAL_PAY_AMOUNT = "real_pay_amount";
    public static final String REAL_PAY_CURRENCY = "real_pay_currency";//货币类型
    public static final String DETAIL_CODE = "detail_code";
    public static final String ERROR_MSG = "error_msg";
    public static final String ERROR_CODE = "error_code";
    public static final String UI_FLAG = "ui_flag";
    public static final String ORDER_ID = "order_id";
    public static final String PAY_TYPE = "pay_type";
    /**
     * CURRENCY_RMB holds a value rather than a key: the lowercase string "rmb".
     */
    public static final String CURRENCY_RMB = "rmb";

    //统计激活码
    public static final String ACTIVATION_CODE_STATUS = "activation_code_restricted";
    public static final String ACTIVATION_CODE_RESULT = "activation_code_convert_result";
    public static final String GROWTH_DEEPEVENT = "growth_deepevent";

    public static final String LOGIN_CALL = "login_call";
    /**
     * LOGIN_CALL and BSDK_LOGIN_CALL are separate strings, so the two login calls are logged under
     * different names.
     */
    public static final String BSDK_LOGIN_CALL = "bsdk_login_call";

    public static final String CREATE_ORDER = "create_order";
    public static final String START_CREATE_ORDER = "start_create_order";
    public static final String CREATE_ORDER_FAIL = "create_order_fail";

    //授权事件
    public static final String GET_CONTACT_SHOW_PERMISSION = "acquire_phonebook_show";
    public static final String GET_CONTACT_FORBID_PERMISSION = "forbid_phonebook";
    public static final String GET_CONTACT_ALLOW_PERMISSION = "allow_phonebook";

    /**
     * The values use the spelling initialzation, so anything matching these events must use that
     * exact string.
     */
    public static final String GSDK_INITIALZATION_START = "gsdk_initialzation_start";
    public static final String GSDK_INITIALZATION_FAIL = "gsdk_initialzation_fail";


    /**
     * SWITCH_LOGOUT (0) and EXIT_LOGOUT (1) are the only logout codes defined here; they must stay
     * distinct for a comparison against them to tell the two cases apart.
     */
    public static final int SWITCH_LOGOUT = 0;
    public static final int EXIT_LOGOUT = 1;
    /*
     * log params
     * */
    public static final String USERCENTER_ACCOUNT_LOGOUT_RESULT = "usercenter_account_logout_result";
    public static final String USERCENTER_ACCOUNT_SWITCH_RESULT = "usercenter_account_switch_result";

    public static final String APP_LOG_LAUNCH_KEY = "launch_log";


}
