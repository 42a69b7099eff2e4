/*
 * Drives the account calls through GameTestBase: call sends a bridge request, answer reads the
 * reply under a target or event name, sync returns a synchronous reply, and server exposes the
 * test server's account data. onScreen, ask and byEvent cover the three ways a job answers: after
 * a started screen runs, directly, or by a result event. Most tests log in a guest first, because
 * calls made without a login fail with -109800, as the logout tests show.
 */
package com.bytedance.ttgame.gbridge.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.ttgame.unity.GameTestBase;

import app.obladex.AccountManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The account jobs without UI, from the bridge through the account chain to the server stand-in. */
public class AccountJobsTest extends GameTestBase {

    /**
     * userInfo is a JSON string inside the answer, so it is parsed again to read userId.
     */
    private static long userId(JSONObject answer) throws Exception {
        return new JSONObject(answer.getString("userInfo")).getLong("userId");
    }

    /** Sends a call whose job runs in the login screen it starts, runs that screen, and answers. */
    private static JSONObject onScreen(String target, String param) throws Exception {
        call(target, param);
        // settle lets the call start its screen before the started intent is read.
        settle();
        // The next started activity is the screen the job opened; its class is loaded by name from
        // the intent's component.
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup takes the screen through create, start and resume so its job runs, and only then
        // is the answer read.
        Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen)
                .setup();
        return answer(target);
    }

    /**
     * For jobs that answer directly under their own target name.
     */
    private static JSONObject ask(String target, String param) throws Exception {
        call(target, param);
        return answer(target);
    }

    /** Sends a call that answers by the event of that name (listened to first). */
    private static JSONObject byEvent(String target, String param, String event) throws Exception {
        // Listens first and drains that reply, so the listen answer is not mistaken for the event.
        listen(event);
        sent();
        call(target, param);
        return answer(event);
    }

    @Test
    public void guestLoginKeepsTheDeviceGuestAndMultiGuestMakesANewOne() throws Exception {
        JSONObject first = guestLogin();
        assertEquals(0, first.getInt("code"));
        assertTrue(new JSONObject(first.getString("userInfo")).getBoolean("isGuest"));
        // A second guest login on the same device returns the same user id.
        assertEquals(userId(first), userId(guestLogin()));

        // Multi-guest runs its own screen and must create a user with a different id.
        JSONObject other = onScreen("multiGuestLoginInterface", "{}");
        assertEquals(0, other.getInt("code"));
        assertNotEquals(userId(first), userId(other));
    }

    @Test
    public void releasedGuestIsLoggedOutAndTheDeviceGetsANewGuest() throws Exception {
        long guest = userId(guestLogin());
        JSONObject released = ask("requestReleaseGuest", "{}");
        assertEquals(0, released.getInt("code"));
        // Releasing the guest answers needLogout true and leaves no one logged in, and the next
        // guest login gets a new id.
        assertTrue(released.getBoolean("needLogout"));
        assertFalse(sync("requestLoginState", null).getBoolean("value"));
        assertNotEquals(guest, userId(guestLogin()));
    }

    @Test
    public void autoAndLastLoginUseTheLatestAccount() throws Exception {
        awaitInit();
        // Starts from an empty history: every kept account is deleted, and a missing userInfos
        // reads as an empty array.
        JSONArray history = new JSONArray(ask("historyUsersInterface", "{}").optString("userInfos", "[]"));
        for (int i = 0; i < history.length(); i++) {
            sync("deleteUserInterface", "{\"userId\":\"" + history.getJSONObject(i).getLong("userId") + "\"}");
        }
        // settle lets the deletions finish before auto login is checked.
        settle();
        JSONObject none = ask("autoLoginInterface", "{}");
        // With no account left, auto login fails with -16001 and canAutoLogin reports false.
        assertEquals(-16001, none.getInt("code"));
        assertFalse(sync("canAutoLoginInterface", null).getBoolean("value"));

        long guest = userId(guestLogin());
        // After one guest login, auto login becomes possible, and both auto and last login return
        // that guest.
        assertTrue(sync("canAutoLoginInterface", null).getBoolean("value"));
        JSONObject auto = ask("autoLoginInterface", "{}");
        assertEquals(0, auto.getInt("code"));
        assertEquals(guest, userId(auto));
        assertEquals(guest, userId(ask("lastLoginInterface", "{}")));
    }

    @Test
    public void poorNetworkFallsBackToTheLocallyKeptUser() throws Exception {
        JSONObject guest = guestLogin();
        String openId = sync("requestSdkOpenId", null).getString("value");
        JSONObject online = ask("autoLoginWithPoorNetworkInterface", "{}");
        assertEquals(0, online.getInt("code"));
        // Online, the poor-network login succeeds with an empty sdkOpenId.
        assertEquals("", online.getString("sdkOpenId"));

        // Points the server property at a local port where nothing answers, so requests fail as if
        // the network were down.
        System.setProperty("gsdk.server", "http://127.0.0.1:1");
        try {
            JSONObject offline = ask("autoLoginWithPoorNetworkInterface", "{}");
            assertEquals(0, offline.getInt("code"));
            // Offline, the same call succeeds from the locally kept user, with that user's open id
            // and user id.
            assertEquals(openId, offline.getString("sdkOpenId"));
            assertEquals(userId(guest), userId(offline));
        } finally {
            // Restored in finally, so later tests reach the server again even if an assertion
            // fails.
            System.setProperty("gsdk.server", server.baseUrl());
        }
    }

    @Test
    public void historyListsNewestFirstAndSwitchOrDeletePicksFromIt() throws Exception {
        long first = userId(guestLogin());
        long second = userId(onScreen("multiGuestLoginInterface", "{}"));
        JSONArray history = new JSONArray(ask("historyUsersInterface", "{}").getString("userInfos"));
        assertEquals(2, history.length());
        // The history lists the newest login first.
        assertEquals(second, history.getJSONObject(0).getLong("userId"));
        assertEquals(first, history.getJSONObject(1).getLong("userId"));

        JSONObject switched = ask("switchLoginInterface", "{\"userId\":\"" + first + "\"}");
        assertEquals(0, switched.getInt("code"));
        assertEquals(first, userId(switched));
        // An id not in the history fails the switch with -1.
        assertEquals(-1, ask("switchLoginInterface", "{\"userId\":\"42\"}").getInt("code"));

        // deleteUserInterface answers true synchronously; settle then lets the removal land before
        // the history is read again.
        assertTrue(sync("deleteUserInterface", "{\"userId\":\"" + second + "\"}").getBoolean("value"));
        settle();
        history = new JSONArray(ask("historyUsersInterface", "{}").getString("userInfos"));
        assertEquals(1, history.length());
        assertEquals(first, history.getJSONObject(0).getLong("userId"));
    }

    @Test
    public void sessionAnswersUntilLogoutBroadcastsAndEndsIt() throws Exception {
        long guest = userId(guestLogin());
        assertTrue(sync("requestLoginState", null).getBoolean("value"));
        String openId = sync("requestSdkOpenId", null).getString("value");
        assertFalse(openId.isEmpty());
        // The id from requestSdkOpenId must match the asynchronous, synchronous and per-user
        // lookups.
        assertEquals(openId, ask("getLoginResult", "{}").getString("sdkOpenId"));
        assertEquals(openId, sync("getLoginResultSync", null).getJSONObject("value").getString("sdkOpenId"));
        assertEquals(openId, ask("querySdkOpenId", "{\"userId\":\"" + guest + "\"}").getString("sdkOpenId"));

        List<String> logouts = new ArrayList<>();
        // Collects every LOGOUT broadcast together with the open id it carries.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logouts.add(intent.getStringExtra("gsdk_sdk_open_id"));
            }
        }, new IntentFilter("com.bytedance.ttgame.module.account.LOGOUT"));
        assertEquals(0, ask("requestLogout", "{}").getInt("code"));
        // Logout sends exactly one broadcast, carrying the open id of the user who was logged in.
        assertEquals(Collections.singletonList(openId), logouts);
        assertFalse(sync("requestLoginState", null).getBoolean("value"));
        // After logout, the synchronous login result has no sdkOpenId, and a second logout fails
        // with -109800.
        assertFalse(sync("getLoginResultSync", null).getJSONObject("value").has("sdkOpenId"));
        assertEquals(-109800, ask("requestLogout", "{}").getInt("code"));
    }

    @Test
    public void successionCodeRulesThenCreateChangeAndLogin() throws Exception {
        long guest = userId(guestLogin());
        // Ab1 and abcdefgh fail with different codes, so each breaks a different rule, while
        // Abcd1234 is accepted.
        assertEquals(-102500, ask("createSuccessionCodeInterface", "{\"successionCode\":\"Ab1\"}").getInt("code"));
        assertEquals(-102501, ask("createSuccessionCodeInterface", "{\"successionCode\":\"abcdefgh\"}").getInt("code"));
        JSONObject created = ask("createSuccessionCodeInterface", "{\"successionCode\":\"Abcd1234\"}");
        assertEquals(0, created.getInt("code"));
        String id = created.getString("successionId");
        assertEquals("Abcd1234", ask("querySuccessionCodeInterface", "{}").getString("successionCode"));
        // The change answers by event and keeps the same successionId.
        JSONObject changed = byEvent("changeSuccessionCodeInterface", "{\"successionCode\":\"Efgh5678\"}",
                "changeSuccessionCodeInterfaceResult");
        assertEquals(0, changed.getInt("code"));
        assertEquals(id, changed.getString("successionId"));

        String login = "successionLoginInterfaceResult";
        // After the change, the old code no longer logs in.
        assertNotEquals(0, byEvent("successionLoginInterface",
                "{\"successionId\":\"" + id + "\",\"successionCode\":\"Abcd1234\"}", login).getInt("code"));
        JSONObject in = byEvent("successionLoginInterface",
                "{\"successionId\":\"" + id + "\",\"successionCode\":\"Efgh5678\"}", login);
        assertEquals(0, in.getInt("code"));
        // The new code logs into the same guest.
        assertEquals(guest, userId(in));
    }

    @Test
    public void accountCodePasswordRulesThenCreateModifyAndLogin() throws Exception {
        long guest = userId(guestLogin());
        // Ab1 and 12345678 are refused with different codes, -103001 and -103002, before Passw0rd1
        // is accepted.
        assertEquals(-103001, ask("createAccountCodeInterface", "{\"accountPassword\":\"Ab1\"}").getInt("code"));
        assertEquals(-103002, ask("createAccountCodeInterface", "{\"accountPassword\":\"12345678\"}").getInt("code"));
        JSONObject created = ask("createAccountCodeInterface", "{\"accountPassword\":\"Passw0rd1\"}");
        assertEquals(0, created.getInt("code"));
        String code = created.getString("accountCode");
        assertEquals(code, ask("queryAccountCodeInterface", "{}").getString("accountCode"));

        String modify = "modifyAccountPasswordInterfaceResult";
        // The new password "short" is refused with -102801, and Passw0rd1 stays the old password
        // for the next attempt.
        assertEquals(-102801, byEvent("modifyAccountPasswordInterface",
                "{\"oldAccountPassword\":\"Passw0rd1\",\"newAccountPassword\":\"short\"}", modify).getInt("code"));
        assertEquals(0, byEvent("modifyAccountPasswordInterface",
                "{\"oldAccountPassword\":\"Passw0rd1\",\"newAccountPassword\":\"Newpass22\"}", modify).getInt("code"));

        // Logging in with the new password shows that the change took effect.
        JSONObject in = byEvent("accountCodeLoginInterface",
                "{\"accountCode\":\"" + code + "\",\"accountPassword\":\"Newpass22\"}",
                "accountCodeLoginInterfaceResult");
        assertEquals(0, in.getInt("code"));
        assertEquals(guest, userId(in));
    }

    @Test
    public void emailBindsWithTheCodeMailedToIt() throws Exception {
        long guest = userId(guestLogin());
        // The address includes the guest's id, so each guest binds its own address.
        String email = "player" + guest + "@mail.example", sendCode = "emailSendCodeInterfaceResult";
        assertEquals(0, byEvent("emailSendCodeInterface", "{\"email\":\"" + email + "\",\"emailType\":1}", sendCode)
                .getInt("code"));
        // The mailed code is read back from the test server's accounts.
        String code = server.accounts().mailedCode(email);

        String bind = "emailBindNoUIInterfaceResult";
        // Prefixing 1 makes the code wrong, which is refused with -1006; the exact code then
        // binds.
        assertEquals(-1006, byEvent("emailBindNoUIInterface",
                "{\"email\":\"" + email + "\",\"password\":\"1" + code + "\"}", bind).getInt("code"));
        JSONObject bound = byEvent("emailBindNoUIInterface",
                "{\"email\":\"" + email + "\",\"password\":\"" + code + "\"}", bind);
        assertEquals(0, bound.getInt("code"));
        assertEquals(guest, userId(bound));
        // The bound email also shows in the local account's user info.
        assertEquals(email, AccountManager.getInstance().getTTUserInfo().getEmail());
    }

    @Test
    public void emailCallsFailWithoutALoginOrAnAnswer() throws Exception {
        awaitInit();
        // The logout's answer is ignored, since there may be no one to log out.
        ask("requestLogout", "{}");
        String sendCode = "{\"email\":\"a@mail.example\",\"emailType\":1}";
        // Without a login, both email calls fail with -109800.
        assertEquals(-109800, byEvent("emailSendCodeInterface", sendCode, "emailSendCodeInterfaceResult").getInt("code"));
        assertEquals(-109800, byEvent("emailBindNoUIInterface", "{\"email\":\"a@mail.example\",\"password\":\"100001\"}",
                "emailBindNoUIInterfaceResult").getInt("code"));

        guestLogin();
        System.setProperty("gsdk.server", "http://127.0.0.1:1");
        try {
            // With a login but no reachable server, sending the code fails with -3000.
            assertEquals(-3000, byEvent("emailSendCodeInterface", sendCode, "emailSendCodeInterfaceResult").getInt("code"));
        } finally {
            System.setProperty("gsdk.server", server.baseUrl());
        }
    }

    @Test
    public void activationCodeFinishesALoginThatNeedsOne() throws Exception {
        // With activation codes set, logins need one; the list is cleared in finally so other
        // tests are not affected.
        server.accounts().setActivationCodes(Arrays.asList("BETA-1", "BETA-2"));
        try {
            // A fresh login stops at -3001 until a code is given.
            assertEquals(-3001, onScreen("multiGuestLoginInterface", "{}").getInt("code"));
            // A wrong code fails with -4001.
            assertEquals(-4001, ask("loginByQuoteWithActivationCode", "{\"activationCode\":\"WRONG\"}").getInt("code"));
            // BETA-2 completes the pending login, after which a user is logged in.
            JSONObject in = ask("loginWithActivationCode", "{\"activationCode\":\"BETA-2\"}");
            assertEquals(0, in.getInt("code"));
            assertTrue(sync("requestLoginState", null).getBoolean("value"));
            // A second login stops at -3001 again, and BETA-1 completes it through the quote
            // variant.
            assertEquals(-3001, onScreen("multiGuestLoginInterface", "{}").getInt("code"));
            assertEquals(0, ask("loginByQuoteWithActivationCode", "{\"activationCode\":\"BETA-1\"}").getInt("code"));
        } finally {
            server.accounts().setActivationCodes(Collections.emptyList());
        }
    }

    @Test
    public void cookieSwitchAndFriendChainPermissionNeedALogin() throws Exception {
        awaitInit();
        ask("requestLogout", "{}");
        // Both queries fail with -109800 while no one is logged in.
        assertEquals(-109800, ask("queryCookieSwitchStatusInterface", "{}").getInt("code"));
        assertEquals(-109800, ask("hasOpenFriendChainPermission", "{\"type\":6}").getInt("code"));

        guestLogin();
        // The cookie switch starts on, and turning it off is read back.
        assertTrue(ask("queryCookieSwitchStatusInterface", "{}").getBoolean("status"));
        assertEquals(0, ask("modifyCookieSwitchStatusInterface", "{\"status\":false}").getInt("code"));
        assertFalse(ask("queryCookieSwitchStatusInterface", "{}").getBoolean("status"));
        JSONObject chain = ask("hasOpenFriendChainPermission", "{\"type\":6}");
        assertEquals(0, chain.getInt("code"));
        // A fresh guest answers code 0 but has no friend chain permission of type 6.
        assertFalse(chain.getBoolean("havePermission"));
    }

    @Test
    public void minorsLimitsAreSetAndFetched() throws Exception {
        guestLogin();
        String limit = "{\"age\":15,\"monthly_limit\":5000}";
        // Limits are stored by country and server id and read back for the same pair.
        assertEquals(0, ask("requestSetPayLimit", "{\"country\":\"JP\",\"serverId\":\"s1\",\"content\":" + limit + "}")
                .getInt("code"));
        // Both sides are parsed again before toString, so the comparison does not depend on the
        // returned string's formatting.
        assertEquals(new JSONObject(limit).toString(), new JSONObject(
                ask("requestFetchPayLimit", "{\"country\":\"JP\",\"serverId\":\"s1\"}").getString("result")).toString());

        // The V2 calls key limits by country alone.
        assertEquals(0, ask("requestSetPayLimitV2", "{\"country\":\"KR\",\"content\":" + limit + "}").getInt("code"));
        assertEquals(new JSONObject(limit).toString(),
                new JSONObject(ask("requestFetchPayLimitV2", "{\"country\":\"KR\"}").getString("result")).toString());
    }
}
