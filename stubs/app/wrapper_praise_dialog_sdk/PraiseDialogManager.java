// Stand-in for the maker's praise (rating) dialog library (not served by any registry): asks its
// backend whether the dialog may show, shows its own dialog or the app's, and carries out the
// user's choice: praise opens the store's page of the app, feedback goes to the app's feedback page.
package app.wrapper_praise_dialog_sdk;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONObject;

public class PraiseDialogManager {
    /** The praise backend; the SDK's network (and its gsdk.server setting) carries the request. */
    private static final String PRAISE_HOST = "https://praise.example/";
    private static final PraiseDialogManager INSTANCE = new PraiseDialogManager();

    private JSONObject marketConfig = new JSONObject();

    public static PraiseDialogManager getInstance() {
        return INSTANCE;
    }

    /** market_package: the store app; feedback_url: where feedback goes. */
    public void setMarketConfig(JSONObject config) {
        marketConfig = config;
    }

    /** Asks the backend for this device (form fields uid and scene); the answer comes on the main thread. */
    public void requestPraiseEnable(int uid, int scene, PraiseEnableCallback callback) {
        IPraiseDialogConfig config = PraiseDialogSdk.getInstance().getConfig();
        IPraiseDialogAppConfig app = config.getAppConfig();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int code;
            String message;
            try {
                HashMap<String, String> fields = new HashMap<>();
                fields.put("uid", String.valueOf(uid));
                fields.put("scene", String.valueOf(scene));
                String url = PRAISE_HOST + "praise/enable?aid=" + Uri.encode(app.getAppId())
                        + "&did=" + Uri.encode(app.getDeviceId());
                JSONObject answer = new JSONObject(config.getNetwork().postForm(4096, url, fields));
                code = answer.getInt("code");
                message = answer.optString("message");
            } catch (Throwable t) {
                code = config.getNetwork().getErrorCode(t);
                message = String.valueOf(t);
            }
            int result = code;
            String text = message;
            main.post(() -> callback.onResult(result, text));
        }, "praise-enable").start();
    }

    /** The library's dialog, or the app's own one when the app config asks for no default dialog. */
    public void showPraiseDialog(Context context, String appId) {
        IPraiseDialogConfig config = PraiseDialogSdk.getInstance().getConfig();
        IPraiseDialogLocalConditionConfig condition = config.getLocalConditionConfig();
        if (condition != null && condition.isConditionEnabled() && !condition.isConditionSatisfied()) {
            return;
        }
        IPraiseDialogAppConfig app = config.getAppConfig();
        Actions actions = new Actions(context, app, appId);
        CustomPraiseDialog custom = PraiseDialogCfgManager.getInstance().getCustomDialog();
        if (!app.needShowDefaultDialog() && custom != null) {
            custom.show(actions);
            return;
        }
        IPraiseDialogUIConfig ui = config.getUIConfig();
        Dialog dialog = new Dialog(context, R.style.Praise_Dialog_Alert);
        dialog.setContentView(R.layout.praise_dialog);
        dialog.setCanceledOnTouchOutside(false);
        text(dialog, R.id.market_feedback_dialog_title, ui.getMainTitleString(), R.string.praise_dialog_title);
        text(dialog, R.id.market_feedback_dialog_tips, ui.getSecondTitleString(), R.string.praise_dialog_tips);
        text(dialog, R.id.tv_market_feedback_dialog_praise, ui.getPositiveBtnText(), R.string.praise_dialog_praise);
        text(dialog, R.id.tv_market_feedback_dialog_complaint, ui.getNegativeBtnText(), R.string.praise_dialog_complaint);
        dialog.findViewById(R.id.tv_market_feedback_dialog_praise).setOnClickListener(v -> {
            dialog.dismiss();
            actions.onPraiseBtnClick();
        });
        dialog.findViewById(R.id.tv_market_feedback_dialog_complaint).setOnClickListener(v -> {
            dialog.dismiss();
            actions.onFeedbackBtnClick();
        });
        dialog.findViewById(R.id.market_feedback_dialog_close).setOnClickListener(v -> {
            dialog.dismiss();
            actions.onDialogDismiss();
        });
        dialog.show();
        actions.onDialogShow();
    }

    private static void text(Dialog dialog, int id, String text, int fallback) {
        TextView view = dialog.findViewById(id);
        if (TextUtils.isEmpty(text)) {
            view.setText(fallback);
        } else {
            view.setText(text);
        }
    }

    /** The user's choices, reported to the app's event log as evaluate_pop_*. */
    private final class Actions implements PraiseDialogActions {
        private final Context context;
        private final IPraiseDialogAppConfig app;
        private final String appId;

        Actions(Context context, IPraiseDialogAppConfig app, String appId) {
            this.context = context;
            this.app = app;
            this.appId = appId;
        }

        private void event(String name) {
            JSONObject params = new JSONObject();
            try {
                params.put("aid", appId);
            } catch (Exception ignored) {
                // a string value always fits
            }
            app.onEvent(name, params);
        }

        @Override
        public void onDialogShow() {
            event("evaluate_pop_show");
        }

        @Override
        public void onDialogDismiss() {
            event("evaluate_pop_close");
        }

        @Override
        public void onPraiseBtnClick() {
            event("evaluate_pop_good");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
            String market = marketConfig.optString("market_package");
            if (!TextUtils.isEmpty(market)) {
                intent.setPackage(market);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no store app on this device: nothing more to open
            }
        }

        @Override
        public void onFeedbackBtnClick() {
            event("evaluate_pop_bad");
            app.goToFeedback(context, marketConfig.optString("feedback_url"));
        }
    }
}
