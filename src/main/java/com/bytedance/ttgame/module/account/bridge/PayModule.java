/*
 * Connects payment calls coming over a GBridge tunnel to the Rocket SDK singleton. Each
 * @GBridgeMethod reads its arguments from JSON or bridge params, builds the SDK request, and turns
 * the SDK callback into a JSONObject with code, message and error detail fields. Product and limit
 * queries answer through the caller's GBridgeContext, while pay, reward receiving and extra-pay
 * results are sent as named events on mTunnel, each registered just before use. The constructor
 * registers the extra-pay event and callback, and two private helpers share the error-to-JSON
 * mapping. Code 0 marks success; -390001 is the fallback code when the SDK supplies no error
 * object.
 */
package com.bytedance.ttgame.module.account.bridge;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.module.account.bridge.model.GMPayModelKt;
import com.bytedance.ttgame.module.account.bridge.model.GMProductAccumulation;
import com.bytedance.ttgame.module.account.bridge.model.GMProductInfoKt;
import com.bytedance.ttgame.module.account.bridge.model.GMProductModel;
import com.bytedance.ttgame.module.account.bridge.model.GMRequestProductsModel;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.rocketapi.pay.RocketProductInfo;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/** 支付相关的jsb */
public class PayModule implements BaseModule {
    /**
     * Tag used by every SdkLog line in this class.
     */
    private static final String TAG = "SdkInteraction";
    /**
     * Event name for pay results; pay registers it on the tunnel and its callbacks send it.
     */
    private static final String PAY_RESULT = "requestBuyProductResult";
    /**
     * Event name for pre-registration reward results, registered and sent by receiveRewards.
     */
    private static final String RECEIVE_REWARDS_RESULT = "requestReceiveRewardsResult";
    /**
     * Event name for extra-pay results, registered once in registerExtraPay rather than per
     * request.
     */
    private static final String EXTRA_PAY_RESULT = "requestExtraBuyProductResult";
    /**
     * Bridge channel name given at construction; used for every registerEvent and sendEvent call
     * and returned by getBridgeTunnel.
     */
    private String mTunnel;
    /**
     * Supplies the current Activity, which fetchProducts, pay and receiveRewards pass to the SDK.
     */
    private IApplicationProvider mApplication;

