/*
 * Buys, prices, queries products and claims rewards through the bridge's pay calls. Each test logs
 * a guest in and sets the billing store's next result where it needs one. It then calls requestPay
 * or another pay call and checks the answer code, product and order. Purchases are counted through
 * AppLog purchase_call events that carry an exist_unfinished flag. The pay path drops calls made
 * less than a second apart, so waitASecond separates calls that must each be handled.
 */
package com.bytedance.ttgame.gbridge.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.unity.GameTestBase;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import billing.BillingStore;
import sdk.wrapper_applog.AppLog;

/**
 * The pay jobs from the bridge through the pay delegate and the pay core to the store stand-in (unpaid unless a
 * test says) and the server stand-in (orders, goods, the pay server's trade, receipt and query).
 */
public class PayJobsTest extends GameTestBase {

    /**
     * Purchases are answered under this name, not under requestPay.
     */
    private static final String BUY_RESULT = "requestBuyProductResult";

    /**
     * Builds the pay parameter for one product and role. The open id is passed in so a test can
     * send one that is not this install's.
     */
    private static String payParam(String productId, String sdkOpenId) {
        return "{\"data\":{\"sdkOpenId\":\"" + sdkOpenId + "\",\"productId\":\"" + productId + "\",\"currency\":\"USD\","
                + "\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"10\",\"roleVipLevel\":2,\"serverId\":\"s1\"}}";
    }

    /**
     * The unique id from the config service is the open id a purchase must carry to pass the local
     * check.
     */
    private static String sdkOpenId() {
        return ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId();
    }

    /** Logs the guest in and listens to the purchase result. */
    private static void loggedInGame() throws Exception {
        guestLogin();
        listen(BUY_RESULT);
        // Reading the messages sent so far here means later counts of sent messages start after
        // login.
        sent();
    }

    private static JSONObject buy(String productId) throws Exception {
        call("requestPay", payParam(productId, sdkOpenId()));
        return answer(BUY_RESULT);
    }

    /** The pay delegate takes no call less than a second after the last one. */
    private static void waitASecond() throws Exception {
        // Both the real clock and Robolectric's system clock move 1100 ms, so the gap is over a
        // second on either, with 100 ms to spare.
        Thread.sleep(1100);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
    }

