/*
 * Exposes page and navigation bar actions to web content as synchronous bridge methods, each
 * forwarded to a BrowserCallback held through a WeakReference. Every handler first asks
 * WebViewSafetyChecker whether the calling context is allowed and returns permissionDenied if not,
 * then hands the context's activity and JSON parameters to a private helper. The helpers act only
 * on an Activity that is not finishing, and most of them also skip the call when the callback has
 * been collected. Except for close and openUrlScheme, handlers report success with code 1 whether
 * or not the helper acted.
 */
package sdk.main;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.ttgame.module.webview.WebViewService;

import java.lang.ref.WeakReference;

import sdk.wrapper_jsbridge.BridgeResult;
import bridge.wrapper_jsbridge.WebBridgeContext;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class PageBridge {


    /**
     * Weak so this bridge does not keep the browser screen alive; whoever creates PageBridge must
     * hold the callback elsewhere, or calls stop reaching it.
     */
    private WeakReference<BrowserCallback> browserRef;

    public PageBridge(BrowserCallback browserRef) {
        this.browserRef = new WeakReference<>(browserRef);
    }



    /**
     * The only handler with public privilege; the others are protected.
     */
    @BridgeMethod(value = BridgeNames.ViewNames.CLOSE, privilege = "public", sync = "SYNC")
    public @NotNull
    BridgeResult close(@BridgeContext WebBridgeContext context) {
        WebViewService.logUtil.i(BridgeNames.ViewNames.CLOSE, "close");
        if (!WebViewSafetyChecker.INSTANCE.isAllowed(context)) {
            return BridgeResult.DEFAULT.permissionDenied();
        }
        // closePage returns false for a null or a finishing activity, and both cases are reported
        // with the message context is null.
        if(closePage(context.getActivity())) {
            return BridgeResult.DEFAULT.success(new JSONObject(), "success");
        } else {
            return BridgeResult.DEFAULT.failure("context is null", new JSONObject());
        }
    }

    /**
     * Reads url and title from the parameter object and hands them to the callback's openPage.
     */
    @BridgeMethod(value = BridgeNames.ViewNames.OPEN, privilege = "protected", sync = "SYNC")
    public @NotNull BridgeResult open(
            @BridgeContext WebBridgeContext context,
            @BridgeParam(BridgeNames.ALL_PARAMS_KEY) JSONObject param
    ) {
        WebViewService.logUtil.i(BridgeNames.ViewNames.OPEN, String.valueOf(param));
        if (!WebViewSafetyChecker.INSTANCE.isAllowed(context)) {
            return BridgeResult.DEFAULT.permissionDenied();
        }
        // openPage swallows every exception, so the response below is code 1 even if the callback
        // was never reached.
        openPage(param, context.getActivity());
        JSONObject data = new JSONObject();
        try {
            // put declares the checked JSONException, hence the try; with a literal key and an int
            // value it is not expected to fire.
            data.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResult.DEFAULT.success(data, "success");
    }



    @BridgeMethod(value = BridgeNames.ViewNames.OPEN_URL_SCHEME, privilege = "protected", sync = "SYNC")
    public @NotNull BridgeResult openUrlScheme(
            @BridgeContext WebBridgeContext context,
            @BridgeParam(BridgeNames.ALL_PARAMS_KEY) JSONObject param
    ) {
        WebViewService.logUtil.i(BridgeNames.ViewNames.OPEN_URL_SCHEME, String.valueOf(param));
        if (!WebViewSafetyChecker.INSTANCE.isAllowed(context)) {
            return BridgeResult.DEFAULT.permissionDenied();
        }
        String result = resolveUrlScheme(param, context.getActivity());
        JSONObject data = new JSONObject();
        // Only the exact string success counts; anything else becomes the failure message with
        // code 0. Example: callback returns success gives code 1, while a finishing activity
        // yields an empty string and so a failure with an empty message and code 0.
        if ("success".equals(result)) {

            try {
                data.put("code", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return BridgeResult.DEFAULT.success(data, "success");

        } else {
            try {
                data.put("code", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return BridgeResult.DEFAULT.failure(result, data);
        }
    }

    /**
     * From here on each handler has the same shape: log, permission check, helper call, then a
     * code 1 success; the helper's own checks decide whether anything happens.
     */
    @BridgeMethod(value = BridgeNames.ViewNames.SET_NAV_BAR_VISIBLE, privilege = "protected", sync = "SYNC")
    public @NotNull BridgeResult showNavBar(
            @BridgeContext WebBridgeContext context,
            @BridgeParam(BridgeNames.ALL_PARAMS_KEY) JSONObject param
    ) {
        WebViewService.logUtil.d("showNavBar", String.valueOf(param));
        if (!WebViewSafetyChecker.INSTANCE.isAllowed(context)) {
            return BridgeResult.DEFAULT.permissionDenied();
        }
        displayNavBar(context.getActivity());
        JSONObject data = new JSONObject();
        try {
            data.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResult.DEFAULT.success(data, "success");
    }

    /**
     * Same flow as showNavBar, ending in concealNavBar.
     */
    @BridgeMethod(value = BridgeNames.ViewNames.SET_NAV_BAR_INVISIBLE, privilege = "protected", sync = "SYNC")
    public @NotNull BridgeResult hideNavBar(
            @BridgeContext WebBridgeContext context,
            @BridgeParam(BridgeNames.ALL_PARAMS_KEY) JSONObject param
    ) {
        WebViewService.logUtil.d("hideNavBar", String.valueOf(param));
        if (!WebViewSafetyChecker.INSTANCE.isAllowed(context)) {
            return BridgeResult.DEFAULT.permissionDenied();
        }
        concealNavBar(context.getActivity());
        JSONObject data = new JSONObject();
        try {
            data.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResult.DEFAULT.success(data, "success");
    }

    /**
     * Reads only url; a missing key reaches openEditor as an empty string.
     */
    @BridgeMethod(value = BridgeNames.ViewNames.SHOW_EDITOR, privilege = "protected", sync = "SYNC")
    public @NotNull BridgeResult showEditor(
            @BridgeContext WebBridgeContext context,
            @BridgeParam(BridgeNames.ALL_PARAMS_KEY) JSONObject param
    ) {
        WebViewService.logUtil.d("showEditor", String.valueOf(param));
        if (!WebViewSafetyChecker.INSTANCE.isAllowed(context)) {
            return BridgeResult.DEFAULT.permissionDenied();
        }
        openEditor(context.getActivity(), param);
        JSONObject data = new JSONObject();
        try {
            data.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResult.DEFAULT.success(data, "success");
    }

    /**
     * enable defaults to true when absent, so an empty parameter object turns the title bar on.
     */
    @BridgeMethod(value = BridgeNames.ViewNames.ENABLE_TITLE_BAR, privilege = "protected", sync = "SYNC")
    public @NotNull BridgeResult enableTitleBar(
            @BridgeContext WebBridgeContext context,
            @BridgeParam(BridgeNames.ALL_PARAMS_KEY) JSONObject param
    ) {
        WebViewService.logUtil.d("enableTitleBar", String.valueOf(param));
        if (!WebViewSafetyChecker.INSTANCE.isAllowed(context)) {
            return BridgeResult.DEFAULT.permissionDenied();
        }
        setTitleBarEnabled(context.getActivity(), param);
        JSONObject data = new JSONObject();
        try {
            data.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResult.DEFAULT.success(data, "success");
    }

    /**
     * Identical in shape to enableTitleBar but drives the nav bar instead.
     */
    @BridgeMethod(value = BridgeNames.ViewNames.ENABLE_NAV_BAR, privilege = "protected", sync = "SYNC")
    public @NotNull BridgeResult enableNavBar(
            @BridgeContext WebBridgeContext context,
            @BridgeParam(BridgeNames.ALL_PARAMS_KEY) JSONObject param
    ) {
        WebViewService.logUtil.d("enableNavBar", String.valueOf(param));
        if (!WebViewSafetyChecker.INSTANCE.isAllowed(context)) {
            return BridgeResult.DEFAULT.permissionDenied();
        }
        setNavBarEnabled(context.getActivity(), param);
        JSONObject data = new JSONObject();
        try {
            data.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResult.DEFAULT.success(data, "success");
    }

    /**
     * A missing orientation key reaches the callback as an empty string; the value is not checked
     * here.
     */
    @BridgeMethod(value = BridgeNames.ViewNames.SET_ORIENTATION, privilege = "protected", sync = "SYNC")
    public @NotNull BridgeResult setOrientation(
            @BridgeContext WebBridgeContext context,
            @BridgeParam(BridgeNames.ALL_PARAMS_KEY) JSONObject param
    ) {
        WebViewService.logUtil.i("setOrientation", String.valueOf(param));
        if (!WebViewSafetyChecker.INSTANCE.isAllowed(context)) {
            return BridgeResult.DEFAULT.permissionDenied();
        }
        applyOrientation(context.getActivity(), param);
        JSONObject data = new JSONObject();
        try {
            data.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResult.DEFAULT.success(data, "success");
    }

    /**
     * A missing url key becomes an empty string before reaching the callback.
     */
    @BridgeMethod(value = BridgeNames.ViewNames.OPEN_BY_OUT_BROWSER, privilege = "protected", sync = "SYNC")
    public @NotNull
    BridgeResult openUrlByOutBrowser(
            @BridgeContext WebBridgeContext context,
            @BridgeParam(BridgeNames.ALL_PARAMS_KEY) JSONObject param
    ) {
        WebViewService.logUtil.i("openUrlByOutBrowser", String.valueOf(param));
        if (!WebViewSafetyChecker.INSTANCE.isAllowed(context)) {
            return BridgeResult.DEFAULT.permissionDenied();
        }
        openInOutBrowser(context.getActivity(), param);
        JSONObject data = new JSONObject();
        try {
            data.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResult.DEFAULT.success(data, "success");
    }

    /**
     * Casts to Activity because only an Activity can report isFinishing; any other Context, or
     * null, ends the call silently.
     */
    private void applyOrientation(Context context, JSONObject param){

        Activity ctx = (context instanceof Activity)
                ? (Activity) context
                : null;
        if (ctx == null){
            return;
        }

        // This can be null after collection, in which case the call is a no-op.
        BrowserCallback ref = browserRef.get();

        // Skipped while the activity is finishing, so no callback touches a screen that is
        // closing.
        if (ref != null && !ctx.isFinishing()) {
            String orientation = param.optString("orientation","");
            ref.setOrientation(orientation);
        }
    }

    private void openInOutBrowser(Context context, JSONObject param){

        Activity ctx = (context instanceof Activity)
                ? (Activity) context
                : null;
        if (ctx == null){
            return;
        }

        BrowserCallback ref = browserRef.get();

        if (ref != null && !ctx.isFinishing()) {
            // optString returns an empty string when url is missing, and that empty string is
            // still forwarded.
            final String openUrl = param.optString("url");
            ref.openInOutBrowser(openUrl);
        }
    }

    private void setTitleBarEnabled(Context noName, JSONObject param){

        Activity ctx = (noName instanceof Activity)
                ? (Activity) noName
                : null;
        if (ctx == null){
            return;
        }

        BrowserCallback ref = browserRef.get();

        if (ref != null && !ctx.isFinishing()) {
            // A missing enable key defaults to true, so {} enables the title bar while
            // {"enable":false} disables it.
            final boolean enable = param.optBoolean("enable", true);
            ref.setTitleBarEnabled(enable);
        }
    }

    private void setNavBarEnabled(Context paramContext, JSONObject param){

        Activity ctx = (paramContext instanceof Activity)
                ? (Activity) paramContext
                : null;
        if (ctx == null){
            return;
        }

        BrowserCallback ref = browserRef.get();

        if (ref != null && !ctx.isFinishing()) {
            // Same default as the title bar: enable is true unless the page sends false.
            final boolean enable = param.optBoolean("enable", true);
            ref.setNavBarEnabled(enable);
        }
    }

    /**
     * Returns true only when a live, non-finishing activity was handed off: to the callback if it
     * is still reachable, else finished directly.
     */
    private boolean closePage(Activity noName){
        Activity o = noName;
        if (o == null){
            return false;
        }

        BrowserCallback ref = this.browserRef.get();
        if (!o.isFinishing()) {
            if (ref != null) {
                // The callback's own boolean result is ignored; handing off counts as closed.
                ref.closePage();
            } else {
                // Fallback when the callback was collected: finishing the activity still closes
                // the page.
                o.finish();
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Everything runs inside a catch-all, so any failure while opening is dropped without a log.
     */
    private void openPage(JSONObject param, Context paramContext) {

        try {
            Activity ctx = (paramContext instanceof Activity)
                    ? (Activity) paramContext
                    : null;
            if (ctx == null){
                return;
            }

            BrowserCallback ref = browserRef.get();

            if (!ctx.isFinishing()) {
                final String openUrl = param.optString("url");
                // title defaults to an empty string when absent.
                final String title = param.optString("title");

                ref.openPage(openUrl, title);
            }
        } catch (Exception io) {

        }
    }

    /**
     * Returns the callback's result, or an empty string when the context is not an Activity, the
     * activity is finishing, or anything throws.
     */
    private String resolveUrlScheme(JSONObject param, Context paramContext){
        String openUrl = "";
        try {
            Activity ctx = (paramContext instanceof Activity)
                    ? (Activity) paramContext
                    : null;
            if (ctx == null){
                return "";
            }

            BrowserCallback ref = browserRef.get();

            if (!ctx.isFinishing()) {
                final String ossUrl = param.optString("url");
                openUrl = ref.resolveUrlScheme(ossUrl);
            }
        } catch (Exception s) {
            return "";
        }
        return openUrl;
    }

    /**
     * Reads no parameters, although the calling handler logs them.
     */
    private void displayNavBar(Context paramContext){

        Activity ctx = (paramContext instanceof Activity)
                ? (Activity) paramContext
                : null;
        if (ctx == null){
            return;
        }

        BrowserCallback ref = browserRef.get();

        if (ref != null && !ctx.isFinishing()) {
            ref.showNavBar();
        }
    }

    private void concealNavBar(Context paramContext){

        Activity ctx = (paramContext instanceof Activity)
                ? (Activity) paramContext
                : null;
        if (ctx == null){
            return;
        }

        BrowserCallback ref = browserRef.get();

        if (ref != null && !ctx.isFinishing()) {
            ref.hideNavBar();
        }
    }

    /**
     * Forwards only the url key; any other fields in the parameter object are ignored.
     */
    private void openEditor(Context paramContext, JSONObject param){

        Activity ctx = (paramContext instanceof Activity)
                ? (Activity) paramContext
                : null;
        if (ctx == null){
            return;
        }

        BrowserCallback ref = browserRef.get();

        if (ref != null && !ctx.isFinishing()) {
            final String openUrl = param.optString("url");
            ref.openEditor(openUrl);
        }
    }
}
