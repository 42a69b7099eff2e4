// Stand-in for the app store's billing service (Google Play Billing; no registry serves a store that can charge here).
// It sells the products of its own list, takes no payment: every purchase ends unpaid (cancelled by the user) unless
// a test's own call (setNextPurchaseResult) sets the next answer; it keeps the purchases it made paid until they are
// consumed, and the pre-registration rewards a test gives (addReward). Answers come on the main thread.
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.bytedance.ttgame.module.pay.api.ProductInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.elbezo.ConsumeListener;
import app.elbezo.ConsumeResult;
import app.elbezo.ProductConsumer;
import app.elbezo.Purchase;

/** The device's store: one for the process, whichever instance is used. */
public class BillingStore implements ProductConsumer {
    /** The store's answer codes. */
    public static final int OK = 0, USER_CANCELED = 1, ITEM_UNAVAILABLE = 4, DEVELOPER_ERROR = 5,
            ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;

    /** An answer: the code (OK or another), a message, and the result (null unless OK). */
    public interface Listener<T> {
        void onResult(int code, String message, T result);
    }

    /** The products on sale: id, type (inapp / subs), price text, currency, price in millionths. */
    private static final Object[][] CATALOG = {
            {"gem_100", "inapp", "€0.99", "EUR", 990_000L},
            {"gem_500", "inapp", "€4.99", "EUR", 4_990_000L},
            {"vip_month", "subs", "€9.99", "EUR", 9_990_000L}};

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Paid purchases not consumed yet, by product id, and the type of each. */
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static final Map<String, String> ownedTypes = new LinkedHashMap<>();
    private static final Set<String> rewards = new LinkedHashSet<>();
    private static Integer nextResult;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BillingStore(Context context) {
        this.context = context;
    }

    /** For tests: the answer to the next purchase (OK = paid), used once; after it purchases end unpaid again. */
    public static synchronized void setNextPurchaseResult(int code) {
        nextResult = code;
    }

    /** For tests: the user has a pre-registration reward of this product. */
    public static synchronized void addReward(String productId) {
        rewards.add(productId);
    }

    /** For tests: the products the user owns (paid, not consumed). */
    public static synchronized Set<String> ownedProducts() {
        return new LinkedHashSet<>(owned.keySet());
    }

    @Override
    public Context getContext() {
        return context;
    }

    private <T> void answer(Listener<T> listener, int code, String message, T result) {
        main.post(() -> listener.onResult(code, message, result));
    }

    public void queryProductDetails(String type, List<String> productIds, Listener<List<ProductInfo>> listener) {
        List<ProductInfo> details = new ArrayList<>();
        for (Object[] product : CATALOG) {
            if (product[1].equals(type) && productIds.contains(product[0])) {
                details.add(new ProductInfo((String) product[0], (String) product[2], (String) product[3],
                        (Long) product[4]));
            }
        }
        answer(listener, OK, "success", details);
    }

    /** The purchase screen: the user pays (only when a test said so) or cancels. accountId goes into the receipt. */
    public void launchPurchase(Activity activity, String type, String productId, String accountId,
                               Listener<Purchase> listener) {
        Integer code;
        synchronized (BillingStore.class) {
            code = nextResult == null ? USER_CANCELED : nextResult;
            nextResult = null;
        }
        if (activity == null) {
            answer(listener, DEVELOPER_ERROR, "no activity to show the purchase on", null);
        } else if (!sells(type, productId)) {
            answer(listener, ITEM_UNAVAILABLE, "item unavailable", null);
        } else if (ownedProducts().contains(productId)) {
            answer(listener, ITEM_ALREADY_OWNED, "item already owned", null);
        } else if (code != OK) {
            answer(listener, code, code == USER_CANCELED ? "user canceled" : "purchase failed", null);
        } else {
            answer(listener, OK, "success", buy(type, productId, accountId));
        }
    }

    private static boolean sells(String type, String productId) {
        for (Object[] product : CATALOG) {
            if (product[0].equals(productId) && product[1].equals(type)) {
                return true;
            }
        }
        return false;
    }

    private Purchase buy(String type, String productId, String accountId) {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        String token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        JSONObject data = new JSONObject();
        String signature;
        try {
            data.put("orderId", "GPA." + Math.abs(RANDOM.nextLong() % 1_000_000_000_000L))
                    .put("packageName", context.getPackageName()).put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("purchaseToken", token).putOpt("obfuscatedAccountId", accountId);
            // The signature is an unkeyed SHA-256 digest of the receipt JSON in Base64, unlike
            // Google Play, which signs the purchase data with the app's RSA key so the app can
            // check it with its public key; a check against that public key fails on these
            // receipts.
            signature = Base64.encodeToString(MessageDigest.getInstance("SHA-256")
                    .digest(data.toString().getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (JSONException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        Purchase purchase = new Purchase(productId, token, signature, data.toString());
        synchronized (BillingStore.class) {
            owned.put(productId, purchase);
            ownedTypes.put(productId, type);
        }
        return purchase;
    }

    /** The paid purchases of this type not consumed yet. */
    public void queryPurchases(String type, Listener<List<Purchase>> listener) {
        List<Purchase> purchases = new ArrayList<>();
        synchronized (BillingStore.class) {
            for (Map.Entry<String, Purchase> entry : owned.entrySet()) {
                if (type.equals(ownedTypes.get(entry.getKey()))) {
                    purchases.add(entry.getValue());
                }
            }
        }
        answer(listener, OK, "success", purchases);
    }

    @Override
    public void consume(String productType, String productId, ConsumeListener listener) {
        Purchase purchase;
        synchronized (BillingStore.class) {
            purchase = owned.remove(productId);
            ownedTypes.remove(productId);
        }
        ConsumeResult result = purchase == null ? new ConsumeResult(ITEM_NOT_OWNED, "item not owned")
                : new ConsumeResult(OK, "consumed");
        main.post(() -> listener.onConsumeFinished(result, purchase));
    }

    /** The products the user has a pre-registration reward of. */
    public void queryRewards(Listener<List<String>> listener) {
        List<String> list;
        synchronized (BillingStore.class) {
            list = new ArrayList<>(rewards);
        }
        answer(listener, OK, "success", list);
    }

    /** A reward's purchase (the one held, else a new one at no charge), to be consumed like any purchase. */
    public void redeemReward(String productId, Listener<Purchase> listener) {
        synchronized (BillingStore.class) {
            if (!rewards.contains(productId)) {
                answer(listener, ITEM_NOT_OWNED, "no reward of this product", null);
                return;
            }
            Purchase purchase = owned.get(productId);
            answer(listener, OK, "success", purchase != null ? purchase : buy("inapp", productId, null));
        }
    }

    /** The reward has been received: it is no longer offered. */
    public void clearReward(String productId) {
        synchronized (BillingStore.class) {
            rewards.remove(productId);
        }
    }
}
