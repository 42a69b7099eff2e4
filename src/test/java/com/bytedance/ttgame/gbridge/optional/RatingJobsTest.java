/*
 * Checks the three paths of the rating module's show call. These are the default dialog with its
 * feedback button, the game's own view with a praise that opens the store page, and a settings
 * channel list that refuses the dialog. Each test first puts the app settings it needs on the test
 * server. Clicks are checked both by their answers and in the AppLog event strings.
 */
package com.bytedance.ttgame.gbridge.optional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.wrapper_praise_dialog_sdk.R;

import gameserver.GameServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sdk.wrapper_applog.AppLog;

/** The rating view through RatingModule: the default dialog, the game's own view, the rating config. */
public class RatingJobsTest extends OptionalTestBase {

    /**
     * With useDefaultUI true the module draws its own dialog using these texts, and the title is
     * then checked on screen.
     */
    private static final String DEFAULT_UI = "{\"configInfo\":{\"useDefaultUI\":true,\"title\":\"Having fun?\","
            + "\"secondTitle\":\"Rate us\",\"positiveBtnText\":\"Rate\",\"negativeBtnText\":\"Feedback\"}}";

    /**
     * True when any logged AppLog event string contains part, which here is an event name followed
     * by the start of its JSON parameters.
     */
    private static boolean hasEvent(String part) {
        for (String event : AppLog.getEvents()) {
            if (event.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void defaultDialogShowsAndReportsFeedback() throws Exception {
        awaitInit();
        // Empty app settings, so no channel list applies to this test.
        server.putSettings(GameServer.APP, new JSONObject());
        call("registerRating", null);
        listen("requestFeedbackBtnClickResult");
        call("requestShowRatingView", DEFAULT_UI);
        pass(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Having fun?", ((TextView) dialog.findViewById(R.id.market_feedback_dialog_title)).getText().toString());

        // The complaint view is the negative button. Clicking it sends the feedback result and
        // logs click_button "bad".
        dialog.findViewById(R.id.tv_market_feedback_dialog_complaint).performClick();
        JSONObject feedback = await("requestFeedbackBtnClickResult");
        assertEquals("feedback click", feedback.getString("message"));
        assertTrue(hasEvent("rating_click {\"click_button\":\"bad\""));
    }

    @Test
    public void gameOwnViewAfterServerJudgeReportsPraise() throws Exception {
        awaitInit();
        server.putSettings(GameServer.APP, new JSONObject());
        call("registerRating", null);
        listen("requestCPAPPRateUIShowEvent");
        // With useDefaultUI false nothing is drawn; the module instead sends an event asking the
        // game to show its own view.
        call("requestShowRatingView", "{\"configInfo\":{\"useDefaultUI\":false,\"serverJudge\":true}}");
        assertEquals("show cp app rate ui", await("requestCPAPPRateUIShowEvent").getString("message"));

        call("customViewPraise", null);
        pass(300);
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.android.vending", market.getPackage());
        assertTrue(market.getDataString().startsWith("market://details?id="));
        assertTrue(hasEvent("rating_click {\"click_button\":\"good\""));

        // The praise backend lets a device see the dialog once.
        call("requestShowRatingView", "{\"configInfo\":{\"useDefaultUI\":false,\"serverJudge\":true}}");
        // await returns null because no second show event came.
        assertNull(await("requestCPAPPRateUIShowEvent"));
    }

    @Test
    public void ratingConfigOfAnotherChannelRefusesTheDialog() throws Exception {
        awaitInit();
        // The channel list names only another_channel, and with it in place no dialog is shown.
        server.putSettings(GameServer.APP, new JSONObject().put("gsdk_rating_channel",
                "[{\"channel\":\"another_channel\",\"market\":\"com.android.vending\"}]"));
        call("registerRating", null);
        call("requestShowRatingView", DEFAULT_UI);
        pass(1500);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertTrue(shown.isEmpty());
        assertNotNull(server.requests());
        // Resets the app settings so the channel list does not carry over to tests run after this
        // one.
        server.putSettings(GameServer.APP, new JSONObject());
    }
}
