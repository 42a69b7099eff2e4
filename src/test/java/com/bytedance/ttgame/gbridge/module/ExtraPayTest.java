/*
 * Checks that a purchase the store charged but the pay server refused is replayed once the game
 * returns to the foreground. With receipt checks closed, the pay call answers 205 and the product
 * stays owned in the store. After the checks reopen, the game's activity goes to the background
 * and back. The replay then answers with the first order's id, and the product is no longer owned.
 */
package com.bytedance.ttgame.gbridge.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.unity.GameTestBase;
import com.bytedance.ttgame.unity.activity.CustomUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import billing.BillingStore;

/**
 * Extra pay: a purchase the store charged but the pay server did not settle is replayed when the game comes back to
 * the foreground, and its result is the requestExtraBuyProductResult event. (Its own JVM: the process lifecycle is
 * started once per process.)
 */
public class ExtraPayTest extends GameTestBase {

    @Test
    public void purchaseLeftUnsettledIsReplayedWhenTheGameComesBack() throws Exception {
        guestLogin();
        // Android creates the manifest's providers (the lifecycle's startup provider) as the app starts; Robolectric
        // does not. The game's activity started after it is what the process lifecycle follows.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.bytedance.ttgame.unity.androidx-startup");
        ActivityController<CustomUnityPlayerActivity> game = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
        // Points the engine's current activity at the game's activity built here.
        UnityPlayer.currentActivity = game.get();
        listen("requestBuyProductResult");
        listen("requestExtraBuyProductResult");
        sent();

        // With receipt checks closed, settling fails after the store has already charged.
        server.pay().setReceiptCheckOpen(false);
        BillingStore.setNextPurchaseResult(BillingStore.OK);
        // The pay data has to carry the logged-in guest's unique id as its sdkOpenId.
        String openId = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId();
        call("requestPay", "{\"data\":{\"sdkOpenId\":\"" + openId + "\",\"productId\":\"vip_month\",\"goodsType\":3,"
                + "\"roleId\":\"r1\",\"serverId\":\"s1\"}}");
        JSONObject failed = answer("requestBuyProductResult");
        assertEquals(205, failed.getInt("code"));
        assertTrue(BillingStore.ownedProducts().contains("vip_month"));
        // Reopened so that the replay can settle.
        server.pay().setReceiptCheckOpen(true);

        game.pause();
        // The process lifecycle reports the background state with a delay after the last pause;
        // idling a second lets that run before the stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        game.stop();
        // Nothing is replayed while the game is in the background.
        assertNull(answer("requestExtraBuyProductResult"));
        game.start().resume();

        JSONObject replayed = answer("requestExtraBuyProductResult");
        assertEquals(0, replayed.getInt("code"));
        // The replay settles the original order, not a new one.
        assertEquals(failed.getString("orderId"), replayed.getString("orderId"));
        assertEquals("vip_month", replayed.getString("productId"));
        assertFalse(BillingStore.ownedProducts().contains("vip_month"));
    }
}
