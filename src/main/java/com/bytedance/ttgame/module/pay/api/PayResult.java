/*
 * Describes the outcome of a payment or query: an overall code, a finer detailCode, a message, the
 * product and order ids, and a map of extra string details. The constants group codes by their
 * source. Billing responses are 1 to 9, CN-specific codes 201 to 206, and success is 0. Negative
 * ranges cover API checks (-1001, -1002, -1009), login (-101 to -104), billing steps (-2008 to
 * -2014 and -2019), helper errors (-3001 to -3011) and manager errors (-6000 to -6008). Two block
 * codes (-40001 and -4001) and system error -5000 stand alone. Nothing in the class links code to
 * detailCode; callers set each one.
 */
package com.bytedance.ttgame.module.pay.api;

import java.util.HashMap;
import java.util.Map;

public class PayResult {

    // ================================      google state code ==================================

    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;                 //Transaction was canceled by the user.
    public static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;           //Service unreachable errors
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;           //Billing APIs are not available on the device.
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;              //Requested product is not available for purchase.
    public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;               //Invalid arguments provided to the API.
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;                         //Fatal error.
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;            //Failure to purchase since item is already owned.
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;                //Failure to consume since item is not owned.
    public static final int BILLING_RESPONSE_RESULT_UPLOAD_TOKEN = 9;                  //Failure to upload token.

    // ================================== 沙箱错误默认信息 ==================================
    public static final int SHARK_LOCAL_BLOCKING = -40001;  // 沙箱-本地沙箱 blocking
    /**
     * A separate value from SHARK_LOCAL_BLOCKING (-40001); one is not derived from the other.
     */
    public static final int SHARK_BLOCKING = -4001; // 沙箱 blocking

    // ================================== API 接口错误 ==================================   
    public static final int ERROR_API_PARAMS = -1001; // 传入的参数未通过校验。
    public static final int ERROR_LOGIN_STATE = -1002; // 用户的登录状态验证失败。
    /**
     * -1009 sits apart from -1001 and -1002, and this class defines nothing between them.
     */
    public static final int ERROR_SIGN_ERROR = -1009; // 签名错误。

    // ================================== 登录异常 ==================================   
    public static final int ERROR_NOT_LOGIN = -101; // 用户未登录。
    public static final int ERROR_NOT_BIND = -102; // 未绑定账号。
    public static final int ERROR_OTHER = -103; // 其他原因导致的失败。
    /**
     * The four login codes run without gaps from -101 down to -104.
     */
    public static final int ERROR_NETWORK_UNAVILABLE = -104; // 网络不可用。

    // ================================== 计费错误 ==================================    
    public static final int ERROR_QUERY_ORDER = -2014;  // 查询订单失败
    public static final int ERROR_ORDER_NOT_EXIST = -2013; // 订单不存在
    public static final int ERROR_UPLOAD_TOKEN = -2012; // uploadToken failed
    public static final int ERROR_CREATE_ORDER = -2011; // 创建订单失败
    public static final int ERROR_ORDER_HAS_CREATE = -2010; // 订单已创建
    public static final int ERROR_GOODS_VERYFIY = -2009; // 商品校验失败。
    public static final int ERROR_GET_GOODS_INFO = -2008; // 获取商品信息失败。
    /**
     * -2019 falls outside the -2008 to -2014 run of its neighbours, so a range test over this
     * group has to add it.
     */
    public static final int ERROR_VISITOR_NOT_ALLOW_PAY = -2019;  // 游客不允许支付 
    /**
     * The only system-level code here, well apart from the -2xxx billing group.
     */
    public static final int ERROR_SYSTEM = -5000; // 系统级异常


    // ================================== CN自定义错误码 ==================================
    //// 用户取消
    public static final int PAY_RESULT_USER_CANCEL = 206;

    //// 支付参数转换失败
    public static final int PAY_RESULT_PARAMS_ERROR = 201;
    //// 下单失败
    public static final int PAY_RESULT_CREATE_ORDER_ERROR = 202;
    //// Google error
    public static final int PAY_RESULT_GOOGLE_ERROR = 203;

    //// uploadToken错误
    public static final int PAY_RESULT_UPLOAD_TOKEN_ERROR = 204;

    //// 漏单查询
    public static final int PAY_RESULT_QUERY_ORDER_ERROR = 205;


    // ================================== 内购返回值 ==================================

    public static final int SUCCESS = 0;
    /**
     * IabHelper领域异常
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -3001;
    /**
     * Helper codes run from -3001 to -3011 without gaps. User cancels appear in three groups, as
     * 1, 206 and -3005, so a cancel check must match the code of the group in use.
     */
    public static final int IABHELPER_BAD_RESPONSE = -3002;
    public static final int IABHELPER_VERIFICATION_FAILED = -3003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -3004;

    public static final int IABHELPER_USER_CANCELLED = -3005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -3006;
    public static final int IABHELPER_MISSING_TOKEN = -3007;
    public static final int IABHELPER_UNKNOWN_ERROR = -3008;
    public static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -3009;
    public static final int IABHELPER_INVALID_CONSUMPTION = -3010;

    public static final int IABHELPER_SUBSCRIPTION_UPDATE_NOT_AVAILABLE = -3011;


    // ================================== M_start=============  M_BillingService领域 =============================

    public static final int M_QUERY_GOOGLE_SERVICE_ERROR = -6000;
    /**
     * Service query and bind failures; -6002 and -6003 then split unsupported billing into in-app
     * and subscription items.
     */
    public static final int M_BIND_GOOGLE_SERVICE_ERROR = -6001;

    public static final int M_IABHELPER_ERROR_BILLING_NOT_SUPPORTED_IN_APP = -6002; // inapp item
    public static final int M_IABHELPER_ERROR_BILLING_NOT_SUPPORTED_SUBS = -6003;  // sub item
    public static final int M_IABHELPER_REMOTE_EXCEPTION = -6004; // 远程RPC调用异常

    public static final int M_QUERY_WALLET = -6005;    // query wallet fail
    public static final int M_QUERY_PRODUCT = -6006;   // query product fail
    public static final int M_BUY_COINS = -6007;       // buy coins fail
    public static final int M_MAX_TIMES_OF_CHECK_ORDER = -6008;
    // ==========================  M_end ==================================

    private int code;
    /**
     * Independent of code: it stays 0 unless set, and nothing here derives one from the other.
     */
    private int detailCode;
    private String msg;
    private String productId;
    private String orderId;
    /**
     * Starts as an empty HashMap, so getExtraInfo returns a non-null map until setExtraInfo
     * replaces it.
     */
    private Map<String, String> extraInfo = new HashMap<>();

    public PayResult() {
    }

    /**
     * Leaves detailCode at 0, productId and orderId null, and extraInfo empty.
     */
    public PayResult(int code, String message) {
        this.code = code;
        this.msg = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getDetailCode() {
        return detailCode;
    }

    public void setDetailCode(int detailCode) {
        this.detailCode = detailCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Returns the stored map itself, so a caller's changes show up in this result.
     */
    public  Map<String, String> getExtraInfo() {
        return extraInfo;
    }

    /**
     * Accepts only a HashMap and stores the given instance directly, so later changes to it show
     * up here.
     */
    public void setExtraInfo(HashMap<String, String> extraInfo) {
        this.extraInfo = extraInfo;
    }
}
