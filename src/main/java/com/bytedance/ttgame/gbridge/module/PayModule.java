/*
 * Links the bridge to the Rocket payment SDK. Product listing, product queries and the pay-limit
 * calls answer once, through the GBridgeContext passed in. Pay, receiveRewards and the extra-pay
 * callback installed by the constructor work differently: they register a named event on the
 * tunnel and push their outcome with GBridgeManager.sendEvent. The script side must therefore
 * listen for requestBuyProductResult, requestReceiveRewardsResult or requestExtraBuyProductResult.
 * Every result carries a code, which is 0 on success, and a message. Payment outcomes also carry
 * orderId and productId whenever the SDK supplies a result object.
 */
package com.bytedance.ttgame.gbridge.module;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.gbridge.GBridgeContext;
import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.data.model.GMPayModelKt;
import com.bytedance.ttgame.gbridge.data.model.GMProductInfoKt;
import com.bytedance.ttgame.gbridge.data.model.GMRequestProductsModel;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.gbridge.util.JsonMapper;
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

public class PayModule implements BaseModule {

    private String mTunnel;
    /**
     * Supplies the Activity that each SDK request starts from; it is read at request time, never
     * cached.
     */
    private IApplicationProvider mApplication;

    /**
     * Event names used on the tunnel; each one is registered before any result can be sent under
     * it.
     */
    private static final String PAY_RESULT = "requestBuyProductResult";
    private static final String EXTRA_PAY_RESULT = "requestExtraBuyProductResult";
    private static final String RECEIVE_REWARDS_RESULT = "requestReceiveRewardsResult";

    public PayModule(String tunnel, IApplicationProvider provider) {
        mTunnel = tunnel;
        mApplication = provider;
        // Because this runs in the constructor, the extra-pay callback is set with Rocket as soon
        // as the module is built, before any bridge call arrives.
        registerExtraPay();
    }

