/*
 * Drives the SDK's web screen under Robolectric the way the engine would. Each test sends a bridge
 * call, starts the activity whose intent the SDK queued, and finds the WebView in that activity's
 * window. It then invokes the page-side JS interface by reflection and checks either the JSON
 * answered at once or the script the SDK evaluates in the page afterwards. Every started screen is
 * kept in a static list, so the @After method can finish and destroy those still alive before the
 * next test opens its own.
 */
package com.bytedance.ttgame.gbridge.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.ttgame.main.R;
import com.bytedance.ttgame.module.bridge.base.BridgeService;
import com.bytedance.ttgame.module.webview.MainByteWebActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.unity.GameTestBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import bridge.wrapper_jsbridge.BridgeDelegate;

/**
 * The SDK's web screen from the engine's calls: it opens on the URL given, closing it sends the
 * exit event, a page's custom call through the JS bridge reaches the game, and a page's calls of
 * the SDK's bridge modules are served (off the whitelist, the public ones only).
 */
public class WebViewModuleTest extends GameTestBase {

    /** The screens a test opened; ActivityStack, like the SDK, outlives a test. */
    private static final List<ActivityController<MainByteWebActivity>> screens = new ArrayList<>();

    @Before
    public void awaitWhitelist() {
        awaitInit();
        // Polls up to 40 settle rounds and stops as soon as the whitelist is present. It does not
        // fail when the whitelist never arrives, so a missing whitelist surfaces later as a failed
        // whitelist-dependent assertion.
        for (int i = 0; i < 40 && !BridgeService.INSTANCE.hasWhiteList(); i++) {
            settle();
        }
    }

    @After
    public void closeScreens() {
        for (ActivityController<MainByteWebActivity> screen : screens) {
            // Screens a test already destroyed itself, such as the closed one in the exit test,
            // are skipped so they are not torn down twice.
            if (!screen.get().isDestroyed()) {
                // finish() comes before the lifecycle teardown, so the screen is destroyed as
                // finishing, as a closed screen is, and not as one being recreated.
                screen.get().finish();
                screen.pause().stop().destroy();
            }
        }
        // The list is static, so it must be emptied here or the next test would tear down these
        // controllers again.
        screens.clear();
    }

    private static String open(String url) {
        // The URL goes into the body as given, and the title is fixed to "Shop", which
        // showWebViewOpensTheScreenOnTheUrl reads back from the title bar.
        return "{\"data\":{\"url\":\"" + url + "\",\"title\":\"Shop\"}}";
    }

    /** Starts the screen the SDK asked for, as the system would. */
    private static ActivityController<MainByteWebActivity> startedScreen() {
        // Runs queued main-looper work first so the SDK's start request has actually been made.
        settle();
        // getNextStartedActivity consumes one queued intent per call. In
        // eventsReachThePageAgainAfterItsSubpageCloses, the second call therefore returns the
        // subpage the page opened.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(MainByteWebActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume. The controller is recorded before settling, so
        // the teardown still covers it if a later assertion throws.
        ActivityController<MainByteWebActivity> controller = Robolectric.buildActivity(MainByteWebActivity.class, intent).setup();
        screens.add(controller);
        settle();
        return controller;
    }

    /**
     * Depth-first search that returns the first WebView under the view, or null if there is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * What the page's script does: bridge.call(method, params, callbackId) on the object the SDK put
     * in; null when the call answers later (see later).
     */
    private static JSONObject pageCall(Activity screen, String method, String params) throws Exception {
        // The interface object is looked up under the bridge's scheme name, the same name the
        // page's script uses as its global.
        Object bridge = shadowOf(webView(screen.getWindow().getDecorView()))
                .getJavascriptInterface(BridgeDelegate.INSTANCE.scheme());
        // Called reflectively because only the method's signature is relied on, not the
        // interface's class.
        java.lang.reflect.Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        // The callback id is always "1"; no test here has two answers pending on one screen.
        String answer = (String) call.invoke(bridge, method, params, "1");
        // An empty answer means the result will come later through an evaluated script, which
        // later() picks up.
        return answer.isEmpty() ? null : new JSONObject(answer);
    }

    /** The script the SDK ran in the page last (a later answer, an event), once it holds text (waits a few seconds). */
    private static String later(Activity screen, String text) {
        String script = null;
        // Waits up to 40 settle rounds for the last evaluated script to contain the text. If it
        // never does, the last script seen (possibly null) is returned and the caller's assertion
        // fails on it.
        for (int i = 0; i < 40 && (script == null || !script.contains(text)); i++) {
            settle();
            script = shadowOf(webView(screen.getWindow().getDecorView())).getLastEvaluatedJavascript();
        }
        return script;
    }

    private static void click(View root, String idName) {
        // The id is resolved by name in the view's own package, so layouts from other modules such
        // as the login and share panels can be searched.
        View view = root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
        // The id may sit on a child of the clickable row, so the code climbs to the nearest
        // clickable ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Lets the click's posted work and any answer to the page run before the next step.
        settle();
    }

