/*
 * Declares the channel contract the SDK calls for login, payment, real-name checks, account
 * binding, user center, upgrade and lifecycle events; only login and pay are abstract. Every other
 * method has a default: some answer the callback at once with code 0 and a neutral payload, some
 * with code 1 and a failure or "not support" payload, others are empty and never call back, and
 * query methods return fixed values such as false, -1, "" or null. Results travel through
 * IChannelCallback.onResult as an int code plus a typed payload, so a channel overrides only what
 * it supports.
 */
package com.bytedance.ttgame.channelapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 和登录、支付、user center和channel相关的全部的将作为接口在此处定义
 * 
 */
public interface IChannel {

    /**
     * Abstract, so each channel must supply its own login; the outcome is passed back as a string
     * through the callback.
     */
    void login(Activity activity, String loginType, IChannelCallback<String> callback);

    /**
     * Abstract like login; the payment outcome comes back as a ChannelPayResult through the
     * callback.
     */
    void pay(Activity activity, String orderInfo, String loginRespJson, String goodId, IChannelCallback<ChannelPayResult> callback);

    /**
     * Reports code 0 with an empty string at once; callback must not be null, since it is invoked
     * without a check, as in the other defaults that call back.
     */
    default void init(Context applicationContext, boolean isHomePage, String gameRespJson, IChannelCallback<String> callback) {
        // need implements
        callback.onResult(0, "");
    }


    /**
     * 首页初始化
     */
    default void initOnHomeActivity(Activity activity, IChannelCallback<String> callback) {
        // need implements
        callback.onResult(0, "");
    }

    /**
     * 首页销毁
     */
    default void initOnHomeDestroyActivity(Activity activity) {
        // need implements
    }

    /**
     * Called when relogin
     */
    default void logout(Activity activity,IChannelCallback<String> callback) {
        // need implements
        callback.onResult(0, "");
    }

    /**
     * Called when exit game.
     */
    default void exit(Context context,IChannelCallback<String> callback) {
        // The default exit shows nothing and reports code 0 with the literal message "custom
        // dialog".
        callback.onResult(0, "custom dialog");
    }

    /**
     * Reports an unverified user: a fresh info with isVerify false and its own code 0, age 0 and
     * empty strings, delivered with result code 1.
     */
    default void isVerifyV2(Activity activity,IChannelCallback<ChannelRealNameVerifyInfo> callback) {
        // need implements
        ChannelRealNameVerifyInfo info = new ChannelRealNameVerifyInfo();
        info.isVerify = false;
        callback.onResult(1, info);
    }

    /**
     * 判断是否需要进行实名认证
     */
    default void realNameVerify(Activity activity, int game_role_id, IChannelCallback<ChannelRealNameVerifyInfo> callback) {
        // Same answer as isVerifyV2; game_role_id plays no part in the default.
        ChannelRealNameVerifyInfo info = new ChannelRealNameVerifyInfo();
        info.isVerify = false;
        callback.onResult(1, info);
    }

    /**
     * Unlike the other real-name defaults this one never calls the callback, so a caller waiting
     * on it gets no answer unless a channel overrides it.
     */
    default void realNameVerifyNoUI(String realName, String identityNumber, IChannelCallback<ChannelRealNameVerifyInfo> callback) {
        // need implements
    }

    /**
     * 切换账号按钮点击
     */
    default void switchLogin(Activity activity,IChannelCallback<String> callback) {
        // need implements
        callback.onResult(1,"");
    }

    /**
     * 提供检查是否有实名认证结果机会
     */
    default void checkRealNameResult(Activity activity,IChannelCallback<String> callback) {
        // need implements
        callback.onResult(0,"");
    }

    /**
     * 提供检查隐私政策机会
     */
    default void privacyProtection(Activity activity,IChannelCallback<Boolean> callback) {
        // need implements
        callback.onResult(0,true);
    }