    /**
     * Counts purchase_call events whose exist_unfinished field equals the given flag: "0" means no
     * purchase was pending, "1" means one still was.
     */
    private static int purchaseCalls(String unfinished) {
        int count = 0;
        for (String event : AppLog.getEvents()) {
            count += event.contains("purchase_call ") && event.contains("\"exist_unfinished\":\"" + unfinished + "\"") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void paidPurchaseAnswersTheOrderAndIsConsumed() throws Exception {
        loggedInGame();
        // Without this the store leaves the purchase unpaid.
        BillingStore.setNextPurchaseResult(BillingStore.OK);
        JSONObject result = buy("gem_500");
        assertEquals(0, result.getInt("code"));
        assertEquals("gem_500", result.getString("productId"));
        assertFalse(result.getString("orderId").isEmpty());
        // A paid product is consumed after delivery, so the store no longer lists it as owned.
        assertFalse(BillingStore.ownedProducts().contains("gem_500"));
    }

    @Test
    public void unpaidPurchaseAnswersCancel() throws Exception {
        loggedInGame();
        JSONObject result = buy("gem_100");
        // An unpaid purchase answers 206 and still names its product.
        assertEquals(206, result.getInt("code"));
        assertEquals("gem_100", result.getString("productId"));
        assertFalse(BillingStore.ownedProducts().contains("gem_100"));
    }

    @Test
    public void ordersThatFailAnswerTheirCode() throws Exception {
        loggedInGame();
        // The server refuses an order for gem_999 with -2009.
        assertEquals(-2009, buy("gem_999").getInt("code"));
        // The next call would otherwise fall inside the one-second window and be dropped.
        waitASecond();
        // An order made for another open id fails the local risk check.
        call("requestPay", payParam("gem_100", "someone-else"));
        assertEquals(-40001, answer(BUY_RESULT).getInt("code"));
    }

    @Test
    public void callsTooSoonOrWhilePayingAreDropped() throws Exception {
        loggedInGame();
        // AppLog events collect across the test, so counts are taken before the calls and compared
        // as differences.
        int started = purchaseCalls("0");
        int unfinished = purchaseCalls("1");
        call("requestPay", payParam("gem_100", sdkOpenId()));
        // Idling the main looper runs the work each call posted before the next call is made.
        shadowOf(Looper.getMainLooper()).idle();
        call("requestPay", payParam("gem_100", sdkOpenId()));
        shadowOf(Looper.getMainLooper()).idle();
        // The second call came too soon, so only one new call was logged as started with nothing
        // pending.
        assertEquals(started + 1, purchaseCalls("0"));
        waitASecond();
        call("requestPay", payParam("gem_100", sdkOpenId()));
        shadowOf(Looper.getMainLooper()).idle();
        // A second later the first purchase has still not answered, so the third call is logged
        // with exist_unfinished 1 and not paid again.
        assertEquals(unfinished + 1, purchaseCalls("1"));
        int results = 0;
        for (JSONObject message : sent()) {
            results += BUY_RESULT.equals(message.optString("target")) ? 1 : 0;
        }
        // Only the first purchase produced a result message; the two dropped calls answered
        // nothing.
        assertEquals(1, results);
        // Once the first has answered, the next call pays again.
        waitASecond();
        assertEquals(206, buy("gem_100").getInt("code"));
    }

    @Test
    public void productsComeFromTheServerPricedByTheStore() throws Exception {
        guestLogin();
        call("requestProduct", "{\"data\":{\"sdkOpenId\":\"" + sdkOpenId() + "\",\"gameServerId\":\"s1\",\"roleId\":\"r1\"}}");
        JSONObject answer = answer("requestProduct");
        assertEquals(0, answer.getInt("code"));
        JSONObject products = new JSONObject(answer.getString("product"));
        // Index 1 of goods is the gem_500 entry, with its activities.
        JSONObject gems = products.getJSONArray("goods").getJSONObject(1);
        assertEquals("gem_500", gems.getString("productId"));
        // With currency adapting on, the store's EUR price and price text replace the server's
        // price.
        assertEquals("EUR", gems.getString("currencyType"));
        assertEquals("€4.99", gems.getString("priceDesc"));
        assertEquals(1, gems.getJSONArray("activities").length());
        assertEquals(1, products.getJSONArray("accumulations").length());

        // doCurrencyAdapt false leaves the goods as the server sent them, in USD with price 499.
        call("requestProduct", "{\"data\":{\"gameServerId\":\"s1\",\"roleId\":\"r1\",\"doCurrencyAdapt\":false}}");
        JSONObject plain = new JSONObject(answer("requestProduct").getString("product")).getJSONArray("goods").getJSONObject(1);
        assertEquals("USD", plain.getString("currencyType"));
        assertEquals(499, plain.getInt("price"));
    }

    @Test
    public void productDetailsComeFromTheStore() throws Exception {
        guestLogin();
        call("requestQueryProducts", "{\"productIds\":[\"gem_100\",\"vip_month\",\"gem_999\"]}");
        JSONObject answer = answer("requestQueryProducts");
        assertEquals(0, answer.getInt("code"));
        JSONArray infos = new JSONArray(answer.getString("productInfos"));
        // Of the three ids, the store knows only gem_100, so vip_month and gem_999 are left out
        // and not answered as errors.
        assertEquals(1, infos.length());
        assertEquals("gem_100", infos.getJSONObject(0).getString("productId"));
        assertEquals("€0.99", infos.getJSONObject(0).getString("price"));
        assertEquals("EUR", infos.getJSONObject(0).getString("currency"));
    }

    @Test
    public void rewardIsReceivedOnceAndNoneAnswers1001() throws Exception {
        guestLogin();
        String param = "{\"data\":{\"sdkOpenId\":\"" + sdkOpenId() + "\",\"roleId\":\"r1\",\"serverId\":\"s1\"}}";
        listen("requestReceiveRewardsResult");
        call("requestReceiveRewards", param);
        JSONObject none = answer("requestReceiveRewardsResult");
        // With nothing to claim the answer is 1001 with the text "No reward.".
        assertEquals(1001, none.getInt("code"));
        assertEquals("No reward.", none.getString("message"));

        // Adding a reward to the store makes the next claim succeed once. The third claim is back
        // to 1001.
        BillingStore.addReward("gem_100");
        call("requestReceiveRewards", param);
        JSONObject received = answer("requestReceiveRewardsResult");
        assertEquals(0, received.getInt("code"));
        assertEquals("gem_100", received.getString("productId"));
        assertFalse(received.getString("orderId").isEmpty());

        call("requestReceiveRewards", param);
        assertEquals(1001, answer("requestReceiveRewardsResult").getInt("code"));
    }
}
