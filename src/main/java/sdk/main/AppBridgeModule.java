/*
 * JS bridge handlers that give web pages facts about the app and write the clipboard.
 * checkAppInstalled and setClipboardDataBridge answer through the WebBridgeContext, while
 * getAppInfo returns its BridgeResult directly. All of them use the application context from the
 * main internal service, not the page's activity. getAppInfo relies on the command the
 * constructor's WebMainBridgeModule sets up.
 */
package sdk.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.bridge.base.WebMainBridgeModule;
import com.bytedance.ttgame.module.webview.api.IWebViewService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import bridge.wrapper_jsbridge.AppBridgeApi;
import bridge.wrapper_jsbridge.WebBridgeContext;
import sdk.wrapper_jsbridge.BridgeResult;
import timber.log.Timber;

/**
 * The app JS bridge module that BridgeModuleRegistry registers: whether an app is installed, the
 * app and SDK info (built by module.bridge.base.WebMainBridgeModule's command) and the clipboard,
 * for web pages.
 */
public class AppBridgeModule extends AppBridgeApi {

    private static final String TAG = AppBridgeModule.class.getName();

    /**
     * Every handler goes through this, so the main internal service must be registered before any
     * bridge call.
     */
    private static Context appContext() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
    }

    /**
     * {"installed": whether the package pkg_name is installed, or failing that, whether an app
     * opens open_url}.
     */
    @Override
    public void checkAppInstalled(WebBridgeContext webBridgeContext, String pkgName, String openUrl) {
        PackageManager packageManager = appContext().getPackageManager();
        boolean installed = false;
        // An empty pkgName skips the package lookup and leaves only the URL check.
        if (!TextUtils.isEmpty(pkgName)) {
            try {
                // Flags 0: only whether the package exists matters, and NameNotFoundException is
                // the not-installed answer.
                packageManager.getPackageInfo(pkgName, 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                Timber.tag(TAG).d("not installed: " + pkgName);
            }
        }
        // Fallback: any activity that resolves an ACTION_VIEW for openUrl counts as installed,
        // such as one that handles a custom scheme. From Android 11 both checks depend on the
        // app's declared package visibility.
        if (!installed && !TextUtils.isEmpty(openUrl)) {
            installed = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl)).resolveActivity(packageManager) != null;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("installed", installed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is success even when neither check ran; installed is then false.
        webBridgeContext.respond(BridgeResult.DEFAULT.success(data, "success"));
    }

    /**
     * WebMainBridgeModule registers the web view service's "getAppInfo" command, which builds the
     * app info.
     */
    public AppBridgeModule() {
        new WebMainBridgeModule();
    }

    /**
     * Runs the "getAppInfo" command. The call has no page context (AppBridgeApi declares it so),
     * so it does not ask whether the page is on the whitelist as WebMainBridgeModule's does.
     */
    @Override
    public BridgeResult getAppInfo() {
        Map params = new HashMap<>();
        params.put("safeDomain", false);
        // The service runs the handler named getAppInfo synchronously and answers with a map.
        Map result = ModuleManager.INSTANCE.getService(IWebViewService.class)
                .handleWebSyncAction(appContext(), 1, "getAppInfo", params);
        // A map holding error_msg means the command refused, and the page gets a failure with
        // empty data. A null map counts as success with empty data.
        if (result != null && result.get("error_msg") != null) {
            return BridgeResult.DEFAULT.failure("get app info error", new JSONObject());
        }
        // new JSONObject(Map) copies the entries into the reply.
        return BridgeResult.DEFAULT.success(result == null ? new JSONObject() : new JSONObject(result), "success");
    }

    /** Puts content on the clipboard as plain text. */
    @Override
    public void setClipboardDataBridge(WebBridgeContext webBridgeContext, String content, JSONObject allParams) {
        // The system service comes from the app context, and the result is cast to
        // ClipboardManager.
        ClipboardManager clipboard = (ClipboardManager) appContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever was on the clipboard; "content" is only the clip's label, not its
        // text.
        clipboard.setPrimaryClip(ClipData.newPlainText("content", content));
        // Answers success at once, without reading the clipboard back.
        webBridgeContext.respond(BridgeResult.DEFAULT.success(new JSONObject(), "success"));
    }
}
