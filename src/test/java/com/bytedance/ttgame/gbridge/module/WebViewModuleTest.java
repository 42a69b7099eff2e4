package com.bytedance.ttgame.gbridge.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.ttgame.main.R;
import com.bytedance.ttgame.module.bridge.base.BridgeService;
import com.bytedance.ttgame.module.webview.MainByteWebActivity;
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

import bridge.wrapper_jsbridge.BridgeDelegate;

/**
 * The SDK's web screen from the engine's calls: it opens on the URL given, closing it sends the
 * exit event, and a page's custom call through the JS bridge reaches the game.
 */
public class WebViewModuleTest extends GameTestBase {

    /** The screens a test opened; ActivityStack, like the SDK, outlives a test. */
    private static final List<ActivityController<MainByteWebActivity>> screens = new ArrayList<>();

    @Before
    public void awaitWhitelist() {
        awaitInit();
        for (int i = 0; i < 40 && !BridgeService.INSTANCE.hasWhiteList(); i++) {
            settle();
        }
    }

    @After
    public void closeScreens() {
        for (ActivityController<MainByteWebActivity> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.get().finish();
                screen.pause().stop().destroy();
            }
        }
        screens.clear();
    }

    private static String open(String url) {
        return "{\"data\":{\"url\":\"" + url + "\",\"title\":\"Shop\"}}";
    }

    /** Starts the screen the SDK asked for, as the system would. */
    private static ActivityController<MainByteWebActivity> startedScreen() {
        settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(MainByteWebActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainByteWebActivity> controller = Robolectric.buildActivity(MainByteWebActivity.class, intent).setup();
        screens.add(controller);
        settle();
        return controller;
    }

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

    /** What the page's script does: bridge.call(method, params, callbackId) on the object the SDK put in. */
    private static JSONObject pageCall(Activity screen, String method, String params) throws Exception {
        Object bridge = shadowOf(webView(screen.getWindow().getDecorView()))
                .getJavascriptInterface(BridgeDelegate.INSTANCE.scheme());
        java.lang.reflect.Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        return new JSONObject((String) call.invoke(bridge, method, params, "1"));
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
    public void closingTheScreenSendsTheExitEvent() throws Exception {
        listen("requestExitResult");
        call("requestShowWebViewWithCallbackController",
                open(server.baseUrl() + "/web/custom.html"));
        ActivityController<MainByteWebActivity> controller = startedScreen();
        sent();

        controller.get().findViewById(R.id.btn_close).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();

        JSONObject data = answer("requestExitResult");
        assertEquals(0, data.getInt("code"));
        assertEquals("exit success", data.getString("message"));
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

        assertEquals(url, webView(screen.getWindow().getDecorView()).getUrl());
        assertEquals(-1, pageCall(screen, "executeCustomCallback", "{\"item\":\"sword\"}").getInt("code"));
        assertNull(answer("requestCustomCallbackResult"));
    }
}