    @Test
    public void showWebViewOpensTheScreenOnTheUrl() throws Exception {
        String url = server.baseUrl() + "/static/notice.html";
        call("requestShowWebViewController", open(url));
        Activity screen = startedScreen().get();

        assertEquals("Shop", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(screen.findViewById(R.id.btn_close));
        String loaded = webView(screen.getWindow().getDecorView()).getUrl();
        // The page is on the server's web whitelist, so it gets the SDK's common parameters.
        assertTrue(loaded, loaded.startsWith(url + "?"));
        assertTrue(loaded, loaded.contains("device_platform=android"));
        // The page's setTitle shows its title.
        assertEquals(1, pageCall(screen, "setTitle", "{\"title\":\"Inbox\"}").getInt("code"));
        assertEquals("Inbox", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void urlWithoutSchemeAnswersTheError() throws Exception {
        call("requestShowWebViewController", open("127.0.0.1/static/notice.html"));
        JSONObject data = answer("requestShowWebViewController");
        assertEquals(-1, data.getInt("code"));
        assertTrue(data.getString("message").startsWith("Invalid URL"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void localFileUrlIsNotLoaded() throws Exception {
        String url = "file:///data/local/tmp/notice.html";
        call("requestShowWebViewController", open(url));
        Activity screen = startedScreen().get();

        // The screen still opens, but the WebView must not end up on the file URL.
        assertFalse(url.equals(webView(screen.getWindow().getDecorView()).getUrl()));
    }

    @Test
    public void eventsReachThePageAgainAfterItsSubpageCloses() throws Exception {
        call("requestShowWebViewController", open(server.baseUrl() + "/static/notice.html"));
        ActivityController<MainByteWebActivity> first = startedScreen();
        // The page's open asks for a second screen. The first is then paused and stopped, as it
        // would be when covered.
        pageCall(first.get(), "open", "{\"url\":\"" + server.baseUrl() + "/static/notice.html\",\"title\":\"More\"}");
        first.pause().stop();
        ActivityController<MainByteWebActivity> second = startedScreen();
        second.get().finish();
        second.pause().stop().destroy();
        // After the subpage is finished and destroyed, the first screen comes back to the front.
        // An asynchronous answer must now reach this page and not the closed one.
        first.restart().resume();
        settle();

        assertNull(pageCall(first.get(), "resolveHostName", "{\"hostName\":\"localhost\"}"));
        assertTrue(later(first.get(), "onResolveHostNameResult").contains("{\"ip_address\":\"127.0.0.1\"}"));
    }

    @Test
    public void closingTheScreenSendsTheExitEvent() throws Exception {
        // Listening starts before the screen opens so the exit event cannot be missed.
        listen("requestExitResult");
        call("requestShowWebViewWithCallbackController",
                open(server.baseUrl() + "/web/custom.html"));
        ActivityController<MainByteWebActivity> controller = startedScreen();
        sent();

        controller.get().findViewById(R.id.btn_close).performClick();
        // The close button finishes the activity itself. The test only drives the remaining
        // lifecycle steps.
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();

        JSONObject data = answer("requestExitResult");
        assertEquals(0, data.getInt("code"));
        assertEquals("exit success", data.getString("message"));

        // A screen recreated by a configuration change sends it too.
        call("requestShowWebViewWithCallbackController", open(server.baseUrl() + "/web/custom.html"));
        controller = startedScreen();
        // recreate() destroys the activity without finishing it, so the exit event must wait for
        // the later close and still arrive then.
        controller.recreate();
        sent();
        controller.get().findViewById(R.id.btn_close).performClick();
        controller.pause().stop().destroy();
        assertEquals("exit success", answer("requestExitResult").getString("message"));
    }

    @Test
    public void pageCustomCallReachesTheGame() throws Exception {
        listen("requestCustomCallbackResult");
        call("requestShowWebViewWithCallbackController",
                open(server.baseUrl() + "/web/custom.html?item=sword"));
        Activity screen = startedScreen().get();
        sent();

        assertEquals(1, pageCall(screen, "executeCustomCallback", "{\"item\":\"sword\"}").getInt("code"));
        JSONObject data = answer("requestCustomCallbackResult");
        // The game receives the page's params as a JSON string inside the "data" field, not as a
        // nested object.
        assertEquals("sword", new JSONObject(data.getString("data")).getString("item"));
    }

    @Test
    public void pageOffTheWhitelistMayNotCallTheGame() throws Exception {
        listen("requestCustomCallbackResult");
        // localhost is this machine too, but the whitelist names 127.0.0.1 only.
        String url = server.baseUrl().replace("127.0.0.1", "localhost") + "/web/custom.html";
        call("requestShowWebViewWithCallbackController", open(url));
        Activity screen = startedScreen().get();
        sent();

        // The URL is loaded exactly as given: a page off the whitelist gets no common parameters
        // appended.
        assertEquals(url, webView(screen.getWindow().getDecorView()).getUrl());
        assertEquals(-1, pageCall(screen, "executeCustomCallback", "{\"item\":\"sword\"}").getInt("code"));
        // The custom call is refused before reaching the game, so no result event is sent.
        assertNull(answer("requestCustomCallbackResult"));
    }

    @Test
    public void pageOnTheWhitelistCallsTheGeneralAppAccountShareAndDiagnosisModules() throws Exception {
        call("requestShowWebViewController", open(server.baseUrl() + "/static/notice.html"));
        Activity screen = startedScreen().get();

        // alert answers later. The dialog's negative button should then yield {"button":"cancel"}
        // in the page.
        assertNull(pageCall(screen, "alert", "{\"title\":\"Reward\",\"message\":\"Claim?\",\"confirm_text\":\"Claim\",\"cancel_text\":\"Later\"}"));
        settle();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Claim?", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(later(screen, "button").contains("{\"button\":\"cancel\"}"));
        // The text a toast must have is missing.
        assertEquals("lack params: text", pageCall(screen, "toast", "{}").getString("message"));

        assertFalse(pageCall(screen, "checkLoginSatus", "{}").getJSONObject("data").getBoolean("is_login"));
        // login answers later and starts the login activity. The test builds that activity itself
        // from the queued intent, since Robolectric does not launch it.
        assertNull(pageCall(screen, "login", "{}"));
        settle();
        Intent panel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        View login = Robolectric.buildActivity(LoginActivity.class, panel).setup().get().getWindow().getDecorView();
        settle();
        // Guest login and then acceptance on the follow-up screen complete the login. Only then
        // does the page receive "login success" with code 1.
        click(login, "btn_guest_login");
        click(login, "btn_accept");
        assertTrue(later(screen, "login success").contains("\"code\":1"));
        assertTrue(pageCall(screen, "checkLoginSatus", "{}").getJSONObject("data").getBoolean("is_login"));

        String own = RuntimeEnvironment.getApplication().getPackageName();
        // The app's own package is certainly installed, which gives a positive case without
        // installing anything.
        assertTrue(pageCall(screen, "checkAppInstalled", "{\"pkg_name\":\"" + own + "\"}").getJSONObject("data").getBoolean("installed"));
        assertFalse(pageCall(screen, "checkAppInstalled", "{\"pkg_name\":\"com.example.none\"}").getJSONObject("data").getBoolean("installed"));
        // The device_id given to the page matches the one the engine gets from requestDeviceId.
        assertEquals(sync("requestDeviceId", null).getString("value"),
                pageCall(screen, "getAppInfo", "{}").getJSONObject("data").getString("device_id"));
        pageCall(screen, "setClipboardData", "{\"content\":\"GIFT-1\"}");
        assertEquals("GIFT-1", RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class)
                .getPrimaryClip().getItemAt(0).getText().toString());

        // The page's share opens the share panel (storage allowed); the system share is picked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(pageCall(screen, "share", "{\"platform\":\"all\",\"title\":\"Join\",\"url\":\"https://game.example\"}"));
        settle();
        // Clicks the entry with id "text" in the latest dialog, which is the share panel. The
        // result later reaches the page carrying the error_code checked below.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "text");
        assertTrue(later(screen, "error_code").contains("\"error_code\":10000"));

        assertEquals(1, pageCall(screen, "logout", "{}").getInt("code"));
        boolean loggedIn = true;
        // logout answers code 1 at once, but the session ends asynchronously. The status is
        // therefore polled for up to 20 settle rounds.
        for (int i = 0; i < 20 && loggedIn; i++) {
            settle();
            loggedIn = pageCall(screen, "checkLoginSatus", "{}").getJSONObject("data").getBoolean("is_login");
        }
        assertFalse(loggedIn);

        // resolveHostName answers later with localhost's address in an onResolveHostNameResult
        // script.
        assertNull(pageCall(screen, "resolveHostName", "{\"hostName\":\"localhost\"}"));
        assertTrue(later(screen, "onResolveHostNameResult").contains("{\"ip_address\":\"127.0.0.1\"}"));
    }

    @Test
    public void pageOffTheWhitelistMayCallPublicBridgeMethodsOnly() throws Exception {
        call("requestShowWebViewController", open(server.baseUrl().replace("127.0.0.1", "localhost") + "/static/notice.html"));
        Activity screen = startedScreen().get();

        JSONObject denied = pageCall(screen, "checkAppInstalled", "{\"pkg_name\":\"com.example.none\"}");
        // checkAppInstalled is not public, so a page off the whitelist is refused with code -1 and
        // no installed flag.
        assertEquals(-1, denied.getInt("code"));
        assertEquals("permission denied", denied.getString("message"));
        // getInfo is public.
        assertEquals(1, pageCall(screen, "getInfo", "{}").getInt("code"));
    }
}
