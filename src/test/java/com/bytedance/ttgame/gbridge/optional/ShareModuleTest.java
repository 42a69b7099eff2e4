/*
 * Drives the share bridge through the engine's messages and checks the answers it sends back, the
 * activities it starts and the panel it shows. Setup registers sharing, listens for the two result
 * events and drops everything sent so far, so each test reads only its own answers. Every request
 * goes through share(), which sends the panel flag before the content. Each test therefore sets
 * its own mode instead of inheriting one from an earlier call. The helpers read what the code
 * under test left behind: the next started activity, and the latest dialog once the looper has
 * run.
 */
package com.bytedance.ttgame.gbridge.optional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ttgame.unity.GameTestBase;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.optional.share.SharePanel;

/**
 * The share jobs of the version A ShareModule, from the engine's messages to the share SDK's
 * channels, panel and server, with the share server stand-in behind.
 */
public class ShareModuleTest extends GameTestBase {

    @Before
    public void registerShare() {
        // Waits for SDK init first, so the registration below reaches an initialised SDK.
        awaitInit();
        call("registerShare", "{}");
        listen("requestShareContentResult");
        listen("requestShareContentBehindResult");
        // Runs pending looper work so that the registration's own messages have arrived before
        // they are dropped on the next line.
        settle();
        // Drops everything sent so far, so answer() in a test only sees results caused by that
        // test.
        UnityPlayer.takeMessages();
    }

    /**
     * The content is spliced in as raw JSON, so callers pass an object literal and not a quoted
     * string.
     */
    private static void share(boolean panel, String data) {
        call("requestNeedUsePanel", "{\"need\":" + panel + "}");
        call("requestShareContent", "{\"data\":" + data + "}");
    }

