/*
 * Drives the account module's bridge calls through their real screens under Robolectric, doing
 * what a user would do on each one. Each test sends a call and builds every activity the call
 * started. It then finds views by resource id name or by shown text, clicks them and reads the
 * event the call answered with. openedScreen passes the result of a screen that finishes at once
 * back to the screen before it. Every click helper runs settle afterwards, so queued work has run
 * before the next assertion. The age-gate tests set the gate through the test server's cloud
 * config.
 */
package com.bytedance.ttgame.gbridge.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.unity.GameTestBase;
import com.facebook.FacebookSdk;

import app.obladex.SharedPrefsManager;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The account jobs with UI: the bridge call opens the SDK's screen, the test clicks as the user would. */
public class AccountScreensTest extends GameTestBase {

    /**
     * Opens the screens the last call started, as the host program does: a screen that closes at once hands its
     * result to the screen that started it (a platform's sign-in screen); the last one opened that stays.
     */
    private static Activity openedScreen() throws Exception {
        // Settling first lets activities started from posted work reach the started queue before
        // it is drained.
        settle();
        Activity open = null;
        Intent started;
        // getNextStartedActivity removes each intent it returns, so the loop ends only once every
        // started screen is used up, including screens started by the ones built here.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // setup takes the activity through create, start, post-create, resume and visible, so
            // it is in the state a real launch leaves it in.
            Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class), started).setup().get();
            // A screen already finishing after setup has only relayed a result. The first screen
            // is kept even if it is finishing, since there is no earlier screen to give the result
            // to.
            if (screen.isFinishing() && open != null) {
                // Robolectric matches the started intent against the opener's pending request, so
                // the opener gets the result as if the platform had returned it.
                shadowOf(open).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            } else {
                open = screen;
            }
            // The new screen's start-up work, or the result just delivered, can start further
            // screens, and the next turn of the loop picks them up.
            settle();
        }
        // Null when the call started no screen.
        return open;
    }

    /**
     * userInfo arrives as a JSON string inside the answer, so it is parsed a second time before
     * the field is read.
     */
    private static long userId(JSONObject answer) throws Exception {
        return new JSONObject(answer.getString("userInfo")).getLong("userId");
    }

    private static int userType(JSONObject answer) throws Exception {
        return new JSONObject(answer.getString("userInfo")).getInt("userType");
    }

    /** Sends a call that runs on the screens it starts; its answer, or the event of that name (listened to first). */
    private static JSONObject onScreens(String target, String param, String event) throws Exception {
        // A call that answers under its own name needs no listener; otherwise the event is
        // listened to before the call so an early answer is not missed.
        if (!event.equals(target)) {
            listen(event);
        }
        sent();
        call(target, param);
        // Only the answer matters here, so the screen returned is dropped.
        openedScreen();
        return answer(event);
    }

    private static void click(Activity screen, String idName) {
        int id = screen.getResources().getIdentifier(idName, "id", screen.getPackageName());
        View view = screen.findViewById(id);
        // A name missing from the screen's layout gives no view, and this assertion names it
        // instead of failing later on a null.
        assertNotNull(idName + " on screen", view);
        view.performClick();
        settle();
    }

    /** Clicks the row (or view) showing this text under root, as the user taps it. */
    private static void clickText(View root, String text) {
        View view = withText(root, text);
        assertNotNull(text + " on screen", view);
        // The text view inside a list row may not be clickable itself, so the nearest clickable
        // ancestor gets the tap, as a real touch would.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    private static View withText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text matches too. The search
        // is depth-first and returns the first match in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test in the loop condition makes a plain view skip the loop and return
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void clickIn(Dialog dialog, String idName) {
        dialog.findViewById(dialog.getContext().getResources().getIdentifier(idName, "id",
                dialog.getContext().getPackageName())).performClick();
        settle();
    }

    /**
     * isShown is true only when the view and all its ancestors are visible, so a view that is in
     * the layout but hidden counts as not shown.
     */
    private static boolean shows(Activity screen, String idName) {
        View view = screen.findViewById(screen.getResources().getIdentifier(idName, "id", screen.getPackageName()));
        return view != null && view.isShown();
    }

    @Test
    public void guestOnTheLoginPanelLogsInOnceTheProtocolIsAgreed() throws Exception {
        awaitInit();
        // A new install: the agreement kept by another test's login is not this one's
        SharedPrefsManager.put("Login", "key_cb_agree_protocol", "false");
        listen("requestLoginResult");
        sent();
        call("requestLogin", "{}");
        Activity panel = openedScreen();
        assertTrue(shows(panel, "rv_login_method"));
        click(panel, "btn_guest_login");
        // Not agreed yet: the protocol screen comes first, and no login has started.
        assertTrue(shows(panel, "btn_accept"));
        // answer gives null while the event has not arrived, so this proves the tap on guest login
        // alone started no login.
        assertNull(answer("requestLoginResult"));
        click(panel, "btn_accept");
        JSONObject login = answer("requestLoginResult");
        assertEquals(0, login.getInt("code"));
        assertTrue(new JSONObject(login.getString("userInfo")).getBoolean("isGuest"));
        // A finished login also closes the panel.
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
        // With no one logged in, the switch call answers with this code instead of opening its
        // panel.
        assertEquals(-109800, answer("requestLoginResult").getInt("code"));
        // The guest's id is kept to check that the panel re-enters this same history account.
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
        // This login runs with no panel: the platform's sign-in screen finishes at once, and
        // openedScreen hands its result back.
        call("authLoginInterface", "{\"type\":7}");
        openedScreen();
        JSONObject login = answer("authLoginInterfaceResult");
        assertEquals(0, login.getInt("code"));
        assertEquals(7, new JSONObject(login.getString("userInfo")).getInt("userType"));
        call("showFriendChain", "{\"type\":7,\"needRoleInfo\":false}");
        assertEquals(0, answer("showFriendChain").getInt("code"));
        call("showFriendChain", "{\"type\":9,\"needRoleInfo\":false}");
        // A type this test never signed in answers a different code from the one just bound.
        assertEquals(-1008, answer("showFriendChain").getInt("code"));
        call("setupFacebookAutoEnabled", "{\"autoEnabled\":false}");
        settle();
        // The flag change is read back from the Facebook SDK itself, after settle has let the call
        // run.
        assertFalse(FacebookSdk.getAutoLogAppEventsEnabled());
    }

    /** The server's cloud config sets the age gate's window type (13 years, no cooling period); the status is reset. */
    private static void gate(int windowType) throws Exception {
        server.putCloudConfig(new JSONObject().put("gate_type", windowType).put("age_limit", 13).put("gate_cd", 0));
        // Reloading makes the new config take effect before the gate is judged.
        ModuleManager.INSTANCE.getService(ICloudService.class).loadCloudInfo();
        settle();
        // Setting the status to false clears a pass left by an earlier gate, so the dialog shows
        // again.
        call("modifyAgeGateStatusInterface", "{\"status\":false}");
        call("judgeAgeGateInterface", "{}");
        JSONObject judged = answer("judgeAgeGateInterface");
        assertEquals(0, judged.getInt("code"));
        // The judged window type has to match the config, which proves the reload was applied.
        assertEquals(windowType, judged.getInt("windowType"));
        listen("ageGateResult");
        sent();
        call("ageGateInterface", "{}");
        settle();
    }

    @Test
    public void ageGateShowsTheDialogOfItsWindowTypeAndTheChoiceReachesTheEngine() throws Exception {
        awaitInit();
        gate(1);
        // Window type 1 shows a dialog whose date selector opens the platform's date picker.
        Dialog dates = ShadowDialog.getLatestDialog();
        clickIn(dates, "tv_date_selector");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so 0 is January; the birth date is far enough back to pass
        // the 13-year limit.
        picker.updateDate(2000, 0, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        clickIn(dates, "btn_continue");
        assertTrue(answer("ageGateResult").getBoolean("result"));
        assertTrue(sync("queryAgeGateStatusInterface", null).getBoolean("value"));

        gate(2);
        // Window type 2 asks for a yes or no answer; the below-age choice leads to a dialog with
        // only an exit.
        clickIn(ShadowDialog.getLatestDialog(), "btn_below_age");
        clickIn(ShadowDialog.getLatestDialog(), "btn_exit");
        assertFalse(answer("ageGateResult").getBoolean("result"));
        assertFalse(sync("queryAgeGateStatusInterface", null).getBoolean("value"));

        gate(3);
        // Window type 3 picks a year only, from a NumberPicker in its own dialog.
        Dialog years = ShadowDialog.getLatestDialog();
        clickIn(years, "tv_date_selector");
        Dialog yearPicker = ShadowDialog.getLatestDialog();
        NumberPicker yearList = yearPicker.findViewById(yearPicker.getContext().getResources()
                .getIdentifier("np_year_select", "id", yearPicker.getContext().getPackageName()));
        // The minimum value is the earliest year, which gives the oldest age and so passes.
        yearList.setValue(yearList.getMinValue());
        clickIn(yearPicker, "btn_ok");
        clickIn(years, "btn_continue");
        assertTrue(answer("ageGateResult").getBoolean("result"));

        for (int checkbox = 4; checkbox <= 5; checkbox++) {
            Dialog before = ShadowDialog.getLatestDialog();
            gate(checkbox);
            assertTrue(answer("ageGateResult").getBoolean("result"));
            // Types 4 and 5 pass without showing anything: the latest dialog is still the one from
            // before the gate.
            assertEquals(before, ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void ageGateUnderAgeGetsOneMoreTryThenFailsAndStaysFailed() throws Exception {
        awaitInit();
        gate(1);
        // Two under-age answers: after the first, exiting allows one more try, and the second ends
        // the gate as failed.
        for (int tries = 0; tries < 2; tries++) {
            Dialog dates = ShadowDialog.getLatestDialog();
            clickIn(dates, "tv_date_selector");
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // A recent birth year, which is under the 13-year limit.
            picker.updateDate(2020, 0, 31);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            clickIn(dates, "btn_continue");
            clickIn(ShadowDialog.getLatestDialog(), "btn_exit");
        }
        assertFalse(answer("ageGateResult").getBoolean("result"));
        assertFalse(sync("queryAgeGateStatusInterface", null).getBoolean("value"));

        // With a cooling period set, the failed status from above stays.
        server.putCloudConfig(new JSONObject().put("gate_cd", 3600));
        ModuleManager.INSTANCE.getService(ICloudService.class).loadCloudInfo();
        settle();
        // Unlike gate, nothing resets the status here, so the gate opens straight on the exit
        // dialog and fails again.
        call("ageGateInterface", "{}");
        settle();
        clickIn(ShadowDialog.getLatestDialog(), "btn_exit");
        assertFalse(answer("ageGateResult").getBoolean("result"));
    }

    @Test
    public void deletingTheLatestAccountOnTheSwitchPanelEndsItsLoginResult() throws Exception {
        guestLogin();
        // The login result carries sdkOpenId only while an account is logged in.
        assertTrue(sync("getLoginResultSync", null).getJSONObject("value").has("sdkOpenId"));
        call("requestSwitchLogin", "{}");
        Activity panel = openedScreen();
        // Tapping the current account row opens a popup window, and the delete icon is found in
        // its content view.
        click(panel, "rl_current_acount");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(
                panel.getResources().getIdentifier("img_delete_account", "id", panel.getPackageName())).performClick();
        settle();
        clickIn(ShadowDialog.getLatestDialog(), "btn_delete");
        assertFalse(sync("getLoginResultSync", null).getJSONObject("value").has("sdkOpenId"));
    }

    @Test
    public void loginThatNeedsAnActivationCodeIsFinishedOnTheActivationScreen() throws Exception {
        awaitInit();
        // The test server now asks for this code. The finally block sets the list back to empty,
        // so later tests log in without a code.
        server.accounts().setActivationCodes(Collections.singletonList("BETA-7"));
        try {
            listen("requestLoginResult");
            sent();
            call("requestLogin", "{}");
            Activity panel = openedScreen();
            clickText(panel.getWindow().getDecorView(), "Twitter");
            // The agreement screen appears only when no earlier login in this process has kept the
            // agreement.
            if (shows(panel, "btn_accept")) {
                click(panel, "btn_accept");
            }
            // No result yet: the login waits for the activation screen.
            assertNull(answer("requestLoginResult"));
            // The activation screen was started after the platform sign-in, so a second drain
            // picks it up.
            Activity activation = openedScreen();
            assertTrue(activation.getClass().getName().endsWith("ActivationCodeActivity"));
            ((TextView) activation.findViewById(activation.getResources().getIdentifier("et_activation_code", "id",
                    activation.getPackageName()))).setText("BETA-7");
            click(activation, "btn_confirm");
            JSONObject login = answer("requestLoginResult");
            assertEquals(0, login.getInt("code"));
            assertEquals(7, new JSONObject(login.getString("userInfo")).getInt("userType"));
        } finally {
            server.accounts().setActivationCodes(Collections.emptyList());
        }
    }

    @Test
    public void enteringAHistoryAccountWhoseTokenExpiredSignsInAgain() throws Exception {
        long guest = userId(guestLogin());
        // The server now rejects the guest's stored token, so entering the history account has to
        // fall back.
        server.accounts().expireToken(guest);
        listen("requestLoginResult");
        sent();
        call("requestSwitchLogin", "{}");
        click(openedScreen(), "btn_enter_game");
        // The auto login answers -1002; the guest signs in again and the switch ends logged in
        JSONObject login = answer("requestLoginResult");
        assertEquals(0, login.getInt("code"));
        assertEquals(guest, userId(login));
    }

    @Test
    public void accountScreenLinksAPlatformToTheLoggedInGuest() throws Exception {
        long guest = userId(guestLogin());
        listen("requestBindResult");
        sent();
        // requestBind answers synchronously with 0 and, on its own, opens the screen for linking
        // accounts.
        assertEquals(0, sync("requestBind", null).getInt("value"));
        Activity screen = openedScreen();
        clickText(screen.getWindow().getDecorView(), "Twitter");
        JSONObject bound = answer("requestBindResult");
        assertEquals(0, bound.getInt("code"));
        // Linking keeps the guest's user id and only changes its user type.
        assertEquals(guest, userId(bound));
        assertEquals(7, userType(bound));
        click(screen, "img_close");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bindsWithoutUiSettleConflictsConnectAndUnbind() throws Exception {
        long guest = userId(guestLogin());
        // Binding type 8 to the guest keeps the guest's user id.
        JSONObject line = onScreens("authBindInterface", "{\"type\":8}", "authBindInterfaceResult");
        assertEquals(0, line.getInt("code"));
        assertEquals(guest, userId(line));
        // This login switches to a different user, whose id is used by the forced bind below.
        JSONObject vk = onScreens("authLoginInterface", "{\"type\":10}", "authLoginInterfaceResult");
        assertEquals(10, userType(vk));

        // Type 8 is already bound to the guest, so binding it to the new user conflicts, and
        // conflictUserId names the guest.
        JSONObject conflict = onScreens("authBindInterface", "{\"type\":8}", "authBindInterfaceResult");
        assertEquals(-1014, conflict.getInt("code"));
        assertEquals(guest, new JSONObject(conflict.getString("userInfo")).getLong("conflictUserId"));
        // Without force the conflict is left as it is (-1); with force the binding moves to the
        // current user.
        assertEquals(-1, onScreens("handleBindErrorInterface", "{\"type\":8,\"force\":false}",
                "handleBindErrorInterface").getInt("code"));
        JSONObject forced = onScreens("handleBindErrorInterface", "{\"type\":8,\"force\":true}",
                "handleBindErrorInterface");
        assertEquals(userId(vk), userId(forced));
        assertEquals(8, userType(forced));

        JSONObject connected = onScreens("authConnectInterface", "{\"type\":9}", "authConnectInterfaceResult");
        // Connecting type 9 gives two connections, and unbinding it brings the count back to one.
        assertEquals(2, new JSONObject(connected.getString("userInfo")).getJSONArray("connectInfos").length());
        JSONObject unbound = onScreens("unBindInterface", "{\"type\":9}", "unBindInterface");
        assertEquals(0, unbound.getInt("code"));
        assertEquals(1, new JSONObject(unbound.getString("userInfo")).getJSONArray("connectInfos").length());
    }
}
