/*
 * Each pay or reward call builds a PayRequest from the game server's signed order, registers the
 * caller under the order id and starts the state chain at CreateOrder. The states report back
 * through notify, which removes that caller and turns the PayError into a PayResult. onForeground
 * reads the saved orders, asks the store which purchases it still holds, and restarts each match
 * at ExtraUploadToken with the extra callback as its caller. The callbacks map is the only state
 * the flows share.
 */
package app.elbezo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.android.pipopay.PipoPay;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.pay.PayHttpClient;
import com.bytedance.ttgame.module.pay.api.I18nPayInfo;
import com.bytedance.ttgame.module.pay.api.PayCallback;
import com.bytedance.ttgame.module.pay.api.PayConfig;
import com.bytedance.ttgame.module.pay.api.PayResult;
import com.bytedance.ttgame.module.pay.api.ProductList;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import billing.BillingStore;

/**
 * The pay core as the pay service uses it. A purchase or reward runs through the states
 * ({@link StateFactory}) on the order the game server issued, against the pay server (on the game
 * server's host) and the store; its result comes back as a PayResult: code = state code (0 paid,
 * 206 cancelled, ...), detail code, message, order and product. Coming to the foreground replays
 * the current user's saved orders whose purchase the store still holds unconsumed; their results
 * go to the extra callback.
 */
public class PayManager implements PipoObserver {
    private final Context context;
    private final BillingStore store;
    private final StateFactory stateFactory;
    /** Who is told the result of each running request, by order id. */
    private final Map<String, ICallback<PayResult>> callbacks = new HashMap<>();
    /**
     * The caller for replayed orders; while it is null, start registers nothing, so replay results
     * reach no one.
     */
    private ICallback<PayResult> extraCallback;

    /**
     * The network client and config hooks are set before any request can start, and the store is
     * made before the state factory that takes it, with this manager as the states' observer.
     */
    public PayManager(Context context, PayConfig config) {
        this.context = context.getApplicationContext();
        PipoRequestConfig.setService(new PayHttpClient());
        PipoPay.Config pipo = PipoPay.getPipoPayService().b();
        pipo.f = true;
        // The lambda asks the config service each time it runs, so an id that is set after
        // construction is still seen.
        pipo.l = () -> ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId();
        // Events go to the main service's log with only the event and params; metric and extra are
        // dropped.
        pipo.i = (event, params, metric, extra) ->
                ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(event, params);
        store = new BillingStore(this.context);
        stateFactory = new StateFactory(this.context, store, this);
    }

    public void setExtraCallback(ICallback<PayResult> callback) {
        extraCallback = callback;
    }

    /**
     * Only a normal purchase passes an activity, which the request holds weakly, for the store's
     * purchase screen.
     */
    public void pay(Activity activity, I18nPayInfo payInfo, ICallback<PayResult> callback) {
        PayRequest request = request(PayMode.NORMAL, payInfo);
        request.setActivity(activity);
        start(request, StateType.CreateOrder, callback);
    }

    /**
     * A reward has no screen: PurchaseState redeems it from the store instead of launching a
     * purchase.
     */
    public void receiveRewards(I18nPayInfo payInfo, ICallback<PayResult> callback) {
        start(request(PayMode.PRE, payInfo), StateType.CreateOrder, callback);
    }

    /**
     * Copies the order's identity and its four signed fields into the request; the numeric
     * timestamp becomes its decimal string, so 12345 becomes "12345".
     */
    private PayRequest request(PayMode mode, I18nPayInfo payInfo) {
        PayRequest request = new PayRequest(mode, payInfo.getProductId(), payInfo.getOrderId(), currentUser());
        Map<String, String> trade = new HashMap<>();
        trade.put("merchant_id", payInfo.getMerchantId());
        trade.put("timestamp", String.valueOf(payInfo.getTimestamp()));
        trade.put("sign", payInfo.getSign());
        trade.put("biz_content", payInfo.getBizContent());
        request.setTradeParams(trade);
        return request;
    }

