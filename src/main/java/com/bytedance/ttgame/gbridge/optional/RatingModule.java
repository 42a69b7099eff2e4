/*
 * Connects a rating-prompt service to the bridge. showPraiseView reads options from a JSON config,
 * builds a RatingConfig (plus a RatingUIConfig when the default UI is used), registers event names
 * on the tunnel and asks the service to show the prompt on the current activity. In custom-UI
 * mode, the service's onCustomRatingShow stores its dialog callback, reports the dialog as shown
 * and sends an event so the game side can draw its own view. The game side then reports user
 * actions through the customView* methods, which forward to that stored callback. Feedback clicks
 * reach the bridge through RatingConfig.goToFeedback as a separate event.
 */
package com.bytedance.ttgame.gbridge.optional;

import android.content.Context;

import com.bytedance.gbridge.GBridgeContext;
import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.module.BaseModule;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.rating.api.IRatingService;
import com.bytedance.ttgame.module.rating.api.callback.CustomDialogManager;
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog;
import com.bytedance.ttgame.module.rating.api.callback.IRatingDialogCallback;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;
import com.bytedance.ttgame.module.rating.api.configration.IRatingUIConfig;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class RatingModule implements BaseModule {
    private String mTunnel;
    private IApplicationProvider mGameApplication;
    private static final String CUSTOMER_VIEW_SHOW = "requestCPAPPRateUIShowEvent";
    private static final String FEEDBACK_CLICK = "requestFeedbackBtnClickResult";
    /**
     * Assigned only inside onCustomRatingShow and null before that, so the customView* methods
     * depend on the custom dialog having been shown first.
     */
    private IRatingDialogCallback mPraiseDialogCallback;

    /**
     * 拓展点使用者可以在反馈按钮点击后进行CP的相应
     */
    private interface IFeedbackListener {
        void onFeedbackClick(String message);
    }

    public RatingModule(String tunnel, IApplicationProvider app) {
        mTunnel = tunnel;
        mGameApplication = app;
    }

    @GBridgeMethod(callName = "requestShowRatingView")
    public void showPraiseView(@GBridgeParam("configInfo") JSONObject configInfo, @GBridgeParam GBridgeContext gbCallback) {
        SdkLog.v("SdkInteraction", "showPraiseView");
        IRatingService ratingService = ComponentsHelper.getComponent(IRatingService.class);
        // Missing keys fall back to defaults: the default UI is on and server judging is off. The
        // optString calls below yield empty strings for absent titles.
        boolean useDefaultUI = configInfo.optBoolean("useDefaultUI", true);
        boolean serverJudge = configInfo.optBoolean("serverJudge", false);
        // Stays null in custom-UI mode, and that null is what RatingConfig.defaultUIConfig
        // returns.
        RatingUIConfig ratingUIConfig = null;
        if (useDefaultUI) {
            String mainTitle = configInfo.optString("title");
            String secondTitle = configInfo.optString("secondTitle");
            String positiveBtnText = configInfo.optString("positiveBtnText");
            String negativeBtnText = configInfo.optString("negativeBtnText");
            ratingUIConfig = new RatingUIConfig(mainTitle, secondTitle, positiveBtnText, negativeBtnText);
        } else {
            //自定义评分弹窗
            GBridgeManager.registerEvent(mTunnel, CUSTOMER_VIEW_SHOW);
            ratingService.setCustomUICallback(new ICustomRatingDialog() {
                @Override
                public void onCustomRatingShow() {
                    // Takes the dialog callback from the shared CustomDialogManager instance at
                    // show time; every later customView* call forwards to it.
                    mPraiseDialogCallback = CustomDialogManager.Companion.getInstance().getIPraiseDialogCallback();
                    // Called directly rather than through the bridge, so onDialogShow fires before
                    // the show event is sent.
                    customViewShow();
                    JSONObject object = new JSONObject();
                    BaseModule.add(object, "code", 0);
                    BaseModule.add(object, "message", "show cp app rate ui");
                    GBridgeManager.sendEvent(mTunnel, CUSTOMER_VIEW_SHOW, object);

                }
            });
        }
        // Registered in both UI modes, because the feedback listener below is attached to the
        // config either way.
        GBridgeManager.registerEvent(mTunnel, FEEDBACK_CLICK);
        RatingConfig config = new RatingConfig(useDefaultUI, serverJudge, ratingUIConfig, new IFeedbackListener() {
            @Override
            public void onFeedbackClick(String message) {
                JSONObject object = new JSONObject();
                BaseModule.add(object, "code", 0);
                BaseModule.add(object, "message", "feedback click");
                // The event carries only code 0 and fixed text; the message passed in by the
                // service is not included.
                GBridgeManager.sendEvent(mTunnel, FEEDBACK_CLICK, object);
            }
        });
        // Both the activity and the config are read at call time; the service decides which UI to
        // show from needShowDefaultDialog.
        ratingService.showRatingView(mGameApplication.getCurrentActivity(), config);

    }

    @GBridgeMethod(callName = "customViewShow")
    public void customViewShow() {
        SdkLog.v("SdkInteraction", "customViewShow");
        mPraiseDialogCallback.onDialogShow();
    }

    @GBridgeMethod(callName = "customViewDismiss")
    public void customViewDismiss() {
        SdkLog.v("SdkInteraction", "customViewDismiss");
        mPraiseDialogCallback.onDialogDismiss();
    }

    @GBridgeMethod(callName = "customViewPraise")
    public void customViewPraise() {
        SdkLog.v("SdkInteraction", "customViewPraise");
        mPraiseDialogCallback.onPraiseBtnClick();
    }

    @GBridgeMethod(callName = "customViewFeedback")
    public void customViewFeedback() {
        SdkLog.v("SdkInteraction", "customViewFeedback");
        mPraiseDialogCallback.onFeedbackBtnClick();
    }

    /**
     * Cancel and dismiss both forward onDialogDismiss, so the service cannot tell them apart.
     */
    @GBridgeMethod(callName = "customViewCancel")
    public void customViewCancel() {
        SdkLog.v("SdkInteraction", "customViewCancel");
        mPraiseDialogCallback.onDialogDismiss();
    }


    /**
     * An inner (non-static) class, so packageName can reach the module's application provider. It
     * wraps the options read in showPraiseView and hands feedback clicks to the listener.
     */
    private class RatingConfig implements IRatingConfig {
        private boolean mUserDefaultUI;
        private boolean mServerJudge;
        private RatingUIConfig mRatingUIConfig;
        private IFeedbackListener mListener;


        public RatingConfig(boolean useDefaultUI, boolean serverJudge, RatingUIConfig ratingUIConfig, IFeedbackListener listener) {
            mUserDefaultUI = useDefaultUI;
            mServerJudge = serverJudge;
            mRatingUIConfig = ratingUIConfig;
            mListener = listener;
        }

        @Override
        public void goToFeedback(@NotNull Context context, @NotNull String message) {
            mListener.onFeedbackClick(message);
        }

        @Override
        public boolean needShowDefaultDialog() {
            return mUserDefaultUI;
        }

        @NotNull
        @Override
        public IRatingUIConfig defaultUIConfig() {
            return mRatingUIConfig;
        }

        @Override
        public boolean serverJudge() {
            return mServerJudge;
        }

        @NotNull
        @Override
        public String packageName() {
            // The package name is read from the application on every call, not stored.
            return mGameApplication.getApplication().getPackageName();
        }
    }

    /**
     * Holds the four strings taken from the JSON config and returns them to the service's default
     * dialog unchanged.
     */
    private class RatingUIConfig extends IRatingUIConfig {
        private String mTitle;
        private String mSecondTitle;
        private String mPositiveBtnText;
        private String mNegativeBtnText;

        public RatingUIConfig(String title, String secondTitle, String positiveBtnText, String negativeBtnText) {
            mTitle = title;
            mSecondTitle = secondTitle;
            mPositiveBtnText = positiveBtnText;
            mNegativeBtnText = negativeBtnText;
        }

        public String getMainTitleString() {
            return mTitle;
        }

        public String getSecondTitleString() {
            return mSecondTitle;
        }

        public String getPositiveBtnText() {
            return mPositiveBtnText;
        }

        public String getNegativeBtnText() {
            return mNegativeBtnText;
        }
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
