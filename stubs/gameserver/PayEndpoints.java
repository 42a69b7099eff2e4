// Stand-in for the game's pay servers (the game host's gsdk/payment create order and goods endpoints, and the pay
// server's /pipo endpoints on the same host): answers from the request and the orders kept here.
package gameserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Orders and goods. create_order (for a logged-in access token) issues an order of a product on sale: base64 JSON
 * {sign, timestamp, merchant_id, biz_content{order_id, amount_value, currency, goods_detail{product_id},
 * risk_info (RiskInfo for a subscription){uid = the request's sdk_open_id, did = its device_id}}}, signed with this
 * server's key. The pay server takes the signed order (trade: the sign must match), then the store's receipt (it must
 * name the order's product and, when it carries one, the order id; one purchase pays one order), which makes the
 * order Success; the order query answers the status (OrderStatus ordinal: 0 Processing, 1 Success). Goods prices are
 * in US cents; an accumulation activity sums the role's paid orders.
 */
public class PayEndpoints implements GameServer.Endpoints {
    private static final int NOT_LOGGED_IN = -1002, BAD_REQUEST = -1001, SIGN_ERROR = -1009, GOODS_UNKNOWN = -2009,
            ORDER_UNKNOWN = -2013, RECEIPT_REFUSED = -2012, UNAVAILABLE = -5000;
    private static final int PROCESSING = 0, SUCCESS = 1;
    static final String MERCHANT_ID = "M100000", APP_ID = "100000";
    /** Goods on sale: product id, name, price in US cents, goods type (3 = subscription). */
    private static final Object[][] GOODS = {
            {"gem_100", "100 Gems", 99, 0},
            {"gem_500", "500 Gems", 499, 0},
            {"vip_month", "VIP Month", 999, 3}};

    private static final class Order {
        String orderId, productId, uid, serverId, roleId, token;
        int price;
        volatile int status = PROCESSING;
    }

    private final AccountEndpoints accounts;
    private final SecureRandom random = new SecureRandom();
    private final byte[] signKey = new byte[32];
    private final String appKey;
    private final AtomicLong orderIds = new AtomicLong(8_100_000_000L);
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private volatile boolean receiptCheckOpen = true;

    PayEndpoints(AccountEndpoints accounts) {
        this.accounts = accounts;
        random.nextBytes(signKey);
        appKey = Long.toHexString(random.nextLong());
    }

    /** Open (default): receipts are checked; closed: every receipt upload is answered -5000 (unavailable). */
    public void setReceiptCheckOpen(boolean open) {
        receiptCheckOpen = open;
    }

    @Override
    public Object answer(GameServer.Request request) throws JSONException {
        Map<String, String> p = request.params;
        boolean post = "POST".equals(request.method);
        switch (request.path) {
            case "/gsdk/v2/payment/create_order":
                return post ? createOrder(p) : null;
            case "/gsdk/payment/query_goods":
                return goods(false, p);
            case "/gsdk/payment/query_activity_goods":
                return goods(true, p);
            case "/pipo/trade/v1":
                return post ? trade(p) : null;
            case "/pipo/inner/receipt/v1":
            case "/pipo/inner/subscription/upload_token/v1":
                return post ? receipt(p) : null;
            case "/pipo/inner/order/query/v1":
            case "/pipo/inner/subscription/query/v1":
                return query(p);
            default:
                return null;
        }
    }

    private static Object[] product(String productId) {
        for (Object[] goods : GOODS) {
            if (goods[0].equals(productId)) {
                return goods;
            }
        }
        return null;
    }

    private JSONObject createOrder(Map<String, String> p) throws JSONException {
        if (accounts.userId(p.get("access_token")) == 0) {
            return GameServer.answer(NOT_LOGGED_IN, "please log in", null);
        }
        Object[] goods = product(p.get("product_id"));
        if (goods == null) {
            return GameServer.answer(GOODS_UNKNOWN, "product unknown: " + p.get("product_id"), null);
        }
        Order order = new Order();
        order.orderId = String.valueOf(orderIds.incrementAndGet());
        order.productId = (String) goods[0];
        order.price = (Integer) goods[2];
        order.uid = p.getOrDefault("sdk_open_id", "");
        order.serverId = p.getOrDefault("server_id", "");
        order.roleId = p.getOrDefault("role_id", "");
        JSONObject risk = new JSONObject().put("uid", order.uid).put("did", p.getOrDefault("device_id", ""));
        String biz = new JSONObject().put("order_id", order.orderId).put("amount_value", order.price / 100.0)
                .put("currency", "USD").put("goods_detail", new JSONObject().put("product_id", order.productId).toString())
                .put((Integer) goods[3] == 3 ? "RiskInfo" : "risk_info", risk.toString()).toString();
        long timestamp = System.currentTimeMillis() / 1000;
        String signed = new JSONObject().put("sign", sign(MERCHANT_ID, String.valueOf(timestamp), biz))
                .put("timestamp", timestamp).put("merchant_id", MERCHANT_ID).put("biz_content", biz).toString();
        orders.put(order.orderId, order);
        return new JSONObject().put("code", 0).put("message", "success")
                .put("data", Base64.getEncoder().encodeToString(signed.getBytes(StandardCharsets.UTF_8)));
    }

    private String sign(String merchantId, String timestamp, String biz) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signKey, "HmacSHA256"));
            byte[] digest = mac.doFinal((merchantId + "|" + timestamp + "|" + biz).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The order a request names (order_id, or biz_content's), checked to be the user's (user_id). */
    private Order order(String orderId, Map<String, String> p) {
        Order order = orderId == null ? null : orders.get(orderId);
        return order != null && order.uid.equals(p.get("user_id")) ? order : null;
    }

    private JSONObject trade(Map<String, String> p) throws JSONException {
        String biz = p.getOrDefault("biz_content", "");
        if (!MERCHANT_ID.equals(p.get("merchant_id"))
                || !sign(MERCHANT_ID, p.getOrDefault("timestamp", ""), biz).equals(p.get("sign"))) {
            return GameServer.answer(SIGN_ERROR, "sign mismatch", null);
        }
        Order order = order(new JSONObject(biz).optString("order_id"), p);
        if (order == null) {
            return GameServer.answer(ORDER_UNKNOWN, "no such order of this user", null);
        }
        return GameServer.answer(0, "success", new JSONObject().put("order_id", order.orderId)
                .put("product_id", order.productId)
                .put("product_type", (Integer) product(order.productId)[3] == 3 ? "subs" : "inapp")
                .put("app_id", APP_ID).put("app_key", appKey)
                .put("amount_value", order.price / 100.0).put("currency", "USD"));
    }

    private synchronized JSONObject receipt(Map<String, String> p) throws JSONException {
        if (!receiptCheckOpen) {
            return GameServer.answer(UNAVAILABLE, "receipt check unavailable", null);
        }
        Order order = order(p.get("order_id"), p);
        if (order == null) {
            return GameServer.answer(ORDER_UNKNOWN, "no such order of this user", null);
        }
        if (!APP_ID.equals(p.get("app_id")) || (p.containsKey("app_key") && !appKey.equals(p.get("app_key")))) {
            return GameServer.answer(BAD_REQUEST, "app unknown", null);
        }
        JSONObject data;
        try {
            data = new JSONObject(p.getOrDefault("purchase_data", ""));
        } catch (JSONException e) {
            return GameServer.answer(RECEIPT_REFUSED, "purchase data unreadable", null);
        }
        String token = data.optString("purchaseToken");
        String account = data.optString("obfuscatedAccountId", order.orderId);
        if (token.isEmpty() || !order.productId.equals(data.optString("productId"))
                || !order.productId.equals(p.get("product_id")) || !order.orderId.equals(account)) {
            return GameServer.answer(RECEIPT_REFUSED, "receipt does not match the order", null);
        }
        for (Order other : orders.values()) {
            if (other != order && token.equals(other.token)) {
                return GameServer.answer(RECEIPT_REFUSED, "purchase already paid order " + other.orderId, null);
            }
        }
        order.token = token;
        order.status = SUCCESS;
        return GameServer.answer(0, "success", new JSONObject().put("order_id", order.orderId)
                .put("status", order.status));
    }

    private JSONObject query(Map<String, String> p) throws JSONException {
        Order order = order(p.get("order_id"), p);
        if (order == null) {
            return GameServer.answer(ORDER_UNKNOWN, "no such order of this user", null);
        }
        return GameServer.answer(0, "success", new JSONObject().put("order_id", order.orderId)
                .put("status", order.status));
    }

    /**
     * query_goods: {code, message, products[{productId, goodsType}]}; query_activity_goods: {code, message,
     * data{goods, accumulAtions}} for the role (server_id, role_id), with a bonus activity on gem_500 and a top-up
     * activity summing the role's paid orders.
     */
    private JSONObject goods(boolean activity, Map<String, String> p) throws JSONException {
        long now = System.currentTimeMillis() / 1000;
        JSONArray list = new JSONArray();
        for (Object[] goods : GOODS) {
            JSONObject item = new JSONObject().put("productId", goods[0]).put("goodsType", goods[3]);
            if (activity) {
                int price = (Integer) goods[2];
                item.put("aid", APP_ID).put("productName", goods[1]).put("price", price)
                        .put("priceDesc", String.format("$%d.%02d", price / 100, price % 100)).put("currencyType", "USD")
                        .put("status", 1).put("createTime", now - 86_400).put("updateTime", now - 86_400).put("extra", "")
                        .put("activityProducts", new JSONArray());
                if ("gem_500".equals(goods[0])) {
                    item.getJSONArray("activityProducts").put(new JSONObject().put("activityId", "bonus_500")
                            .put("activityType", 1).put("gift", "50 Gems").put("startTime", now - 86_400)
                            .put("endTime", now + 30 * 86_400).put("version", 1).put("active", 1).put("coinNumber", 50)
                            .put("itemId", "gem").put("itemNumber", 50).put("desc", "50 bonus Gems with 500 Gems"));
                }
            }
            list.put(item);
        }
        if (!activity) {
            return new JSONObject().put("code", 0).put("message", "success").put("products", list);
        }
        long paid = 0;
        for (Order order : orders.values()) {
            if (order.status == SUCCESS && order.serverId.equals(p.get("server_id")) && order.roleId.equals(p.get("role_id"))) {
                paid += order.price;
            }
        }
        JSONObject accumulation = new JSONObject().put("activityId", "topup").put("currentSum", paid)
                .put("startTime", now - 86_400).put("endTime", now + 30 * 86_400).put("version", 1).put("gift", "")
                .put("details", new JSONArray()
                        .put(new JSONObject().put("itemId", "sword").put("coinNumber", 0).put("itemNumber", 1).put("levelConfig", "499"))
                        .put(new JSONObject().put("itemId", "shield").put("coinNumber", 0).put("itemNumber", 1).put("levelConfig", "999")));
        return GameServer.answer(0, "success", new JSONObject().put("goods", list)
                .put("accumulAtions", new JSONArray().put(accumulation)));
    }
}