    private void start(PayRequest request, StateType first, ICallback<PayResult> callback) {
        // The server host and device id are read per request: both may come after the pay service starts.
        String server = ChannelConstants.GSDK_SERVER_URL;
        // Only one trailing slash is cut: "x/" becomes "x", but "x//" becomes "x/".
        PipoUrls.baseUrl = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        PipoRequestConfig.setDeviceId(ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
        // With no callback nothing is registered, and notify drops the result. A second request
        // with the same order id replaces the earlier caller, which is then never told.
        if (callback != null) {
            callbacks.put(request.getOrderId(), callback);
        }
        stateFactory.start(request, first);
    }

    private static String currentUser() {
        return PipoPay.getPipoPayService().b().l.a();
    }

    /** Tells the request's caller once; a later result for the same order is dropped. */
    @Override
    public void notify(PayError error, PayParams params) {
        // A result for an order that was never registered, or that arrives after release, also
        // ends here.
        ICallback<PayResult> callback = callbacks.remove(params.getOrderId());
        if (callback == null) {
            return;
        }
        // The codes map straight across, state code to code and error code to detail code. For
        // example, a cancel PayError(206, c, m) becomes a failed result with code 206 and detail
        // c.
        PayResult result = new PayResult(error.getStateCode(), error.getMsg());
        result.setDetailCode(error.getErrorCode());
        result.setOrderId(params.getOrderId());
        result.setProductId(params.getProductId());
        // onSuccess fires only for state code 0; every other code, an HTTP status included, goes
        // to onFailed.
        if (error.isSuccess()) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(result);
        }
    }

    /** Replays the current user's saved orders: those the store holds a purchase for, else drops them. */
    public void onForeground() {
        String userId = currentUser();
        // Without a user there is nothing to look up, and a null id stops here too.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // optString gives "" for a missing field, so an order saved without a token matches any
        // held purchase of its product.
        for (JSONObject order : LocalOrderStore.orders(context, userId)) {
            String orderId = order.optString("order_id");
            String productId = order.optString("product_id");
            String type = order.optString("product_type");
            String token = order.optString("token");
            // An order that a running request is settling is skipped here, and again in the
            // store's answer, because a request may start while the store is being asked.
            if (stateFactory.isRunning(orderId)) {
                continue;
            }
            store.queryPurchases(type, (code, message, purchases) -> {
                if (code != BillingStore.OK || stateFactory.isRunning(orderId)) {
                    return;
                }
                Purchase held = null;
                // If several purchases match, the last one in the store's list is replayed.
                for (Purchase purchase : purchases) {
                    if (purchase.getProductId().equals(productId)
                            && (token.isEmpty() || token.equals(purchase.getPurchaseToken()))) {
                        held = purchase;
                    }
                }
                // The store holds no unconsumed purchase for this order, so there is nothing to
                // settle and the saved order is removed.
                if (held == null) {
                    LocalOrderStore.removeByOrderId(context, orderId);
                    return;
                }
                // Orders saved without a pay mode replay as NORMAL.
                PayRequest request = new PayRequest(PayMode.valueOf(order.optString("pay_mode", "NORMAL")),
                        productId, orderId, userId);
                // The product is rebuilt from the saved type and app id; no app key is saved, so
                // it stays null.
                request.setProduct(new ProductInfo2(type, order.optString("app_id"), null));
                request.setPurchase(held);
                // The store has already charged for this purchase, so the chain starts at
                // ExtraUploadToken and skips create order and purchase.
                request.markPaySucceeded();
                PayLog.debug("{PipoPay}", "PayManager: replay order %s of product %s", orderId, productId);
                start(request, StateType.ExtraUploadToken, extraCallback);
            });
        }
    }

    public void queryProductDetails(List<String> productIds, ICallback<ProductList> callback) {
        queryDetails(ProductInfo2.INAPP, productIds, callback);
    }

    public void querySubscriptionDetails(List<String> productIds, ICallback<ProductList> callback) {
        queryDetails(ProductInfo2.SUBS, productIds, callback);
    }

    /**
     * The store is asked even with a null callback, and its answer is then dropped. On failure the
     * ProductList carries the code and message with null details.
     */
    private void queryDetails(String type, List<String> productIds, ICallback<ProductList> callback) {
        store.queryProductDetails(type, productIds, (code, message, details) -> {
            if (callback == null) {
                return;
            }
            if (code == BillingStore.OK) {
                callback.onSuccess(new ProductList(code, message, details));
            } else {
                callback.onFailed(new ProductList(code, message, null));
            }
        });
    }

    /** The product ids of the rewards the store holds for the user. */
    public void queryRewards(PayCallback<List<String>> callback) {
        // A failed query passes on the store's code and message; a null callback drops the answer.
        store.queryRewards((code, message, rewards) -> {
            if (callback == null) {
                return;
            }
            if (code == BillingStore.OK) {
                callback.onSuccess(rewards);
            } else {
                callback.onFailed(code, message);
            }
        });
    }

    /**
     * This stops no request: results of requests still running find no caller in notify, and later
     * replays report to no one.
     */
    public void release() {
        callbacks.clear();
        extraCallback = null;
    }
}
