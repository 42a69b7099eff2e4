/*
 * Each override answers through context.respond, wrapping JSON built by the data and put helpers
 * in a BridgeResult.DEFAULT success or failure. alert and toast fetch the page's Activity first:
 * alert fails at once without a live one, while toast falls back to the app context. The dialog,
 * the login panel and the toast are posted to the main thread. checkLoginSatusSync returns its
 * result instead of responding.
 */
package sdk.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.CustomToast;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;

import org.json.JSONException;
import org.json.JSONObject;

import bridge.wrapper_jsbridge.BridgeApi;
import bridge.wrapper_jsbridge.WebBridgeContext;
import sdk.wrapper_jsbridge.BridgeResult;

/**
 * The general JS bridge module that BridgeModuleRegistry registers first: a dialog, the SDK's
 * login panel, a toast and the login state, for web pages. What shows runs on the main thread.
 */
public class GeneralBridgeModule extends BridgeApi {

    /**
     * Shows a dialog with the page's title, message and button texts (no cancel button without a
     * cancel text) and answers which button was pressed: {"button": "confirm"} or "cancel".
     */
    @Override
    public void alert(final WebBridgeContext context, final String title, final String message,
                      final String confirmText, final String cancelText, JSONObject allParams) {
        // A missing or finishing activity cannot host a dialog, so the page gets a failure at
        // once.
        final Activity activity = context.getActivity();
        if (activity == null || activity.isFinishing()) {
            context.respond(BridgeResult.DEFAULT.failure("activity is null", new JSONObject()));
            return;
        }
        activity.runOnUiThread(() -> {
            // Not cancelable, so back presses and outside taps cannot close the dialog without a
            // button answer. An empty confirmText falls back to the platform's OK string.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(TextUtils.isEmpty(confirmText) ? activity.getString(android.R.string.ok) : confirmText,
                            (dialog, which) -> context.respond(BridgeResult.DEFAULT.success(data("button", "confirm"), "success")));
            if (!TextUtils.isEmpty(cancelText)) {
                builder.setNegativeButton(cancelText,
                        (dialog, which) -> context.respond(BridgeResult.DEFAULT.success(data("button", "cancel"), "success")));
            }
            builder.show();
        });
    }

    /**
     * Opens the SDK's login panel over the page and answers its result: the login's code, message
     * and user id, or the failure's code and message.
     */
    @Override
    public void login(final WebBridgeContext context) {
        final Activity activity = context.getActivity();
        // Posted to the main looper, so the login panel opens from the UI thread whatever thread
        // the bridge call came in on.
        new Handler(Looper.getMainLooper()).post(() -> Rocket.getInstance().login(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult info) {
                // A null info still answers success, with code 0 and no user_id. user_id is added
                // as a string only when the extra data is present.
                JSONObject data = data("code", info == null ? 0 : info.code);
                if (info != null && info.data != null && info.data.getExtraData() != null) {
                    put(data, "user_id", String.valueOf(info.data.getExtraData().getUserId()));
                }
                context.respond(BridgeResult.DEFAULT.success(data, "login success"));
            }

            @Override
            public void onFailed(UserInfoResult info) {
                // A null info gives the message "login failed" and code -1; otherwise the info's
                // own message and code are passed on.
                context.respond(BridgeResult.DEFAULT.failure(info == null ? "login failed" : info.message,
                        data("code", info == null ? -1 : info.code)));
            }
        }));
    }

    @Override
    public void toast(WebBridgeContext webBridgeContext, final String text, String iconType, JSONObject allParams) {
        Activity activity = webBridgeContext.getActivity();
        // Without an activity, the app context from the main internal service is used so the toast
        // can still show.
        final Context context = activity != null ? activity
                : ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        new Handler(Looper.getMainLooper()).post(() -> CustomToast.showToast(context, text));
        // Answers success at once, before the posted toast has run.
        webBridgeContext.respond(BridgeResult.DEFAULT.success(new JSONObject(), "success"));
    }

    /** {"is_login": whether a user is logged in to the SDK}. */
    @Override
    public BridgeResult checkLoginSatusSync(WebBridgeContext webBridgeContext) {
        return BridgeResult.DEFAULT.success(data("is_login", Rocket.getInstance().isLogin()), "success");
    }

    private static JSONObject data(String key, Object value) {
        return put(new JSONObject(), key, value);
    }

    /**
     * A JSONException is printed and swallowed, so the object comes back without that key and
     * data() does not pass the exception on.
     */
    private static JSONObject put(JSONObject data, String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