    /**
     * 判断游戏是否需要走渠道升级流程
     * @param activity activity
     * @param callback  callback
     */
    default void checkIsNeedChannelUpgrade(Activity activity,IChannelCallback<String> callback) {
        // need implements
        JSONObject obj = new JSONObject();
        // JSONObject.put declares JSONException, hence the try; if it were thrown the callback
        // would not be called at all. The payload sent is
        // {"need_request_server":false,"use_channel_upgrade":false}.
        try {
            obj.put("need_request_server", false); //need_request_server=false时登录流程不会请求后端checkChannelUpgrade接口
            obj.put("use_channel_upgrade", false); //当need_request_server=true时才会生效，如果渠道升级，是否走渠道重新登录,false则代表不升级，走正常登录流程
            callback.onResult(0,obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    default void registerGeneralCallback(IChannelCallback<JSONObject> callback){
        try {
            JSONObject obj = new JSONObject();
            // Sends a fixed test object with code Integer.MIN_VALUE (-2147483648) and payload
            // "just test" under result code 0; an exception while building is printed and the
            // callback skipped.
            obj.put("code", Integer.MIN_VALUE);
            obj.put("payload", "just test");
            callback.onResult(0,obj);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Registers nothing by default, so the given callback is never invoked unless a channel
     * overrides this.
     */
    default void registerAccountChangeCallback(Context context, IChannelAccountChangeCallback callback) {
        // need implements
    }

    default void hasOpenFriendChainPermission(int popTime, IChannelCallback<String> callback) {
        // Here onResult sits inside the try, so an exception thrown by the callback itself is
        // caught and printed; showFriendChainInfo, releaseGuest and canSupportRealNameWithDouyin
        // call back after their try, so such exceptions propagate.
        try {
            JSONObject info = new JSONObject();
            info.put("code", -1);
            info.put("message", "not support");
            // Payload is the JSON string {"code":-1,"message":"not support"} under result code 1.
            callback.onResult(1, info.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    default void showFriendChainInfo(int popTime, boolean showCancle, IChannelCallback<String> callback) {
        JSONObject info = new JSONObject();
        try{
            info.put("code", -1);
            info.put("message", "not support");
        }catch (Exception e){
            e.printStackTrace();
        }
        // Called even if a put failed, so the payload may then lack a key but the caller still
        // gets an answer.
        callback.onResult(1, info.toString());
    }

    default void releaseGuest(IChannelCallback<String> callback) {
        JSONObject info = new JSONObject();
        try{
            // Uses errorCode and errorMsg as keys rather than code and message, giving
            // {"errorCode":-1,"errorMsg":"not support"}.
            info.put("errorCode", -1);
            info.put("errorMsg", "not support");
        }catch (Exception e){
            e.printStackTrace();
        }
        callback.onResult(1, info.toString());
    }

    /**
     * 抖音sdk，查看一下刷脸是否支持
     */
    default void canSupportRealNameWithDouyin(Activity activity, IChannelCallback<String> callback) {
        // Same "not support" JSON as the friend-chain defaults, sent with result code 1.
        JSONObject info = new JSONObject();
        try{
            info.put("code", -1);
            info.put("message", "not support");
        }catch (Exception e){
            e.printStackTrace();
        }
        callback.onResult(1, info.toString());
    }

    /**
     * 抖音sdk，进行刷脸认证，刷完后直接返回结果
     */
    default void realNameWithDouyin(Activity activity, String token, String uid, IChannelCallback<ChannelRealNameVerifyInfo> callback) {
        ChannelRealNameVerifyInfo info = new ChannelRealNameVerifyInfo();
        // Failure is carried inside the info object (code -1, message "fail", isVerify left false)
        // as well as by result code 1.
        info.code = -1;
        info.message = "fail";
        callback.onResult(1, info);
    }

    /**
     * 快速登录接口
     * @param activity 当前Activity
     * @param callback  登录回调
     */
    default void loginVisitor(Activity activity, IChannelCallback<String> callback) {
        // need implements
    }

    /**
     * 抖音授权登录接口
     * @param callback 登录回调
     */
    default void loginDouyin(Activity activity, IChannelCallback<String> callback) {
        // need implements
    }

    /**
     * 头条授权登录接口
     * @param callback 登录回调
     */
    default void loginToutiao(Activity activity, IChannelCallback<String> callback) {
        // need implements
    }

    /**
     * 角色退出
     */
    default void roleExit(Activity activity, String payResult) {
        // need implements
    }

    /**
     * 角色升级
     */
    default void roleLevelUp(Activity activity, String payResult) {
        // need implements
    }

    /**
     * 创建新角色
     */
    default void createNewRole(Activity activity, String payResult) {
        // need implements
    }
    
    /**
     * 进入游戏
     */
    default void enterGame(Activity activity, String payResult) {
        // need implements
    }

    /**
     * Lifecycle hooks are empty by default; a channel overrides only those it needs.
     */
    default void onRestart(Activity activity){
        // need implements
    }

    /**
     * Empty by default; the new intent is not forwarded anywhere.
     */
    default void onNewIntent(Activity activity, Intent intent) {
        // need implements
    }

    /**
     * 打开账号管理面板
     */
    default int openAccountManagementPanel(Activity activity, IChannelAccountBindCallback callBack) {
        // need implements
        return 0;
    }

    /**
     * 账号token过期。
     * @param activity Activity  
     * @param payResult String
     */
    default void sendcode(Activity activity, String payResult) {
        // need implements
    }


    /**
     * 账号token修改密码。
     * @param activity Activity
     */
    default void sendcodeForChangePwd(Activity activity) {
        // need implements
    }

    /**
     * 手机登录账号token。
     * @param activity Activity
     * @param phoneNum String
     * @param code String
     * @param callBack 回调
     */
    default void loginPhoneWithCode(Activity activity, String phoneNum, String code, IChannelCallback<String> callBack) {
        // need implements
    }

    /**
     * 账号登录
     * @param activity Activity
     * @param callBack 回调
     */
    default void loginNoUI(Activity activity, int loginType, IChannelCallback<String> callBack){
    // need implements
    }

    /**
     * Returns an empty string, not null, when a channel does not override it.
     */
    default String noticeServerUrl() {
        // need implements 对应游戏后端的接口url仅仅针对登录使用
        return "";
    }

    /**
     * Empty string by default, like noticeServerUrl.
     */
    default String queryChannleUpgradeServerUrl() {
        return "";
    }

    /**
     * 打开用户中心
     */
    default int openUserCenter(Activity activity, IChannelCallback<String> callback){

        // Returns 0 without opening anything or invoking the callback.
        return 0;
    }

    /**
     * 打开用户中心
     * @param forFloatingBtn 是否是允许其他登录方式的用户中心，为true的时候，优先级向上做一次token校验
     */
    default int openUserCenter(Activity activity, boolean forFloatingBtn, IChannelCallback<String> callback){

        // Ignores forFloatingBtn and behaves like the other overload: returns 0, no callback.
        return 0;
    }

    /**
     * 手机密码登录接口
     * @param activity     activity
     * @param phoneNum    手机号
     * @param password     密码
     * @param iChannelCallback     回调
     */
    default void loginPhoneWithPassword(Activity activity, String phoneNum, String password, IChannelCallback<String> iChannelCallback) {
        // need implements
    }

    /**
     * 设置当前面手机号的登录密码
     * @param activity     activity
     * @param phoneNum    手机号
     * @param iChannelCallback     回调
     */
    default void setCurrentPhonePassword(Activity activity, String phoneNum, IChannelCallback<Boolean> iChannelCallback){
        // need implements
    }

    /**
     * 重置当前面手机号的登录密码
     * 场景：已登录手机及密码，可以使用户输入新密码进行修改
     * @param activity     activity
     * @param phoneNum    手机号
     * @param resetKey    重置的唯一标识，用来校验能否修改密码
     * @param iChannelCallback     回调
     */
    default void resetCurrentPhonePassword(Activity activity, String phoneNum, String resetKey,  IChannelCallback<Boolean> iChannelCallback){
        // need implements
    }

    /**
     * 检查当前手机号是否有设置密码
     * @param activity     activity
     * @param phoneNum    手机号
     * @param iChannelCallback     回调
     */
    default void checkPhoneHasPassword(Activity activity, String phoneNum, IChannelCallback<Boolean> iChannelCallback){
        // need implements
    }

    /**
     * Rejects at once with code 1 and the plain string "not support", not a JSON object as the
     * friend-chain defaults send.
     */
    default void autoLoginWithPoorNetwork(Activity activity, IChannelCallback<String> iChannelCallback){
        iChannelCallback.onResult(1, "not support");
    }

    /**
     * Permission results are dropped by default; a channel that requests permissions must override
     * this.
     */
    default void dispatchPermissionResult(Activity thisgo, int requestCode, String[] permissions, int[] grantResults) {
        // need implements
    }

    /**
     * Neither auth-code default calls its callback.
     */
    default void loginWithAuthCode(Activity activity, int loginType, String result, IChannelCallback<String> callback) {
        // need implements
    }

    default void getAuthCode(Activity activity, int loginType, IChannelCallback<String> callback) {
        // need implements
    }

    /**
     * Two activity-result hooks exist, the second also receiving the current Activity; both are
     * empty by default.
     */
    default void onActivityResult(int requestCode, int resultCode, Intent data) {
        // need implements
    }

    default void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, Intent data) {
        // need implements
    }
    /**
     * The three deprecated binding checks all answer false by default.
     */
    @Deprecated
    default boolean isCurrentAccountBindPhone(){
    // need implements
    return false;
  }

  /*
  判断当前账户是否绑定douyin
  @deprecated This method is deprecated.
   **/
  @Deprecated
  default boolean isCurrentAccountBindDY() {return false;}

  /*
  * 判断当前账户是否绑定tt
  * **/
  @Deprecated
  default boolean isCurrentAccountBindTT() {return false;}

  /**
   * 判断是否可以静默登陆
   * @return 返回值表示是否正常
   */
  default boolean isCanAutoLoginNoUI(){
    // False by default, so silent login is reported as unavailable.
    return false;
    }

    /**
     * 通用操作
     * @param jsonObject json数据
     */
    default void generalAction(JSONObject jsonObject){
        // need implements
    }

    /**
     * 判断是否第一次在该设备上登陆该账号
     * @return false:没有登陆过该账号，true该设备登录过改账号
     */
    default boolean isFirstLogin() {
        return false;
    }

    /**
     * 打开用户协议界面
     */
    default void openProtocolPanel(Activity activity){
        // need implements
    };

    /**
     * 登录是否需要上传orderinfo信息
     */
    default boolean isNeedloginNotifyServerOrderInfo(){
        // Answers the javadoc's question with false by default.
        return false;
    };

    /*打开绑定手机号框*/
    default int openBindMobilePanel(Activity activity, IChannelAccountBindCallback callBack){
        // Returns 0 without showing a panel or touching callBack.
        return 0;
    };

    /**
     * Empty; the callback is never invoked by default.
     */
    default void scanQRCodeLogin(Context activity, String data, IChannelCallback<String> callBack){
    };

    /**
     * Returns null rather than an empty map, so callers must check for null before reading
     * parameters.
     */
    default Map<String, String> provideGsdkServerLoginParams() {
      //例如供应用传递gsdk登录后服务端的sessionid
      return null;
    }

    /**
     *  是否提供Gsdk登录安全相关的三元组等信息的方法回调给gsdk
     *  return true时，需要应用侧配置loginNotifyServer方法
     */
    default boolean provideGsdkSecureInfoMethods() {
      // False by default, keeping the secure-info path off.
      return false;
    }


    /**
     *  游戏渠道登录成功回调
     */
    default IChannelCallback<String> getGsdkLoginSuccCallback(){
      // Null by default; callers must handle having no login-success callback.
      return null;
    }


    /**
     * Null by default, like the login-success callback.
     */
    default IChannelCallback<String> getGsdkLogoutSuccCallback(){
      return null;
    }

    /**
     * Null by default, so no lifecycle callback is available.
     */
    default ILifecycleCallback getLifecycleCallback() {
      return null;
    }

    /**
     * -1 marks the absence of a user id here.
     */
    default long getTTUserId() {
        return -1;
    }

    /**
     * Empty string, not null, by default.
     */
    default String getAwemeSecPlatformUid() {
        return "";
    }

    /**
     * -1 by default, as with getTTUserId.
     */
    default int getTTUserType(){
        return -1;
    }

  /**
   * 是否需要私有化设备信息收集
   * */
  default boolean isNeedPrivateVerify(boolean isNeedVerify) {
    // Ignores isNeedVerify and always returns false by default.
    return false;
  }

  /**
   * 是否已同意隐私协议
   */
  default boolean isAgreedPrivacyProtection() {
    // Unlike the other boolean defaults this returns true, matching privacyProtection, which
    // reports code 0 with true.
    return true;
  }


  /**
   * 检测渠道当前是否已经绑定过某个登录方式
   */
  default boolean checkHasBindLoginType(int loginType) {
    // False for any loginType by default.
    return false;
  }

  /**
   * Empty by default; upgradeInfo is an untyped Object whose shape the default does not rely on.
   */
  default void startChannelUpgrade(Activity activity, Object upgradeInfo) {

  }

  /**
   * False by default for any upgradeInfo.
   */
  default boolean meetUpdateConditions(Activity activity, Object upgradeInfo) {
    return false;
  }

  /**
   * False for every funName, null included, since the argument is not read.
   */
  default boolean isAvailable(String funName){
    return false;
  }

    /**
     * 激活码面板
     *
     * @param context              上下文
     * @param params               入参，能够容纳任何参数
     * @param iChannelCallback     成功和失败的回调
     */
    default void openActivationCodePanel(Context context, Map<String, Object> params, IChannelCallback<String> iChannelCallback) {
    }

}