    /**
     * Returns null when no activity is left. Each call consumes one start, so a second call sees
     * the next activity.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static SharePanel shownPanel() {
        // Settles first, because the panel is shown from posted work and would not be the latest
        // dialog otherwise.
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SharePanel);
        assertTrue(dialog.isShowing());
        return (SharePanel) dialog;
    }

    @Test
    public void panelSharesToTheChosenChannelWithTheServersLink() throws Exception {
        // contentType 3 with a webPageUrl makes this a link share, so the server's share
        // parameters are appended to the URL.
        share(true, "{\"title\":\"Join me\",\"webPageUrl\":\"https://game.example/season\",\"contentType\":3}");
        SharePanel panel = shownPanel();
        RecyclerView items = panel.findViewById(R.id.share_panel_items);
        // The share server named the panels at init; of its ten channels only the system share has its app here.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /share_strategy/v2/init/?aid=100000")));
        // Exactly one item means every other channel the server named was filtered out for lack of
        // its app.
        assertEquals(1, items.getChildCount());
        items.getChildAt(0).performClick();

        JSONObject result = answer("requestShareContentResult");
        assertEquals(0, result.getInt("code"));
        assertEquals("SYSTEM", result.getString("channel"));
        // Choosing a channel also dismisses the panel.
        assertFalse(panel.isShowing());
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so the text is read from that
        // inner intent.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Expects the title, a newline, then the link with share_channel=system and a share_id
        // added. The id changes per run, hence \d+. The text itself is passed as the failure
        // message so a mismatch shows it.
        assertTrue(text, text.matches("(?s)Join me\nhttps://game.example/season\\?share_channel=system&share_id=\\d+"));
    }

    @Test
    public void cancellingThePanelAnswersTheCancelCode() throws Exception {
        share(true, "{\"title\":\"Join me\",\"desc\":\"A new season\",\"contentType\":0}");
        // Back dismisses the panel without a choice. The answer then has the cancel code, no
        // channel, and no activity is started.
        shownPanel().onBackPressed();

        JSONObject result = answer("requestShareContentResult");
        assertEquals(1009, result.getInt("code"));
        assertFalse(result.has("channel"));
        assertEquals(null, nextStarted());
    }

    @Test
    public void directSharesAnswerPerChannel() throws Exception {
        // Image share (18): text, link and a local image go out through the system's share picker.
        share(false, "{\"title\":\"Join me\",\"desc\":\"A new season\",\"contentType\":0,\"shareSource\":18}");
        assertEquals(0, answer("requestShareContentResult").getInt("code"));
        // nextStarted() returns the chooser; the send intent inside it carries the content.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // Without a link the text is the title and the desc joined by a newline.
        assertEquals("Join me\nA new season", send.getStringExtra(Intent.EXTRA_TEXT));
        // The image path is relative to the test's working directory, so the file must exist
        // there.
        share(false, "{\"imagePath\":\"src/main/res/drawable/share_sdk_share_icon_system.png\",\"contentType\":1,\"shareSource\":18}");
        JSONObject image = answer("requestShareContentResult");
        assertEquals(0, image.getInt("code"));
        assertEquals("IMAGE_SHARE", image.getString("channel"));
        send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Facebook's dialog posts a link; Twitter composes text.
        share(false, "{\"title\":\"Join me\",\"webPageUrl\":\"https://game.example/season\",\"contentType\":3,\"shareSource\":7}");
        JSONObject facebook = answer("requestShareContentResult");
        assertEquals(0, facebook.getInt("code"));
        assertEquals("FACEBOOK", facebook.getString("channel"));
        share(false, "{\"desc\":\"A new season\",\"contentType\":0,\"shareSource\":14}");
        assertEquals("TWITTER", answer("requestShareContentResult").getString("channel"));
        // Checks that the Twitter share started a chooser and did not post directly.
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());

        // No progress view stays after the share info came.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void channelsWithoutTheirAppAnswerNotInstalled() throws Exception {
        // WhatsApp, Messenger, LINE and Facebook's photo check their app; WeChat has no channel here.
        String[] shares = {
                "{\"desc\":\"A new season\",\"contentType\":0,\"shareSource\":10}",
                "{\"title\":\"Join me\",\"webPageUrl\":\"https://game.example/season\",\"contentType\":3,\"shareSource\":8}",
                "{\"desc\":\"A new season\",\"contentType\":0,\"shareSource\":11}",
                "{\"imagePath\":\"src/main/res/drawable/share_sdk_share_icon_system.png\",\"contentType\":1,\"shareSource\":7}",
                "{\"desc\":\"A new season\",\"contentType\":0,\"shareSource\":3}"};
        String[] channels = {"WHATSAPP", "MESSENGER", "LINE", "FACEBOOK", "WX"};
        // shares and channels are paired by index: each request must answer code 1001 with the
        // channel at the same position.
        for (int i = 0; i < shares.length; i++) {
            share(false, shares[i]);
            JSONObject result = answer("requestShareContentResult");
            // The request JSON is used as the failure message so a failing case names itself.
            assertEquals(shares[i], 1001, result.getInt("code"));
            assertEquals(channels[i], result.getString("channel"));
        }
        // None of the five requests started an activity.
        assertEquals(null, nextStarted());
    }

    @Test
    public void refusedContentsAnswerTheirCodes() throws Exception {
        // Each of these requests breaks one rule: an image type with no image path, plain text to
        // the Facebook channel, an unknown contentType 7, and shareSource 0. The test expects one
        // distinct code for each.
        share(false, "{\"title\":\"Join me\",\"contentType\":1,\"shareSource\":9}");
        assertEquals(1007, answer("requestShareContentResult").getInt("code"));
        share(false, "{\"desc\":\"A new season\",\"contentType\":0,\"shareSource\":7}");
        assertEquals(1027, answer("requestShareContentResult").getInt("code"));
        share(false, "{\"title\":\"Join me\",\"contentType\":7,\"shareSource\":7}");
        assertEquals(1003, answer("requestShareContentResult").getInt("code"));
        share(false, "{\"title\":\"Join me\",\"contentType\":0,\"shareSource\":0}");
        assertEquals(-1, answer("requestShareContentResult").getInt("code"));

        // A Messenger page needs a thumbnail (the bridge always sends one, empty when absent).
        final List<TTShareResult> results = new ArrayList<>();
        TTShareModel page = new TTShareModel.Builder().setTitle("Join me").setLinkUrl("https://game.example/season")
                .setShareType(TTShareItemType.MESSENGER).setIsOnlyShareH5(true)
                .setEventCallBack(results::add).build();
        // results is read right after share() returns, so this check relies on the callback having
        // run synchronously.
        ModuleManager.INSTANCE.getService(IShareService.class).share(UnityPlayer.currentActivity, page);
        assertEquals(10023, results.get(0).errorCode);
    }

    @Test
    public void backgroundShareNeedsDouyinAndTheChannel() throws Exception {
        // The background share reports itself disabled in this setup.
        assertFalse(sync("requestShareBehindEnable", null).getBoolean("value"));
        String video = "{\"data\":{\"title\":\"My round\",\"videoPath\":\"/sdcard/round.mp4\",\"withAnchor\":true}}";
        call("requestShareContentBehindWithStatus", video);
        JSONObject notSignedIn = answer("requestShareContentBehindResult");
        assertEquals(1043, notSignedIn.getInt("code"));
        assertEquals("DOUYIN", notSignedIn.getString("channel"));

        // The SdkConfig is shared by the running SDK, so a channel change here is seen by later
        // tests. The finally block restores it to the value the other tests run with.
        SdkConfig config = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
        config.channel = "AnotherStore";
        try {
            call("requestShareContentBehindWithStatus", video);
            // With a store channel other than the default, the same video request is refused with
            // 1042 and no longer with 1043.
            assertEquals(1042, answer("requestShareContentBehindResult").getInt("code"));
        } finally {
            config.channel = "GooglePlay";
        }
    }
}
