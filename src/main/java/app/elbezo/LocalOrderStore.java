/*
 * Keeps unsettled orders in one private preferences file, each stored as a JSON string under its
 * order id. All public access goes through static synchronized methods of the class, so a
 * read-modify-write of an entry does not interleave with another within the process. Writes use
 * apply, which commits in the background. save creates or merges an order, put only touches orders
 * already saved, and removal goes either by order id or by token among one user's orders.
 */
package app.elbezo;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders whose purchase has not been settled yet, kept on the device (preferences
 * pipo_local_orders, one JSON per order id: product_id, order_id, app_id, user_id, product_type,
 * and, once known, pay_mode and the purchase token). Coming to the foreground replays them.
 */
public final class LocalOrderStore {
    private static final String PREFS = "pipo_local_orders";

    private LocalOrderStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A missing entry reads as "{}" and a corrupt one as an empty object, so callers always get an
     * object back.
     */
    private static JSONObject read(SharedPreferences prefs, String orderId) {
        try {
            return new JSONObject(prefs.getString(orderId, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** Adds or updates the order (what it had, such as its token, stays). */
    public static synchronized void save(Context context, String productId, String orderId, String appId,
                                         String userId, String productType) {
        SharedPreferences prefs = prefs(context);
        JSONObject order = read(prefs, orderId);
        try {
            // Only these five fields are overwritten; values set earlier by put, such as the
            // token, stay because the stored object is read first.
            order.put("product_id", productId).put("order_id", orderId).put("app_id", appId)
                    .put("user_id", userId).put("product_type", productType);
        } catch (JSONException ignored) {
            // keys are plain
        }
        prefs.edit().putString(orderId, order.toString()).apply();
    }

    /** Sets one more value of a saved order (pay_mode, token). */
    static synchronized void put(Context context, String orderId, String key, String value) {
        SharedPreferences prefs = prefs(context);
        // An order that was never saved is ignored, so put cannot create an entry that lacks its
        // main fields.
        if (!prefs.contains(orderId)) {
            return;
        }
        JSONObject order = read(prefs, orderId);
        try {
            order.put(key, value);
        } catch (JSONException ignored) {
            // keys are plain
        }
        prefs.edit().putString(orderId, order.toString()).apply();
    }

    public static synchronized void removeByToken(Context context, String token, String userId) {
        // Only the given user's orders are searched, and every one of them carrying that token is
        // removed.
        for (JSONObject order : orders(context, userId)) {
            if (order.optString("token").equals(token)) {
                removeByOrderId(context, order.optString("order_id"));
            }
        }
    }

    public static synchronized void removeByOrderId(Context context, String orderId) {
        prefs(context).edit().remove(orderId).apply();
    }

    /** The saved orders of a user. */
    static synchronized List<JSONObject> orders(Context context, String userId) {
        SharedPreferences prefs = prefs(context);
        List<JSONObject> orders = new ArrayList<>();
        // Scans every entry in the file through read, so an unreadable entry has no user_id and is
        // left out.
        for (String orderId : prefs.getAll().keySet()) {
            JSONObject order = read(prefs, orderId);
            if (order.optString("user_id").equals(userId)) {
                orders.add(order);
            }
        }
        return orders;
    }
}