    public PayModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;
        // Done at construction so extra-pay results reach the bridge even though no bridge method
        // requested them.
        registerExtraPay();
    }

    /**
     * Registers the extra-pay event name first, then installs a callback on the Rocket singleton,
     * so sendEvent inside the callback uses an already-registered name.
     */
    private void registerExtraPay() {
        GBridgeManager.registerEvent(mTunnel, EXTRA_PAY_RESULT);

        Rocket.getInstance().registerExtraPayCallback(new IPayCallback<RocketPayResult>() {
            @Override
            public void onSuccess(@Nullable RocketPayResult result) {
                // Success keeps code 0 even when the result carries a gsdkError; only its extra
                // code, extra message and additional info are copied, followed by the order and
                // product ids when a result exists.
                SdkLog.i(TAG, "extra pay success, result:" + result);
                JSONObject json = new JSONObject();
                BaseModule.add(json, "code", 0);
                BaseModule.add(json, "message", "extra pay success");
                if (result != null && result.gsdkError != null) {
                    BaseModule.add(json, "extraErrorCode", result.gsdkError.getExtraErrorCode());
                    BaseModule.add(json, "extraErrorMessage", result.gsdkError.getExtraErrorMessage());
                    BaseModule.add(json, "additionalInfo", result.gsdkError.getAdditionalInfo());
                }
                if (result != null) {
                    BaseModule.add(json, "orderId", result.getGameOrderId());
                    BaseModule.add(json, "productId", result.getGameProductId());
                }
                GBridgeManager.sendEvent(mTunnel, EXTRA_PAY_RESULT, json);
            }

            @Override
            public void onFailed(@Nullable RocketPayResult result) {
                // Failure output comes from addFailedJson, giving extra pay the same failure shape
                // as pay and receiveRewards.
                SdkLog.i(TAG, "extra pay failed, result:" + result);
                JSONObject json = new JSONObject();
                addFailedJson(json, result);
                GBridgeManager.sendEvent(mTunnel, EXTRA_PAY_RESULT, json);
            }
        });
    }

    /** 获取商品信息列表 */
    @GBridgeMethod(callName = "requestProduct")
    public void fetchProducts(@GBridgeParam(value = "data") JSONObject data,
                              @GBridgeParam GBridgeContext gBridgeContext) {
        // Reads the query keys with optString, so an absent key becomes an empty string rather
        // than an error; note this method reads the server id from gameServerId, not serverId as
        // pay does.
        SdkLog.i(TAG, "fetchProducts");
        Activity activity = mApplication.getCurrentActivity();
        QueryGoodsParams queryGoodsParams = new QueryGoodsParams();
        queryGoodsParams.setSdkOpenId(data.optString("sdkOpenId"));
        queryGoodsParams.setServerId(data.optString("gameServerId"));
        queryGoodsParams.setRoleId(data.optString("roleId"));
        // Currency adaptation is on unless the caller explicitly sends false.
        queryGoodsParams.setDoCurrencyAdapt(data.optBoolean("doCurrencyAdapt", true));
        Rocket.getInstance().queryGoods(activity, queryGoodsParams,
                new IPayCallback<RocketGoods>() {
                    @Override
                    public void onSuccess(@Nullable RocketGoods result) {
                        JSONObject resultObj = new JSONObject();
                        BaseModule.add(resultObj, "code", 0);
                        BaseModule.add(resultObj, "message", "fetch products success");
                        // A successful result may still carry a gsdkError; its code and message
                        // are not copied, so code stays 0.
                        if (result != null && result.getGsdkError() != null) {
                            BaseModule.add(resultObj, "extraErrorCode", result.getGsdkError().getExtraErrorCode());
                            BaseModule.add(resultObj, "extraErrorMessage", result.getGsdkError().getExtraErrorMessage());
                            BaseModule.add(resultObj, "additionalInfo", result.getGsdkError().getAdditionalInfo());
                        }
                        // The product key is only added when getRocketGoods is non-null; a null
                        // goods or accumulation list is replaced by an empty list, so with null
                        // goods and 3 accumulations the product JSON holds an empty goods list and
                        // 3 accumulations.
                        if (result != null && result.getRocketGoods() != null) {
                            List<GMProductModel> goods = GMPayModelKt.transformGoods(result.getRocketGoods().getGoods() == null ? Collections.emptyList() : result.getRocketGoods().getGoods());
                            List<GMProductAccumulation> accumulAtions = GMPayModelKt.transformAccumulAtion(result.getRocketGoods().getAccumulAtions() == null ? Collections.emptyList() : result.getRocketGoods().getAccumulAtions());
                            // Both converted lists are wrapped in one GMRequestProductsModel and
                            // serialized with JsonMapper under the product key.
                            BaseModule.add(resultObj, "product", JsonMapper.toJson(new GMRequestProductsModel(goods, accumulAtions)));
                        }
                        // The answer goes back through the caller's context, not as a tunnel
                        // event.
                        gBridgeContext.callBackResult(resultObj);
                    }

                    @Override
                    public void onFailed(@Nullable RocketGoods result) {
                        JSONObject resultObj = new JSONObject();
                        // Three failure shapes: with an error object all five of its fields are
                        // copied; without one, code -390001 is used and additionalInfo tells
                        // whether gsdkError or the whole RocketGoods was null.
                        if (result != null) {
                            GSDKError gsdkError = result.getGsdkError();
                            if (gsdkError != null) {
                                BaseModule.add(resultObj, "code", gsdkError.getCode());
                                BaseModule.add(resultObj, "message", gsdkError.getMessage());
                                BaseModule.add(resultObj, "extraErrorCode", gsdkError.getExtraErrorCode());
                                BaseModule.add(resultObj, "extraErrorMessage", gsdkError.getExtraErrorMessage());
                                BaseModule.add(resultObj, "additionalInfo", gsdkError.getAdditionalInfo());
                            } else {
                                BaseModule.add(resultObj, "code", -390001);
                                BaseModule.add(resultObj, "message", "fetch products fail.");
                                BaseModule.add(resultObj, "additionalInfo", "gsdkError is null.");
                            }
                        } else {
                            BaseModule.add(resultObj, "code", -390001);
                            BaseModule.add(resultObj, "message", "fetch products fail.");
                            BaseModule.add(resultObj, "additionalInfo", "RocketGoods is null.");
                        }
                        gBridgeContext.callBackResult(resultObj);
                    }
                });
    }


    /**
     * 根据productid查询商品信息
     */
    @GBridgeMethod(callName = "requestQueryProducts")
    public void queryProducts(@GBridgeParam(value = "productIds") List<String> productIds,
                              @GBridgeParam GBridgeContext gBridgeContext) {
        // The productIds list is passed to the SDK as received; success returns the converted
        // infos and failure goes through sendErrorJson.
        SdkLog.i(TAG, "queryProducts");
        Rocket.getInstance().queryProducts(productIds, new IQueryProductsCallback() {
            @Override
            public void onSuccess(List<RocketProductInfo> productInfos) {
                JSONObject resultObj = new JSONObject();
                BaseModule.add(resultObj, "code", 0);
                BaseModule.add(resultObj, "message", "query products success");
                // The SDK product infos are converted with GMProductInfoKt.transform and
                // serialized with JsonMapper under productInfos.
                BaseModule.add(
                        resultObj,
                        "productInfos",
                        JsonMapper.toJson(GMProductInfoKt.transform(productInfos)));
                gBridgeContext.callBackResult(resultObj);
            }

            @Override
            public void onFailed(GSDKError error) {
                // Shares the error mapping used by the limit methods.
                sendErrorJson(gBridgeContext, error);
            }
        });
    }

    /**
     * Copies code, message, extra code, extra message and additional info from the error into the
     * callback result; error must be non-null because its getters are called directly.
     */
    private void sendErrorJson(GBridgeContext gBridgeContext, GSDKError error) {
        JSONObject resultObj = new JSONObject();
        BaseModule.add(resultObj, "code", error.getCode());
        BaseModule.add(resultObj, "message", error.getMessage());
        BaseModule.add(resultObj, "extraErrorCode", error.getExtraErrorCode());
        BaseModule.add(resultObj, "extraErrorMessage", error.getExtraErrorMessage());
        BaseModule.add(resultObj, "additionalInfo", error.getAdditionalInfo());
        gBridgeContext.callBackResult(resultObj);
    }

    /** 购买商品 */
    @GBridgeMethod(callName = "requestPay")
    public void pay(@GBridgeParam(value = "data") JSONObject data) {
        // Registers PAY_RESULT on every call before paying; nothing is returned to the caller
        // directly, since the outcome arrives later as a PAY_RESULT event.
        SdkLog.i(TAG, "pay");
        GBridgeManager.registerEvent(mTunnel, PAY_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        RocketPayInfo rocketPayInfo = new RocketPayInfo();
        rocketPayInfo.setSdkOpenId(data.optString("sdkOpenId"));
        rocketPayInfo.setProductId(data.optString("productId"));
        rocketPayInfo.setCurrency(data.optString("currency"));
        rocketPayInfo.setRoleId(data.optString("roleId"));
        rocketPayInfo.setRoleName(data.optString("roleName"));
        rocketPayInfo.setRoleLevel(data.optString("roleLevel"));
        // optInt yields 0 when roleVipLevel is absent or not numeric; the same holds for goodsType
        // below.
        rocketPayInfo.setRoleVipLevel(data.optInt("roleVipLevel"));
        rocketPayInfo.setServerId(data.optString("serverId"));
        rocketPayInfo.setExtraInfo(data.optString("extraInfo"));
        rocketPayInfo.setActivity(data.optString("activity"));
        rocketPayInfo.setGoodType(data.optInt("goodsType"));
        // The SDK receives the current Activity together with every field read from data.
        Rocket.getInstance().pay(activity, rocketPayInfo, new IPayCallback<RocketPayResult>() {
            @Override
            public void onSuccess(@Nullable RocketPayResult result) {
                SdkLog.i(TAG, "pay success, result:" + result);
                JSONObject resultObj = new JSONObject();
                BaseModule.add(resultObj, "code", 0);
                BaseModule.add(resultObj, "message", "pay success");
                // As in extra pay, a success with a gsdkError keeps code 0 and only gains the
                // extra error fields.
                if (result != null && result.gsdkError != null) {
                    BaseModule.add(resultObj, "extraErrorCode", result.gsdkError.getExtraErrorCode());
                    BaseModule.add(resultObj, "extraErrorMessage", result.gsdkError.getExtraErrorMessage());
                    BaseModule.add(resultObj, "additionalInfo", result.gsdkError.getAdditionalInfo());
                }
                if (result != null) {
                    BaseModule.add(resultObj, "orderId", result.getGameOrderId());
                    BaseModule.add(resultObj, "productId", result.getGameProductId());
                }
                GBridgeManager.sendEvent(mTunnel, PAY_RESULT, resultObj);
            }

            @Override
            public void onFailed(@Nullable RocketPayResult result) {
                SdkLog.i(TAG, "pay failed, result:" + result);
                JSONObject resultObj = new JSONObject();
                // Failure details, including order and product ids when a result exists, come from
                // addFailedJson.
                addFailedJson(resultObj, result);
                GBridgeManager.sendEvent(mTunnel, PAY_RESULT, resultObj);
            }
        });
    }

    /** 设置充值限额 */
    @GBridgeMethod(callName = "requestSetPayLimit")
    @Deprecated
    public void setMinorLimit(
            @GBridgeParam(value = "country") String country,
            @GBridgeParam(value = "serverId") String serverId,
            @GBridgeParam(value = "content") JSONObject limitData,
            @GBridgeParam GBridgeContext gBridgeContext) {
        // Sends the content object to the SDK as a JSON string via toString; unlike the V2 variant
        // it also takes a serverId.
        SdkLog.i(TAG, "setMinorLimit");
        Rocket.getInstance()
                .setMinorLimit(
                        country,
                        serverId,
                        limitData.toString(),
                        new IMinorsCallback() {
                            @Override
                            public void onSuccess(@Nullable String s) {
                                JSONObject resultObj = new JSONObject();
                                BaseModule.add(resultObj, "code", 0);
                                BaseModule.add(resultObj, "message", "set pay limit success");
                                // Success reports only code and message; the SDK string s is not
                                // forwarded here.
                                gBridgeContext.callBackResult(resultObj);
                            }

                            @Override
                            public void onFailed(GSDKError error) {
                                sendErrorJson(gBridgeContext, error);
                            }
                        });
    }

    /** 获取充值限额 */
    @GBridgeMethod(callName = "requestFetchPayLimit")
    @Deprecated
    public void fetchMinorLimit(
            @GBridgeParam(value = "country") String country,
            @GBridgeParam(value = "serverId") String serverId,
            @GBridgeParam GBridgeContext gBridgeContext) {
        // Returns the SDK's limit string unchanged under the result key on success.
        SdkLog.i(TAG, "getMinorLimit");
        Rocket.getInstance()
                .getMinorLimit(
                        country,
                        serverId,
                        new IMinorsCallback() {
                            @Override
                            public void onSuccess(@Nullable String s) {
                                JSONObject resultObj = new JSONObject();
                                BaseModule.add(resultObj, "code", 0);
                                BaseModule.add(resultObj, "message", "fetch pay limit success");
                                // s is passed as given by the SDK, which may be null per its
                                // annotation.
                                BaseModule.add(resultObj, "result", s);
                                gBridgeContext.callBackResult(resultObj);
                            }

                            @Override
                            public void onFailed(GSDKError error) {
                                sendErrorJson(gBridgeContext, error);
                            }
                        });
    }

    /** 设置充值限额(V2) */
    @GBridgeMethod(callName = "requestSetPayLimitV2")
    public void setV2MinorLimit(
            @GBridgeParam(value = "country") String country,
            @GBridgeParam(value = "content") JSONObject limitData,
            @GBridgeParam GBridgeContext gBridgeContext) {
        // Same flow as setMinorLimit without a serverId argument.
        SdkLog.i(TAG, "setV2MinorLimit");
        Rocket.getInstance()
                .setV2MinorLimit(
                        country,
                        limitData.toString(),
                        new IMinorsCallback() {
                            @Override
                            public void onSuccess(@Nullable String s) {
                                JSONObject resultObj = new JSONObject();
                                BaseModule.add(resultObj, "code", 0);
                                BaseModule.add(resultObj, "message", "set pay limit success");
                                // As in the first version, success forwards no data from the SDK.
                                gBridgeContext.callBackResult(resultObj);
                            }

                            @Override
                            public void onFailed(GSDKError error) {
                                sendErrorJson(gBridgeContext, error);
                            }
                        });
    }

    /** 获取充值限额(V2) */
    @GBridgeMethod(callName = "requestFetchPayLimitV2")
    public void fetchV2MinorLimit(
            @GBridgeParam(value = "country") String country,
            @GBridgeParam GBridgeContext gBridgeContext) {
        // Same flow as fetchMinorLimit without a serverId; the limit string again goes under
        // result.
        SdkLog.i(TAG, "getV2MinorLimit");
        Rocket.getInstance()
                .getV2MinorLimit(
                        country,
                        new IMinorsCallback() {
                            @Override
                            public void onSuccess(@Nullable String s) {
                                JSONObject resultObj = new JSONObject();
                                BaseModule.add(resultObj, "code", 0);
                                BaseModule.add(resultObj, "message", "fetch pay limit success");
                                BaseModule.add(resultObj, "result", s);
                                gBridgeContext.callBackResult(resultObj);
                            }

                            @Override
                            public void onFailed(GSDKError error) {
                                sendErrorJson(gBridgeContext, error);
                            }
                        });
    }

    /** 领取预注册奖励 */
    @GBridgeMethod(callName = "requestReceiveRewards")
    public void receiveRewards(@GBridgeParam(value = "data") JSONObject data) {
        // Builds RocketPayInfo from the same keys as pay but reports on RECEIVE_REWARDS_RESULT,
        // registered before the SDK call so the later event has a registered name.
        SdkLog.i(TAG, "receiveRewards");
        GBridgeManager.registerEvent(mTunnel, RECEIVE_REWARDS_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        RocketPayInfo rocketPayInfo = new RocketPayInfo();
        rocketPayInfo.setSdkOpenId(data.optString("sdkOpenId"));
        rocketPayInfo.setProductId(data.optString("productId"));
        rocketPayInfo.setCurrency(data.optString("currency"));
        rocketPayInfo.setRoleId(data.optString("roleId"));
        rocketPayInfo.setRoleName(data.optString("roleName"));
        rocketPayInfo.setRoleLevel(data.optString("roleLevel"));
        rocketPayInfo.setRoleVipLevel(data.optInt("roleVipLevel"));
        rocketPayInfo.setServerId(data.optString("serverId"));
        rocketPayInfo.setExtraInfo(data.optString("extraInfo"));
        rocketPayInfo.setActivity(data.optString("activity"));
        rocketPayInfo.setGoodType(data.optInt("goodsType"));
        Rocket.getInstance()
                .receiveRewards(
                        activity,
                        rocketPayInfo,
                        new IPayCallback<RocketPayResult>() {
                            @Override
                            public void onSuccess(@Nullable RocketPayResult result) {
                                SdkLog.i(
                                        TAG, "receiver preregister award success, result:" + result);
                                JSONObject resultObj = new JSONObject();
                                BaseModule.add(resultObj, "code", 0);
                                BaseModule.add(resultObj, "message", "receiver preregister awards success");
                                // Unlike pay, a successful reward result adds no extra error
                                // fields, only the order and product ids.
                                if (result != null) {
                                    BaseModule.add(resultObj, "orderId", result.getGameOrderId());
                                    BaseModule.add(resultObj, "productId", result.getGameProductId());
                                }
                                GBridgeManager.sendEvent(
                                        mTunnel, RECEIVE_REWARDS_RESULT, resultObj);
                            }

                            @Override
                            public void onFailed(@Nullable RocketPayResult result) {
                                SdkLog.i(TAG, "receiver preregister award failed, result:" + result);
                                JSONObject resultObj = new JSONObject();
                                // Failure shape matches pay and extra pay through addFailedJson.
                                addFailedJson(resultObj, result);
                                GBridgeManager.sendEvent(
                                        mTunnel, RECEIVE_REWARDS_RESULT, resultObj);
                            }
                        });
    }

    /**
     * Fills json for a failed pay-style result in three cases: error present copies all five error
     * fields; error absent writes code -390001 and message gsdkError is null.; result absent
     * writes code -390001 and message RocketPayResult = null. For example, a result with no error
     * and order id o1 yields code -390001, that message, orderId o1 and its productId.
     */
    private void addFailedJson(JSONObject json, RocketPayResult result) {
        if (result != null) {
            final GSDKError error = result.gsdkError;
            if (error != null) {
                BaseModule.add(json, "code", error.getCode());
                BaseModule.add(json, "message", error.getMessage());
                BaseModule.add(json, "extraErrorCode", error.getExtraErrorCode());
                BaseModule.add(json, "extraErrorMessage", error.getExtraErrorMessage());
                BaseModule.add(json, "additionalInfo", error.getAdditionalInfo());
            } else {
                BaseModule.add(json, "code", -390001);
                BaseModule.add(json, "message", "gsdkError is null.");
            }
            // The ids are added whenever a result exists, with or without an error object.
            BaseModule.add(json, "orderId", result.getGameOrderId());
            BaseModule.add(json, "productId", result.getGameProductId());
        } else {
            BaseModule.add(json, "code", -390001);
            BaseModule.add(json, "message", "RocketPayResult = null");
        }
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
