package com.bytedance.ttgame.gbridge.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bytedance.ttgame.unity.GameTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The account jobs with UI: the bridge call opens the SDK's screen, the test clicks as the user would. */
public class AccountScreensTest extends GameTestBase {

    /** The screen the last call started, opened. */
    private static Activity openedScreen() {
        settle();
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class),
                    screen).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void click(Activity screen, String idName) {
        int id = screen.getResources().getIdentifier(idName, "id", screen.getPackageName());
        View view = screen.findViewById(id);
        assertNotNull(idName + " on screen", view);
        view.performClick();
        settle();
    }

    private static boolean shows(Activity screen, String idName) {
        View view = screen.findViewById(screen.getResources().getIdentifier(idName, "id", screen.getPackageName()));
        return view != null && view.isShown();
    }

    @Test
    public void guestOnTheLoginPanelLogsInOnceTheProtocolIsAgreed() throws Exception {
        awaitInit();
        listen("requestLoginResult");
        sent();
        call("requestLogin", "{}");
        Activity panel = openedScreen();
        assertTrue(shows(panel, "rv_login_method"));
        click(panel, "btn_guest_login");
        // Not agreed yet: the protocol screen comes first, and no login has started.
        assertTrue(shows(panel, "btn_accept"));
        assertNull(answer("requestLoginResult"));
        click(panel, "btn_accept");
        JSONObject login = answer("requestLoginResult");
        assertEquals(0, login.getInt("code"));
        assertTrue(new JSONObject(login.getString("userInfo")).getBoolean("isGuest"));
        assertTrue(panel.isFinishing());
        assertTrue(sync("requestLoginState", null).getBoolean("value"));
    }

    @Test
    public void switchPanelNeedsALoginThenEntersTheHistoryAccount() throws Exception {
        awaitInit();
        call("requestLogout", "{}");
        answer("requestLogout");
        listen("requestLoginResult");
        sent();
        call("requestSwitchLogin", "{}");
        assertEquals(-109800, answer("requestLoginResult").getInt("code"));
        long guest = new JSONObject(guestLogin().getString("userInfo")).getLong("userId");
        sent();
        call("requestSwitchLogin", "{}");
        Activity panel = openedScreen();
        assertTrue(shows(panel, "btn_enter_game"));
        click(panel, "btn_enter_game");
        JSONObject login = answer("requestLoginResult");
        assertEquals(0, login.getInt("code"));
        assertEquals(guest, new JSONObject(login.getString("userInfo")).getLong("userId"));
    }

    @Test
    public void platformSignInWithoutThePanelBindsAPassportAccountAndItsFriendChain() throws Exception {
        awaitInit();
        listen("authLoginInterfaceResult");
        sent();
        call("authLoginInterface", "{\"type\":7}");
        openedScreen();
        JSONObject login = answer("authLoginInterfaceResult");
        assertEquals(0, login.getInt("code"));
        assertEquals(7, new JSONObject(login.getString("userInfo")).getInt("userType"));
        call("showFriendChain", "{\"type\":7,\"needRoleInfo\":false}");
        assertEquals(0, answer("showFriendChain").getInt("code"));
        call("showFriendChain", "{\"type\":9,\"needRoleInfo\":false}");
        assertEquals(-1008, answer("showFriendChain").getInt("code"));
    }
}