    /**
     * Extra-pay results belong to no bridge request, so they can reach the script side only as
     * events. The event name is registered first so the callback can send on it whenever the SDK
     * calls back.
     */
    private void registerExtraPay() {
        // 注册 requestExtraBuyProductResult 事件
        GBridgeManager.registerEvent(mTunnel, EXTRA_PAY_RESULT);
        // 注册 补单支付 回调
        Rocket.getInstance().registerExtraPayCallback(new IPayCallback<RocketPayResult>() {
            @Override
            public void onSuccess(@Nullable RocketPayResult rocketPayResult) {
                SdkLog.i("SdkInteraction", "extra pay success, result:" + rocketPayResult);
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "extra pay success");
                // The SDK may pass null; the event then carries only code and message.
                if (rocketPayResult != null) {
                    BaseModule.add(result, "orderId", rocketPayResult.getGameOrderId());
                    BaseModule.add(result, "productId", rocketPayResult.getGameProductId());
                }
                // 给JS发送监听
                GBridgeManager.sendEvent(mTunnel, EXTRA_PAY_RESULT, result);
            }
            @Override
            public void onFailed(@Nullable RocketPayResult rocketPayResult) {
                SdkLog.i("SdkInteraction", "extra pay failed, result:" + rocketPayResult);
                JSONObject result = new JSONObject();
                // A null result falls back to code -1 and a fixed message, giving
                // {"code":-1,"message":"RocketPayResult = null"} with no order fields.
                BaseModule.add(result, "code", rocketPayResult != null ? rocketPayResult.getSdkCode() : -1);
                BaseModule.add(result, "message", rocketPayResult != null ? rocketPayResult.getSdkMessage() : "RocketPayResult = null");
                if (rocketPayResult != null) {
                    BaseModule.add(result, "orderId", rocketPayResult.getGameOrderId());
                    BaseModule.add(result, "productId", rocketPayResult.getGameProductId());
                }
                // 给JS发送监听
                GBridgeManager.sendEvent(mTunnel, EXTRA_PAY_RESULT, result);
            }
        });
    }

    @GBridgeMethod(callName = "requestProduct")
    public void fetchProducts(@GBridgeParam("data") final JSONObject param,
                              @GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction","fetchProducts");
        // The current activity is taken from the provider when the request is made and passed to
        // queryGoods as it is.
        Activity activity = mApplication.getCurrentActivity();
        QueryGoodsParams queryGoodsParams = new QueryGoodsParams();
        queryGoodsParams.setSdkOpenId(param.optString("sdkOpenId"));
        queryGoodsParams.setServerId(param.optString("gameServerId"));
        queryGoodsParams.setRoleId(param.optString("roleId"));
        // doCurrencyAdapt defaults to true when the key is absent, while the string fields above
        // default to "".
        queryGoodsParams.setDoCurrencyAdapt(param.optBoolean("doCurrencyAdapt", true));
        Rocket.getInstance().queryGoods(activity, queryGoodsParams, new IPayCallback<RocketGoods>() {
            @Override
            public void onSuccess(@Nullable RocketGoods rocketGoods) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "fetch products success");
                // If the goods wrapper or its inner data is null, success is still reported, but
                // without a "product" key.
                if (rocketGoods != null && rocketGoods.getRocketGoods() != null) {
                    // 返回商品列表和累充信息
                    GMRequestProductsModel requestProductsModel = new GMRequestProductsModel(
                            GMPayModelKt.transformGoods(rocketGoods.getRocketGoods().getGoods() == null ? Collections.emptyList() : rocketGoods.getRocketGoods().getGoods()),
                            GMPayModelKt.transformAccumulAtion(rocketGoods.getRocketGoods().getAccumulAtions() == null ? Collections.emptyList() : rocketGoods.getRocketGoods().getAccumulAtions())
                    );
                    // The model is serialised with JsonMapper and the output is stored under
                    // "product".
                    BaseModule.add(result, "product", JsonMapper.toJson(requestProductsModel));
                }
                bridgeContext.callBackResult(result);
            }

            @Override
            public void onFailed(@Nullable RocketGoods rocketGoods) {
                // Code -1 and the fixed message stay unless the SDK gives a non-null code or a
                // non-empty message. Each is checked on its own, so code 1001 with an empty msg
                // gives code 1001 and "fetch products fail".
                int code = -1;
                String message = "fetch products fail";
                if (rocketGoods != null && rocketGoods.getCode() != null) {
                    code = rocketGoods.getCode();
                }
                if (rocketGoods != null && !TextUtils.isEmpty(rocketGoods.getMsg())) {
                    message = rocketGoods.getMsg();
                }
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", code);
                BaseModule.add(result, "message", message);
                bridgeContext.callBackResult(result);
            }
        });
    }

    @GBridgeMethod(callName = "requestQueryProducts")
    public void queryProducts(@GBridgeParam("productIds") final List<String> productIds,
                              @GBridgeParam final GBridgeContext bridgeContext){
        SdkLog.i("SdkInteraction","queryProducts");
        // The productIds list is passed straight through; on failure the SDK's int and string
        // become code and message unchanged.
        Rocket.getInstance().queryProducts(productIds, new IQueryProductsCallback() {
            @Override
            public void onSuccess(List<RocketProductInfo> productInfos) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "query products success");
                // The SDK's product infos are converted by GMProductInfoKt.transform and then
                // serialised under "productInfos".
                BaseModule.add(result, "productInfos", JsonMapper.toJson(GMProductInfoKt.transform(productInfos)));
                bridgeContext.callBackResult(result);
            }

            @Override
            public void onFailed(int i, String s) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", i);
                BaseModule.add(result, "message", s);
                bridgeContext.callBackResult(result);
            }
        });
    }

    @GBridgeMethod(callName = "requestPay")
    public void pay(@GBridgeParam("data") final JSONObject param){
        SdkLog.i("SdkInteraction","pay");
        // 注册 requestBuyProductResult 事件
        GBridgeManager.registerEvent(mTunnel, PAY_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        RocketPayInfo rocketPayInfo = new RocketPayInfo();
        rocketPayInfo.setSdkOpenId(param.optString("sdkOpenId"));
        rocketPayInfo.setProductId(param.optString("productId"));
        rocketPayInfo.setCurrency(param.optString("currency"));
        rocketPayInfo.setRoleId(param.optString("roleId"));
        rocketPayInfo.setRoleName(param.optString("roleName"));
        rocketPayInfo.setRoleLevel(param.optString("roleLevel"));
        // roleVipLevel and goodsType are read with optInt, so absent or non-numeric values become
        // 0; roleLevel is read as a string.
        rocketPayInfo.setRoleVipLevel(param.optInt("roleVipLevel"));
        rocketPayInfo.setServerId(param.optString("serverId"));
        rocketPayInfo.setExtraInfo(param.optString("extraInfo"));
        // The "activity" field is a string from the request, separate from the Activity object
        // passed to pay below.
        rocketPayInfo.setActivity(param.optString("activity"));
        rocketPayInfo.setGoodType(param.optInt("goodsType"));
        Rocket.getInstance().pay(activity, rocketPayInfo, new IPayCallback<RocketPayResult>() {
            @Override
            public void onSuccess(@Nullable RocketPayResult rocketPayResult) {
                SdkLog.i("SdkInteraction", "pay success, result:" + rocketPayResult);
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "pay success");
                // With a null success result, the event carries only code 0 and "pay success".
                if (rocketPayResult != null) {
                    BaseModule.add(result, "orderId", rocketPayResult.getGameOrderId());
                    BaseModule.add(result, "productId", rocketPayResult.getGameProductId());
                }
                // 给JS发送监听
                GBridgeManager.sendEvent(mTunnel, PAY_RESULT, result);
            }

            @Override
            public void onFailed(@Nullable RocketPayResult rocketPayResult) {
                SdkLog.i("SdkInteraction", "pay failed, result:" + rocketPayResult);
                JSONObject result = new JSONObject();
                // On failure with no result, code -1 and a fixed message are sent; otherwise the
                // SDK's own code and message are sent, plus the order fields.
                BaseModule.add(result, "code", rocketPayResult != null ? rocketPayResult.getSdkCode() : -1);
                BaseModule.add(result, "message", rocketPayResult != null ? rocketPayResult.getSdkMessage() : "RocketPayResult = null");
                if (rocketPayResult != null) {
                    BaseModule.add(result, "orderId", rocketPayResult.getGameOrderId());
                    BaseModule.add(result, "productId", rocketPayResult.getGameProductId());
                }
                // 给JS发送监听
                GBridgeManager.sendEvent(mTunnel, PAY_RESULT, result);
            }
        });
    }

    @Deprecated
    @GBridgeMethod(callName = "requestSetPayLimit")
    public void setMinorLimit(@GBridgeParam("country") final String country,
                              @GBridgeParam("serverId") final String gameServerId,
                              @GBridgeParam("content") final JSONObject content,
                              @GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction","setMinorLimit");
        // content has toString called on it, so the request must include a content object; country
        // and server id are forwarded as given.
        Rocket.getInstance().setMinorLimit(country, gameServerId, content.toString(), new IMinorsCallback() {
            @Override
            public void onSuccess(@Nullable String data) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "set pay limit success");
                // Success reports a fixed message; any data string from the SDK is not passed
                // back.
                bridgeContext.callBackResult(result);
            }

            @Override
            public void onFailed(int i, String s) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", i);
                BaseModule.add(result, "message", s);
                bridgeContext.callBackResult(result);
            }
        });
    }

    @Deprecated
    @GBridgeMethod(callName = "requestFetchPayLimit")
    public void fetchMinorLimit(@GBridgeParam("country") final String country,
                                @GBridgeParam("serverId") final String gameServerId,
                                @GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction","getMinorLimit");
        // country and serverId are forwarded as given; the reply arrives through the
        // IMinorsCallback below.
        Rocket.getInstance().getMinorLimit(country, gameServerId, new IMinorsCallback() {
            @Override
            public void onSuccess(@Nullable String data) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "fetch pay limit success");
                // The SDK's data string is returned under "result" as it is, and may be null.
                BaseModule.add(result, "result", data);
                bridgeContext.callBackResult(result);
            }

            @Override
            public void onFailed(int i, String s) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", i);
                BaseModule.add(result, "message", s);
                bridgeContext.callBackResult(result);
            }
        });
    }

    @GBridgeMethod(callName = "requestSetPayLimitV2")
    public void setV2MinorLimit(@GBridgeParam("country") final String country,
                              @GBridgeParam("content") final JSONObject content,
                              @GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction","setV2MinorLimit");
        // Unlike the deprecated requestSetPayLimit, this call sends no server id, only the country
        // and content as a JSON string; content must be present for toString.
        Rocket.getInstance().setV2MinorLimit(country, content.toString(), new IMinorsCallback() {
            @Override
            public void onSuccess(@Nullable String data) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "set pay limit success");
                // As with the older call, success replies with a fixed message and no SDK data.
                bridgeContext.callBackResult(result);
            }

            @Override
            public void onFailed(int i, String s) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", i);
                BaseModule.add(result, "message", s);
                bridgeContext.callBackResult(result);
            }
        });
    }

    @GBridgeMethod(callName = "requestFetchPayLimitV2")
    public void fetchV2MinorLimit(@GBridgeParam("country") final String country,
                                @GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction","getV2MinorLimit");
        // Only the country is sent. The limit string comes back under "result" on success, and the
        // SDK's code and message are returned on failure.
        Rocket.getInstance().getV2MinorLimit(country, new IMinorsCallback() {
            @Override
            public void onSuccess(@Nullable String data) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "fetch pay limit success");
                // The data string goes back unchanged; an absent value leaves the script side with
                // no limit to read.
                BaseModule.add(result, "result", data);
                bridgeContext.callBackResult(result);
            }

            @Override
            public void onFailed(int i, String s) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", i);
                BaseModule.add(result, "message", s);
                bridgeContext.callBackResult(result);
            }
        });
    }

    @GBridgeMethod(callName = "requestReceiveRewards")
    public void receiveRewards(@GBridgeParam("data") final JSONObject param) {
        SdkLog.i("SdkInteraction","receiveRewards");
        // 注册 requestReceiveRewardsResult 事件
        GBridgeManager.registerEvent(mTunnel, RECEIVE_REWARDS_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        RocketPayInfo rocketPayInfo = new RocketPayInfo();
        rocketPayInfo.setSdkOpenId(param.optString("sdkOpenId"));
        rocketPayInfo.setProductId(param.optString("productId"));
        rocketPayInfo.setCurrency(param.optString("currency"));
        rocketPayInfo.setRoleId(param.optString("roleId"));
        rocketPayInfo.setRoleName(param.optString("roleName"));
        rocketPayInfo.setRoleLevel(param.optString("roleLevel"));
        rocketPayInfo.setRoleVipLevel(param.optInt("roleVipLevel"));
        rocketPayInfo.setServerId(param.optString("serverId"));
        rocketPayInfo.setExtraInfo(param.optString("extraInfo"));
        rocketPayInfo.setActivity(param.optString("activity"));
        // goodsType, like roleVipLevel, becomes 0 when absent because optInt is used.
        rocketPayInfo.setGoodType(param.optInt("goodsType"));
        Rocket.getInstance().receiveRewards(activity, rocketPayInfo, new IPayCallback<RocketPayResult>() {
            @Override
            public void onSuccess(@Nullable RocketPayResult rocketPayResult) {
                SdkLog.i("SdkInteraction", "receiver preregister award success, result:" + rocketPayResult);
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "receiver preregister awards success");
                // A null success result sends only code 0 and the fixed message.
                if (rocketPayResult != null) {
                    BaseModule.add(result, "orderId", rocketPayResult.getGameOrderId());
                    BaseModule.add(result, "productId", rocketPayResult.getGameProductId());
                }
                // 给JS发送监听
                GBridgeManager.sendEvent(mTunnel, RECEIVE_REWARDS_RESULT, result);
            }

            @Override
            public void onFailed(@Nullable RocketPayResult rocketPayResult) {
                SdkLog.i("SdkInteraction", "receiver preregister award failed, result:" + rocketPayResult);
                JSONObject result = new JSONObject();
                // Null handling matches the pay path: code -1 and the fixed message when no result
                // object is given.
                BaseModule.add(result, "code", rocketPayResult != null ? rocketPayResult.getSdkCode() : -1);
                BaseModule.add(result, "message", rocketPayResult != null ? rocketPayResult.getSdkMessage() : "RocketPayResult = null");
                if (rocketPayResult != null) {
                    BaseModule.add(result, "orderId", rocketPayResult.getGameOrderId());
                    BaseModule.add(result, "productId", rocketPayResult.getGameProductId());
                }
                // 给JS发送监听
                GBridgeManager.sendEvent(mTunnel, RECEIVE_REWARDS_RESULT, result);
            }
        });
    }

    @Override
    public String getBridgeTunnel() {
        // The tunnel given at construction; every event in this class is registered and sent on
        // it.
        return mTunnel;
    }
}
