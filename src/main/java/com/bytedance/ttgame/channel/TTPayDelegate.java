/*
 * Runs a game's in-app purchases through a pay service and reports each outcome to the game's
 * IPayCallback, logging an event at every stage. A normal purchase goes from pay() to
 * OrderDataSource.createOrder, then to CreateOrderCallback, then to payInternal, and ends in
 * mPayResultCallback. A reward redemption takes a parallel path: receiveRewards,
 * RewardCreateOrderCallback, receiveRewardsInternal, then mRewardResultCallback. mIsPaying and
 * mRequestingCreateOrder keep a second normal purchase from starting while one is open.
 * mProductInfoMap, filled by fetchProducts, supplies the actual price and currency of each order.
 * The class also answers product-detail and activity-goods queries, and the goods query uses a
 * one-shot stored callback.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.channel.event.PayLogEventUtils;
import com.bytedance.ttgame.channel.pay.ActivityGoodsDataSource;
import com.bytedance.ttgame.channel.pay.MergeGoodsKt;
import com.bytedance.ttgame.channel.pay.OrderDataSource;
import com.bytedance.ttgame.channel.pay.PayInfoMapper;
import com.bytedance.ttgame.channel.pay.ProductsDataSource;
import com.bytedance.ttgame.channel.pay.entity.OrderParams;
import com.bytedance.ttgame.channel.pay.entity.OrderResponse;
import com.bytedance.ttgame.channel.pay.entity.ProductsResponse;
import com.bytedance.ttgame.channel.pay.model.Product;
import com.bytedance.ttgame.channel.pay.monitor.CreateOrderMonitor;
import com.bytedance.ttgame.channel.pay.monitor.GooglePayMonitor;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.pay.api.I18nPayInfo;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.module.pay.api.PayCallback;
import com.bytedance.ttgame.module.pay.api.PayResult;
import com.bytedance.ttgame.module.pay.api.ProductInfo;
import com.bytedance.ttgame.module.pay.api.ProductList;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.rocketapi.pay.RocketProductInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class TTPayDelegate {

    public static final String TAG = "{PayService}";

    private Context mContext;
    /**
     * Set true when pay() sends a create-order request and cleared by
     * CreateOrderCallback.onRequestFinished or release(); while it is true, pay() sends no further
     * order request. The reward flow never sets or clears it.
     */
    private volatile boolean mRequestingCreateOrder;
    /**
     * Receives the outcome of the purchase started by the latest accepted pay() call. Each result
     * handler reads it into a local first, and release() nulls it.
     */
    private IPayCallback<RocketPayResult> mPayResultCallback;
    /**
     * Each receiveRewards() call replaces it, so the create-order failure and the redemption
     * result of an earlier redemption still in flight go to the newest callback. release() leaves
     * it set.
     */
    private IPayCallback<RocketPayResult> mRewardResultCallback;
    /**
     * One-shot: every branch of the activity-goods query nulls it after notifying, so a query
     * notifies it at most once. release() also nulls it.
     */
    private IPayCallback<RocketGoods> mQueryGoodsCallback;

    private OrderDataSource mOrderDataSource;
    private ActivityGoodsDataSource mActivityGoodsDataSource;
    private ProductsDataSource mProductsDataSource;

    /**
     * Maps a product id to its store details. Both detail queries in fetchProductsInternal fill
     * it, and the pay and reward flows read it for the actual price and currency. A later entry
     * with the same id overwrites the earlier one, and nothing here removes entries.
     */
    private Map<String, ProductInfo> mProductInfoMap;

    public TTPayDelegate() {
        mProductInfoMap = new HashMap<>();
    }

    /**
     * Uptime at the start of the latest payInternal or receiveRewardsInternal call. Both flows
     * share it, so each reported duration is measured from whichever of them started last.
     */
    private long mStartTime;

    private volatile boolean mIsPaying = false;
    /**
     * A fresh random UUID for each pay() call that passes the throttle and busy checks. It tags
     * the order params and every normal-scene log event, so the events of one purchase share one
     * id.
     */
    private String mPurchaseId = "";
    /**
     * Same role for reward redemption; the log helpers choose it whenever the scene is not
     * "normal".
     */
    private String mPreRegisterPurchaseId = "";

    /**
     * Wall-clock time of the last pay() call that got past the mIsPaying check. It starts at zero,
     * so the first call passes the one-second throttle.
     */
    private long mLastPayMillis = 0;


    /**
     * Refreshes mProductInfoMap. It asks the server for the product list, splits the list into
     * subscriptions and in-app items by isSubscription(), and passes both lists on. A failure, a
     * null response or an empty list changes nothing, and the map keeps its old entries.
     */
    public void fetchProducts() {
        // Only the newest data source is kept; the previous one is released before it is replaced.
        if (null != mProductsDataSource) {
            mProductsDataSource.release();
        }
        mProductsDataSource = new ProductsDataSource();
        mProductsDataSource.fetchProducts(new ICallback<ProductsResponse>() {
            @Override
            public void onSuccess(@Nullable ProductsResponse result) {
                if (result != null && result.products != null && result.products.size() > 0) {
                    List<Product> products = result.products;
                    ArrayList<Product> inAppList = new ArrayList<>();
                    ArrayList<Product> subList = new ArrayList<>();
                    for (Product product : products) {
                        if (product.isSubscription()) {
                            subList.add(product);
                        } else {
                            inAppList.add(product);
                        }
                    }
                    fetchProductsInternal(inAppList, subList);
                }
            }

            @Override
            public void onFailed(@Nullable ProductsResponse result) {

            }
        });
    }

    /**
     * Collects the non-null ids from each list and sends two independent detail queries, one for
     * in-app items and one for subscriptions. Both write into the same map, so the order in which
     * they return matters only if an id appears in both. Failures are ignored and cached details
     * stay in place.
     */
    private void fetchProductsInternal(List<Product> inapp, ArrayList<Product> subs) {
        ArrayList<String> inappProductIds = new ArrayList<>(inapp.size());
        ArrayList<String> subsProductIds = new ArrayList<>(inapp.size());
        for (Product product : inapp) {
            if (product != null) {
                inappProductIds.add(product.getProductId());
            }
        }

        for (Product product : subs) {
            if (product != null) {
                subsProductIds.add(product.getProductId());
            }
        }

        IPayService payService = ModuleManager.INSTANCE.getService(IPayService.class);

        payService.queryProductDetails(inappProductIds, new ICallback<ProductList>() {
            @Override
            public void onSuccess(@Nullable ProductList result) {
                if (result != null && result.getProductInfoList() != null && !result.getProductInfoList().isEmpty()) {
                    List<ProductInfo> productInfoList = result.getProductInfoList();
                    for (ProductInfo productInfo : productInfoList) {
                        if (productInfo != null) {
                            mProductInfoMap.put(productInfo.getProductId(), productInfo);
                        }
                    }
                }
            }

            @Override
            public void onFailed(@Nullable ProductList result) {

            }
        });

        payService.querySubscriptionDetails(subsProductIds, new ICallback<ProductList>() {
            @Override
            public void onSuccess(@Nullable ProductList result) {
                if (result != null && result.getProductInfoList() != null && !result.getProductInfoList().isEmpty()) {
                    List<ProductInfo> productInfoList = result.getProductInfoList();
                    for (ProductInfo productInfo : productInfoList) {
                        if (productInfo != null) {
                            mProductInfoMap.put(productInfo.getProductId(), productInfo);
                        }
                    }
                }
            }

            @Override
            public void onFailed(@Nullable ProductList result) {

            }
        });


    }

    /**
     * Pay By GooglePay
     */
    public void pay(Activity activity, RocketPayInfo rocketPayInfo, IPayCallback<RocketPayResult> payResultCallback) {
        // Entry point of a normal purchase. A call within 1000 ms of mLastPayMillis is dropped
        // without logging or calling back. For example, with a last stamp of 5000 a call at 5800
        // gives 800 < 1000 and returns, while a call at 6000 gives 1000 and goes on.
        if (System.currentTimeMillis() - mLastPayMillis < 1000) {
            Timber.tag("GSDK_PAY").i("you are pay too frequently.");
            return;
        }
        // A purchase is still waiting for its result, so the call is only logged, with
        // exist_unfinished 1 and the open purchase's id. The given callback is never invoked and
        // does not replace mPayResultCallback.
        if (mIsPaying) {
            Timber.tag("GSDK_PAY").e("The last is paying");
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("exist_unfinished", "1");
                jsonObject.put("purchase_id", mPurchaseId);
                jsonObject.put("purchase_scene", "normal");
                logPayCall(rocketPayInfo, jsonObject);
            } catch (Exception ignored) {

            }
            return;
        }
        // The new purchase id is made before logging, so the pay-call event and every later event
        // of this purchase share it.
        mPurchaseId = UUID.randomUUID().toString();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("exist_unfinished", "0");
            jsonObject.put("purchase_id", mPurchaseId);
            jsonObject.put("purchase_scene", "normal");
            logPayCall(rocketPayInfo, jsonObject);
        } catch (Exception ignored) {

        }
        // This flag is cleared when a payment result arrives in payInternal, or when a create-order
        // failure arrives in onCreateOderFailed. Until then, every new pay call takes the
        // early-return branch above.
        mIsPaying = true;

        // The throttle clock is stamped only here, after the busy check, so calls rejected as busy
        // do not push the one-second window forward.
        mLastPayMillis = System.currentTimeMillis();
        // When this branch is taken, mIsPaying is already true and mPurchaseId is already
        // replaced. The call returns without storing the activity or the callback.
        if (mRequestingCreateOrder) {
            Timber.tag(TAG).i("current is requesting create order, ignore current request..");
            return;
        }

        mRequestingCreateOrder = true;
        // The activity is kept only while the order request runs. payInternal reads it from
        // onCreateOrderSuccess, which runs before onRequestFinished clears it.
        mContext = activity;
        mPayResultCallback = payResultCallback;

        if (mOrderDataSource != null) {
            mOrderDataSource.release();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("purchase_id", mPurchaseId);
            jsonObject.put("purchase_scene", "normal");
            PayLogEventUtils.payStartCreateOrder(rocketPayInfo, jsonObject);
        } catch (Exception ignored) {
        }


        mOrderDataSource = new OrderDataSource();
        OrderParams orderParams = new OrderParams("bsdkintl", rocketPayInfo);
        // Cached store details, when present, add the actual price and currency to the order
        // params.
        ProductInfo productInfo = mProductInfoMap.get(rocketPayInfo.getProductId());
        orderParams.setPurchaseId(mPurchaseId);
        orderParams.setPurchaseScene("normal");
        if (productInfo != null) {
            Timber.tag(TAG).i("ProductInfo is not null");
            // Integer division by 10000 drops the remainder: 4990000 gives 499, and 4999999 also
            // gives 499.
            orderParams.setActuallyPrice(productInfo.getPriceAmountMicros() / 10000);
            orderParams.setActuallyCurrency(productInfo.getCurrency());
        } else {
            Timber.tag(TAG).e("ProductInfo is null");
            // On a cache miss the order still goes out without an actual price or currency.
            // fetchProducts only refills the cache for later lookups, including the lookup
            // payInternal makes if the details arrive before the order does.
            fetchProducts();
        }
        // The monitor starts before the request is sent; CreateOrderCallback later reports success
        // or failure to it.
        CreateOrderMonitor monitor = new CreateOrderMonitor(orderParams.getProductId(),
                orderParams.getSdkOpenId());
        monitor.beginMonitorCreateOrder();
        mOrderDataSource.createOrder(activity, orderParams, new CreateOrderCallback(monitor, rocketPayInfo));

        // The report is sent right after the order request goes out, without waiting for its
        // result.
        ISecureService secureService = ModuleManager.INSTANCE.getService(ISecureService.class);
        secureService.reportNow("pay");
    }

    /**
     * Second stage of a normal purchase, reached from CreateOrderCallback once an order exists. It
     * logs the start, records the start time and hands the order to IPayService.pay. Its result
     * handlers fill in the duration, report to the monitor and the event log, clear mIsPaying and
     * forward a RocketPayResult to mPayResultCallback.
     */
    private void payInternal(Context context, RocketPayInfo rocketPayInfo, I18nPayInfo i18nPayInfo) {
        // This return does not clear mIsPaying. CreateOrderCallback already routes a null pay info
        // to onFailed, so it never reaches here with null.
        if (i18nPayInfo == null) {
            Timber.tag(TAG).d("payinfo is null, ignore to pay.");
            return;
        }

        logStartPay(rocketPayInfo, i18nPayInfo, "normal");

        mStartTime = SystemClock.uptimeMillis();

        IPayService payService = ModuleManager.INSTANCE.getService(IPayService.class);
        GooglePayMonitor monitor = new GooglePayMonitor(i18nPayInfo.getProductId(),
                i18nPayInfo.getOrderId());
        monitor.beginMonitorGooglePay();
        // The details are read once when the payment starts, so a cache refill that lands during
        // the payment does not change the success event.
        ProductInfo productInfo = mProductInfoMap.get(i18nPayInfo.getProductId());
        payService.pay(context, i18nPayInfo, new ICallback<PayResult>() {
            @Override
            public void onSuccess(@Nullable PayResult result) {
                // Elapsed uptime in milliseconds, narrowed to int. A start at 100000 and a finish
                // at 112500 give 12500.
                rocketPayInfo.setDuration((int) (SystemClock.uptimeMillis() - mStartTime));
                monitor.monitorGooglePaySuccess();
                RocketPayResult rocketRet = RocketPayResult.newSuccessPayResult();
                // A null result still reports success, but the result carries no order or product
                // id and no pay-success event is sent.
                if (result != null) {
                    rocketRet.setGameOrderId(result.getOrderId());
                    rocketRet.setGameProductId(result.getProductId());
                    logPaySuccess(i18nPayInfo, productInfo, rocketPayInfo, "normal");
                }
                // The field is copied into a local before the null check, so a release() running
                // in between cannot null it between the check and the call. mIsPaying is cleared
                // whether or not a callback is registered.
                IPayCallback<RocketPayResult> callback = mPayResultCallback;
                mIsPaying = false;
                if (null != callback) {
                    callback.onSuccess(rocketRet);
                }
            }

            @Override
            public void onFailed(PayResult result) {
                rocketPayInfo.setDuration((int) (SystemClock.uptimeMillis() - mStartTime));
                // This handler reads result without a null check, so the pay service must pass a
                // non-null result on failure.
                RocketPayResult rocketRet = RocketPayResult.newChannelErrorPayResult(result.getCode(), result.getMsg());
                rocketRet.setGameOrderId(result.getOrderId());
                rocketRet.setGameProductId(result.getProductId());
                logPayFail(result, i18nPayInfo, rocketPayInfo, "normal");
                int code = result.getCode();
                // 206: the user cancelled the purchase
                if (code == 206) {
                    monitor.monitorGooglePayCancel();
                } else {
                    monitor.monitorGooglePayFail(code, result.getMsg());
                }

                IPayCallback<RocketPayResult> callback = mPayResultCallback;
                mIsPaying = false;
                if (null != callback) {
                    callback.onFailed(rocketRet);
                }
            }
        });

    }

    /**
     * Any JSON the caller builds is passed through; a null one is replaced by an empty object so
     * the event is still sent.
     */
    private void logPayCall(RocketPayInfo rocketPayInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        PayLogEventUtils.payCall(rocketPayInfo, jsonObject);
    }

    /**
     * Builds the pay-failed event. error_code and detail_code are sent as strings, and the
     * purchase id comes from mPurchaseId for scene "normal" and from mPreRegisterPurchaseId for
     * any other scene. A JSON error is only logged, and no event is sent.
     */
    private void logPayFail(PayResult result, I18nPayInfo i18nPayInfo, RocketPayInfo rocketPayInfo, String scene) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", i18nPayInfo.getOrderId());
            jsonObject.put("amount", rocketPayInfo.getAmount());
            jsonObject.put("pay_type", "google_play");
            jsonObject.put("error_code", String.valueOf(result.getCode()));
            jsonObject.put("detail_code", String.valueOf(result.getDetailCode()));
            jsonObject.put("error_msg", result.getMsg());
            jsonObject.put("is_replacement_order", "0");
            if (scene.equals("normal")) {
                jsonObject.put("purchase_id", mPurchaseId);
            } else {
                jsonObject.put("purchase_id", mPreRegisterPurchaseId);
            }
            jsonObject.put("purchase_scene", scene);
            PayLogEventUtils.payFailed(rocketPayInfo, jsonObject);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e.getLocalizedMessage());
        }
    }

    /**
     * Sends the pay-start event with the order id and the amount. The amount is already the order
     * price, because CreateOrderCallback copies it in before this stage.
     */
    private void logStartPay(RocketPayInfo rocketPayInfo, I18nPayInfo i18nPayInfo, String scene) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("amount", rocketPayInfo.getAmount());
            jsonObject.put("order_id", i18nPayInfo.getOrderId());
            jsonObject.put("purchase_scene", scene);
            if (scene.equals("normal")) {
                jsonObject.put("purchase_id", mPurchaseId);
            } else {
                jsonObject.put("purchase_id", mPreRegisterPurchaseId);
            }
            PayLogEventUtils.payStart(rocketPayInfo, jsonObject);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e.getLocalizedMessage());
        }
    }

    /**
     * real_pay_amount uses the same division by 10000 as the order params. Without cached details
     * it is 0 and the currency is an empty string.
     */
    private void logPaySuccess(I18nPayInfo i18nPayInfo, ProductInfo productInfo, RocketPayInfo rocketPayInfo, String scene) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", i18nPayInfo.getOrderId());
            jsonObject.put("amount", rocketPayInfo.getAmount());
            jsonObject.put("pay_type", "google_play");
            jsonObject.put("real_pay_amount", productInfo == null ? 0 : productInfo.getPriceAmountMicros() / 10000);
            jsonObject.put("real_pay_currency", productInfo == null ? "" : productInfo.getCurrency());
            jsonObject.put("is_replacement_order", "0");
            if (scene.equals("normal")) {
                jsonObject.put("purchase_id", mPurchaseId);
            } else {
                jsonObject.put("purchase_id", mPreRegisterPurchaseId);
            }
            jsonObject.put("purchase_scene", scene);
            PayLogEventUtils.paySuccess(rocketPayInfo, jsonObject);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e.getLocalizedMessage());
        }
    }

    /**
     * Logs a result from the extra-pay callback with is_replacement_order set to 1. The only pay
     * info is a new RocketPayInfo holding the product id, so no amount, purchase id or scene is
     * sent.
     */
    private void logExtraPaySuccess(String orderId, String productId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", orderId);
            jsonObject.put("pay_type", "google_play");
            jsonObject.put("is_replacement_order", "1");
            RocketPayInfo rocketPayInfo = new RocketPayInfo();
            rocketPayInfo.setProductId(productId);
            PayLogEventUtils.paySuccess(rocketPayInfo, jsonObject);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e.getLocalizedMessage());
        }
    }

    /**
     * 商品查询
     */
    public void queryProductDetails(List<String> productList, IQueryProductsCallback callback) {
        // Passes store product details straight to the caller without touching mProductInfoMap. A
        // success with a null result or a null list, and a failure with a null result, never call
        // the caller back.
        Timber.tag(TAG).i("queryProductDetails, productIds: %s", productList);

        ICallback<ProductList> productListICallback = new ICallback<ProductList>() {
            @Override
            public void onSuccess(@Nullable ProductList result) {
                if (callback == null) {
                    Timber.tag(TAG).i("queryProductDetails success, but callback is null");
                    return;
                }

                if (result == null || result.getProductInfoList() == null) {
                    return;
                }
                Timber.tag(TAG).i("queryProductDetails success");
                List<RocketProductInfo> rocketProductInfos = transform(result.getProductInfoList());
                callback.onSuccess(rocketProductInfos);
            }

            @Override
            public void onFailed(@Nullable ProductList result) {
                if (callback == null) {
                    Timber.tag(TAG).i("queryProductDetails failed, but callback is null");
                    return;
                }
                if (result == null) {
                    return;
                }
                Timber.tag(TAG).i("queryProductDetails failed, errorCode: %d, errorMsg:%s",
                        result.getCode(), result.getMessage());
                callback.onFailed(result.getCode(), result.getMessage());
            }
        };

        ModuleManager.INSTANCE.getService(IPayService.class)
                .queryProductDetails(productList, productListICallback);
    }

    /**
     * receive rewards
     */
    public void receiveRewards(Context context, RocketPayInfo rocketPayInfo, IPayCallback<RocketPayResult> callback) {
        // Redeems a pending reward. It asks the pay service which rewards are waiting, creates an
        // order for the first one and completes it through RewardCreateOrderCallback and
        // receiveRewardsInternal. It skips the throttle and the mIsPaying and
        // mRequestingCreateOrder checks of pay(). Failures of the query itself go to the callback
        // argument; later stages use mRewardResultCallback.
        mRewardResultCallback = callback;
        IPayService payService = ModuleManager.INSTANCE.getService(IPayService.class);
        payService.queryRewards(new PayCallback<List<String>>() {
            @Override
            public void onFailed(int code, String msg) {
                if (null != callback) {
                    RocketPayResult rocketRet = RocketPayResult.newChannelErrorPayResult(code, msg);
                    callback.onFailed(rocketRet);
                }
            }

            @Override
            public void onSuccess(@Nullable List<String> result) {
                Timber.tag(TAG).v("query rewards, result:%s", result);
                // A null or empty list is reported as failure code 1001 with "No reward.", and no
                // order is created.
                if (null == result || result.isEmpty()) {
                    if (null != callback) {
                        RocketPayResult rocketRet = RocketPayResult.newChannelErrorPayResult(1001, "No reward.");
                        callback.onFailed(rocketRet);
                    }
                    return;
                }
                // Only the first sku is redeemed; any further entries are ignored by this call.
                String sku = result.get(0);
                // The caller's pay info is changed in place: its product id becomes the reward
                // sku, which the order params and all later events then carry.
                rocketPayInfo.setProductId(sku);


                mPreRegisterPurchaseId = UUID.randomUUID().toString();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("purchase_id", mPreRegisterPurchaseId);
                    jsonObject.put("purchase_scene", "redeem_code");
                    logPayCall(rocketPayInfo, jsonObject);
                } catch (Exception ignored) {

                }

                //create order
                OrderDataSource orderDataSource = new OrderDataSource();
                // The order data source is local and never stored in mOrderDataSource, so
                // release() neither releases it nor affects this request.
                OrderParams orderParams = new OrderParams("bsdkintl", rocketPayInfo);
                ProductInfo productInfo = mProductInfoMap.get(rocketPayInfo.getProductId());
                orderParams.setPurchaseId(mPreRegisterPurchaseId);
                orderParams.setPurchaseScene("redeem_code");

                // A cache miss here sends the order without an actual price or currency and,
                // unlike pay(), starts no refetch.
                if (productInfo != null) {
                    Timber.tag(TAG).i("ProductInfo is not null");
                    orderParams.setActuallyPrice(productInfo.getPriceAmountMicros() / 10000);
                    orderParams.setActuallyCurrency(productInfo.getCurrency());
                }
                CreateOrderMonitor monitor = new CreateOrderMonitor(orderParams.getProductId(),
                        orderParams.getSdkOpenId());
                monitor.beginMonitorCreateOrder();
                // The order request gets the application context, not the context passed in.
                orderDataSource.createOrder(context.getApplicationContext(),
                        orderParams,
                        new RewardCreateOrderCallback(monitor, rocketPayInfo));

                ISecureService secureService = ModuleManager.INSTANCE.getService(ISecureService.class);
                secureService.reportNow("pay");
            }
        });
    }

    /**
     * Mirrors payInternal for redemption. It calls IPayService.receiveRewards without a context,
     * logs with scene redeem_code and reports to mRewardResultCallback. It never touches
     * mIsPaying, and it sends every failure code to monitorGooglePayFail, 206 included.
     */
    private void receiveRewardsInternal(RocketPayInfo rocketPayInfo, I18nPayInfo i18nPayInfo) {
        if (i18nPayInfo == null) {
            Timber.tag(TAG).d("i18nPayInfo is null, ignore to pay.");
            return;
        }
        logStartPay(rocketPayInfo, i18nPayInfo, "redeem_code");
        mStartTime = SystemClock.uptimeMillis();
        IPayService payService = ModuleManager.INSTANCE.getService(IPayService.class);
        GooglePayMonitor monitor = new GooglePayMonitor(i18nPayInfo.getProductId(),
                i18nPayInfo.getOrderId());
        monitor.beginMonitorGooglePay();
        ProductInfo productInfo = mProductInfoMap.get(i18nPayInfo.getProductId());
        payService.receiveRewards(i18nPayInfo, new ICallback<PayResult>() {
            @Override
            public void onSuccess(PayResult result) {
                // Both handlers of this flow read result without a null check, so the pay service
                // must pass a non-null result.
                rocketPayInfo.setDuration((int) (SystemClock.uptimeMillis() - mStartTime));
                monitor.monitorGooglePaySuccess();
                RocketPayResult rocketRet = RocketPayResult.newSuccessPayResult();
                rocketRet.setGameOrderId(result.getOrderId());
                rocketRet.setGameProductId(result.getProductId());
                logPaySuccess(i18nPayInfo, productInfo, rocketPayInfo, "redeem_code");

                IPayCallback<RocketPayResult> callback = mRewardResultCallback;
                if (null != callback) {
                    callback.onSuccess(rocketRet);
                }
            }

            @Override
            public void onFailed(PayResult result) {
                rocketPayInfo.setDuration((int) (SystemClock.uptimeMillis() - mStartTime));
                RocketPayResult rocketRet = RocketPayResult.newChannelErrorPayResult(result.getCode(), result.getMsg());
                rocketRet.setGameOrderId(result.getOrderId());
                rocketRet.setGameProductId(result.getProductId());
                logPayFail(result, i18nPayInfo, rocketPayInfo, "redeem_code");
                monitor.monitorGooglePayFail(result.getCode(), result.getMsg());
                IPayCallback<RocketPayResult> callback = mRewardResultCallback;
                if (null != callback) {
                    callback.onFailed(rocketRet);
                }
            }
        });
    }

    /**
     * Drops the references of the normal pay flow and of the goods query, and releases each stored
     * data source. mIsPaying, mRewardResultCallback, both purchase ids and mProductInfoMap keep
     * their values. A purchase whose result arrives later therefore still clears mIsPaying, but
     * with no callback left to tell.
     */
    public void release() {
        // Release as possible to avoid memory leak
        mContext = null;
        mRequestingCreateOrder = false;
        mPayResultCallback = null;
        mQueryGoodsCallback = null;
        if (null != mOrderDataSource) {
            mOrderDataSource.release();
            mOrderDataSource = null;
        }
        if (null != mProductsDataSource) {
            mProductsDataSource.release();
            mProductsDataSource = null;
        }
        if (null != mActivityGoodsDataSource) {
            mActivityGoodsDataSource.release();
            mActivityGoodsDataSource = null;
        }
    }

    /**
     * Installs one handler for results the pay service delivers through its extra-pay callback,
     * separate from the callbacks given to pay() and receiveRewards(). Results become
     * RocketPayResults for iPayCallback, and mIsPaying and mPayResultCallback are never touched. A
     * null service installs nothing, and a null PayResult or a null iPayCallback drops the result.
     */
    public void registerExtraPayCallback(IPayCallback<RocketPayResult> iPayCallback) {
        IPayService payService = ModuleManager.INSTANCE.getService(IPayService.class);
        if (payService != null) {
            payService.setExtraPayCallback(new ICallback<PayResult>() {
                @Override
                public void onSuccess(@Nullable PayResult result) {
                    if (iPayCallback != null && result != null) {
                        RocketPayResult rocketRet = RocketPayResult.newSuccessPayResult();
                        rocketRet.setGameOrderId(result.getOrderId());
                        rocketRet.setGameProductId(result.getProductId());

                        // Only success is logged, as a replacement order; failures are forwarded
                        // without an event.
                        logExtraPaySuccess(result.getOrderId(), result.getProductId());
                        iPayCallback.onSuccess(rocketRet);
                    }
                }

                @Override
                public void onFailed(@Nullable PayResult result) {
                    if (iPayCallback != null && result != null) {
                        RocketPayResult rocketRet = RocketPayResult.newChannelErrorPayResult(result.getCode(), result.getMsg());
                        rocketRet.setGameOrderId(result.getOrderId());
                        rocketRet.setGameProductId(result.getProductId());
                        iPayCallback.onFailed(rocketRet);
                    }
                }
            });
        }
    }

    /**
     * Handles the create-order response of pay(). A usable order goes to onCreateOrderSuccess,
     * anything else goes to onFailed, and onRequestFinished resets the request gate. Subclasses
     * redirect the success step, the failure step and the reset through the three protected hooks.
     */
    class CreateOrderCallback implements ICallback<OrderResponse> {

        private CreateOrderMonitor mMonitor;
        private RocketPayInfo mRocketPayInfo;

        public CreateOrderCallback(CreateOrderMonitor monitor, RocketPayInfo rocketPayInfo) {
            this.mMonitor = monitor;
            this.mRocketPayInfo = rocketPayInfo;
        }

        @Override
        public void onSuccess(@Nullable OrderResponse result) {
            // A null response is turned into failure code -1, so the game sees a failure instead
            // of no answer.
            if (null == result) {
                onFailed(new OrderResponse().setCode(-1).setMessage(
                        "success, but OrderResponse is null"
                ));
            } else {
                I18nPayInfo i18nPayInfo = PayInfoMapper.transfrom(result.data, mRocketPayInfo);
                // A null mapping or a pay info that reports isLocalSharkBlock becomes failure code
                // -40001, and no payment is started.
                if (i18nPayInfo == null || i18nPayInfo.isLocalSharkBlock()) {
                    OrderResponse orderResponse = new OrderResponse().setCode(-40001).setMessage("shark local blocking");
                    Timber.tag(TAG).e("shark local blocking");
                    onFailed(orderResponse);
                } else {
                    mMonitor.monitorCreateOrderSuccess();
                    logCreateOrderSuccess(i18nPayInfo);
                    // The order's price replaces the game's amount before the next stage, so later
                    // start, success and fail events log the order price.
                    mRocketPayInfo.setAmount(i18nPayInfo.getPrice());
                    onCreateOrderSuccess(mRocketPayInfo, i18nPayInfo);
                }
            }
            // This runs after the success or failure step, so payInternal still sees mContext. On
            // the failure branches onFailed has already called it, so it runs twice, and the
            // second call changes nothing because it only resets two fields.
            onRequestFinished();
        }

        protected void onRequestFinished() {
            mContext = null;
            mRequestingCreateOrder = false;
        }

        protected void onCreateOrderSuccess(RocketPayInfo rocketPayInfo, I18nPayInfo i18nPayInfo) {
            payInternal(mContext, rocketPayInfo, i18nPayInfo);
        }

        private void logCreateOrderSuccess(I18nPayInfo i18nPayInfo) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("order_id", i18nPayInfo.getOrderId());
                jsonObject.put("purchase_id", mPurchaseId);
                jsonObject.put("purchase_scene", "normal");
                PayLogEventUtils.payCreateOrder(mRocketPayInfo, jsonObject);
            } catch (JSONException e) {
                Timber.tag(TAG).e(e.getLocalizedMessage());
            }
        }

        @Override
        public void onFailed(@Nullable OrderResponse result) {
            // -2 and "Unknown" stand for a null response. A null from onSuccess never reaches here
            // with null, since it is turned into code -1 first.
            int errorCode = (null == result ? -2 : result.code);
            String errorMsg = null == result ? "Unknown" : result.msg;
            // pay failed
            RocketPayResult rocketRet = RocketPayResult.newRocketErrorPayResult(errorCode, errorMsg);
            mMonitor.monitorCreateOrderFail(errorCode, errorMsg);
            // The game's callback is told first, then the gate is reset, and then the
            // create-order-failed event is sent.
            onCreateOderFailed(rocketRet);
            onRequestFinished();

            // A JSON error here still sends the event, carrying whatever fields were put before
            // the error.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("error_code", String.valueOf(errorCode));
                jsonObject.put("error_msg", errorMsg);
                jsonObject.put("purchase_id", mPurchaseId);
                jsonObject.put("purchase_scene", "normal");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PayLogEventUtils.payCreateOrderFail(mRocketPayInfo, jsonObject);
        }

        /**
         * mIsPaying is cleared whether or not a pay callback is registered.
         */
        protected void onCreateOderFailed(RocketPayResult result) {
            IPayCallback<RocketPayResult> callback = mPayResultCallback;
            mIsPaying = false;
            if (null != callback) {
                callback.onFailed(result);
            }
        }
    }

    /**
     * Reuses the create-order handling but continues with the reward redemption, reporting to
     * mRewardResultCallback. Its logs still touch the normal-scene fields of the outer class.
     */
    class RewardCreateOrderCallback extends CreateOrderCallback {

        public RewardCreateOrderCallback(CreateOrderMonitor monitor, RocketPayInfo rocketPayInfo) {
            super(monitor, rocketPayInfo);
        }

        @Override
        protected void onCreateOrderSuccess(RocketPayInfo rocketPayInfo, I18nPayInfo i18nPayInfo) {
            // Continues with redemption instead of payInternal. mContext is not needed, because
            // the reward call takes no context.
            receiveRewardsInternal(rocketPayInfo, i18nPayInfo);
        }

        /**
         * Left empty so a redemption never clears mContext or mRequestingCreateOrder, which belong
         * to any pay() purchase running at the same time.
         */
        @Override
        protected void onRequestFinished() {
        }

        @Override
        protected void onCreateOderFailed(RocketPayResult result) {
            // Reports to mRewardResultCallback and leaves mIsPaying untouched.
            IPayCallback<RocketPayResult> callback = mRewardResultCallback;
            if (null != callback) {
                callback.onFailed(result);
            }
        }
    }

    /**
     * 查询活动商品信息
     */
    public void queryGoodsWithActivity(Context context,
                                       QueryGoodsParams queryGoodsParams,
                                       IPayCallback<RocketGoods> queryGoodsCallback) {
        // A null context returns without calling the callback. Otherwise the callback is stored in
        // the field and the new data source replaces the field without releasing any earlier one.
        // Each outcome notifies the stored callback at most once and then nulls it.
        if (context == null) {
            Timber.tag(TAG).w("context = null, ignore queryGoodsWithActivity.");
            return;
        }
        mQueryGoodsCallback = queryGoodsCallback;
        mActivityGoodsDataSource = new ActivityGoodsDataSource();
        mActivityGoodsDataSource.queryActivityGoods(context, queryGoodsParams, null, new ICallback<RocketGoods>() {
            @Override
            public void onSuccess(@Nullable RocketGoods result) {
                // A response that is null, unsuccessful or without goods is passed to onFailed as
                // it is, which may be null.
                if (result == null || !result.isSuccess() || result.getRocketGoods() == null) {
                    if (mQueryGoodsCallback != null) {
                        mQueryGoodsCallback.onFailed(result);
                        mQueryGoodsCallback =null;
                    }
                    return;
                }
                // With currency adaptation on, the goods go through mergeGoods and the stored
                // callback is notified from its lambda. Otherwise the goods are returned
                // unchanged.
                if (queryGoodsParams.isDoCurrencyAdapt()) {
                    getGoodsInfoWithLocalCurrency(result);
                } else {
                    if (mQueryGoodsCallback != null) {
                        mQueryGoodsCallback.onSuccess(result);
                        mQueryGoodsCallback = null;
                    }
                }
            }

            @Override
            public void onFailed(@Nullable RocketGoods result) {
                if (mQueryGoodsCallback != null) {
                    mQueryGoodsCallback.onFailed(result);
                    mQueryGoodsCallback = null;
                }
            }
        });
    }

    private void getGoodsInfoWithLocalCurrency(RocketGoods rocketGoods) {
        // The lambda reads mQueryGoodsCallback when it runs, not when it was passed. If release()
        // or another query ran in between, it reaches the current callback or nobody.
        MergeGoodsKt.mergeGoods(rocketGoods, () -> {
            if (null == mQueryGoodsCallback) {
                return null;
            }
            mQueryGoodsCallback.onSuccess(rocketGoods);
            mQueryGoodsCallback = null;
            return null;
        });
    }

    /**
     * Maps store details to RocketProductInfo field by field, keeping their order and skipping
     * null entries. A null or empty input gives a new empty list, never null.
     */
    private List<RocketProductInfo> transform(List<ProductInfo> productInfos) {
        if (null == productInfos || productInfos.isEmpty()) {
            return new ArrayList<RocketProductInfo>();
        }
        List<RocketProductInfo> outList = new ArrayList<>(productInfos.size());
        for (ProductInfo info : productInfos) {
            if (info == null) {
                continue;
            }
            RocketProductInfo rocketInfo = new RocketProductInfo(
                    info.getProductId(),
                    info.getPrice(),
                    info.getCurrency(),
                    info.getPriceAmountMicros()
            );
            outList.add(rocketInfo);
        }
        return outList;
    }

}
