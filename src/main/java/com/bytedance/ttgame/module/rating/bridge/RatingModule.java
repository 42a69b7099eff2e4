/*
 * Connects a game to the app-rating service through a bridge tunnel. showPraiseView reads a JSON
 * config, builds a RatingConfig, and passes it with the current activity to the IRatingService
 * looked up from ServiceManager. With the default UI turned off, it registers a callback. When the
 * service shows the custom UI, that callback stores the dialog callback from CustomDialogManager
 * and sends a show event over the tunnel. The customView* bridge methods then pass the game's UI
 * actions to that stored callback, so they only work after that capture has happened. Feedback
 * clicks are sent back as tunnel events.
 */
package com.bytedance.ttgame.module.rating.bridge;

import android.content.Context;

import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.rating.api.IRatingService;
import com.bytedance.ttgame.module.rating.api.callback.CustomDialogManager;
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog;
import com.bytedance.ttgame.module.rating.api.callback.IRatingDialogCallback;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;
import com.bytedance.ttgame.module.rating.api.configration.IRatingUIConfig;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 应用评分组件 GameSDK Tunnel
 */
public class RatingModule implements BaseModule {
  /**
   * Gives the current activity that the rating view is shown on, and the application whose package
   * name RatingConfig reports.
   */
  private IApplicationProvider mGameApplication;

  /**
   * Assigned only inside onCustomRatingShow. Every customView* method dereferences it, so those
   * methods must run after the service has shown the custom UI.
   */
  private IRatingDialogCallback mPraiseDialogCallback;

  /**
   * Tunnel name used for every event registration and send, and returned by getBridgeTunnel.
   */
  private String mTunnel;

  /**
   * Event name used to tell the game that its own rating UI should be shown.
   */
  private static final String CUSTOMER_VIEW_SHOW = "requestCPAPPRateUIShowEvent";

  /**
   * Event name sent when the rating flow asks for feedback.
   */
  private static final String FEEDBACK_CLICK = "requestFeedbackBtnClickResult";

  public RatingModule(String tunnel, IApplicationProvider gameApplication) {
    this.mTunnel = tunnel;
    this.mGameApplication = gameApplication;
  }

  /**
   * 展示应用评分界面
   */
  @GBridgeMethod(callName = "requestShowRatingView")
  public void showPraiseView(@GBridgeParam("configInfo") JSONObject configInfo,
      @GBridgeParam GBridgeContext bridgeContext) {
    SdkLog.v("SdkInteraction", "showPraiseView");

    // The service is looked up on every call. In custom mode it is used twice: once to register
    // the callback, then once to show the view.
    IRatingService ratingService =
        ServiceManager.get().getService(IRatingService.class);

    // Stays null in custom-UI mode, so RatingConfig then receives a null UI config.
    IRatingUIConfig uiConfig = null;
    // Missing keys fall back to the default UI on and server judging off. For example, an empty {}
    // config gives the default UI, and each optString below returns an empty string.
    boolean useDefaultUI = configInfo.optBoolean("useDefaultUI", true);
    boolean isServerJudge = configInfo.optBoolean("serverJudge", false);

    if (useDefaultUI) {
      String title = configInfo.optString("title");
      String secondTitle = configInfo.optString("secondTitle");
      String positiveBtnText = configInfo.optString("positiveBtnText");
      String negativeBtnText = configInfo.optString("negativeBtnText");
      uiConfig = new RatingUIConfig(title, secondTitle, positiveBtnText, negativeBtnText);

    } else {
      // Registered before the callback is handed to the service, so the event exists by the time
      // onCustomRatingShow sends it.
      GBridgeManager.registerEvent(mTunnel, CUSTOMER_VIEW_SHOW);
      ICustomRatingDialog callback = new ICustomRatingDialog() {
        @Override public void onCustomRatingShow() {
          // Captured before customViewShow runs on the next line, because customViewShow
          // dereferences this field.
          mPraiseDialogCallback =
              CustomDialogManager.Companion.getInstance().getIPraiseDialogCallback();
          // Fires onDialogShow straight away for the custom UI, before the game is notified.
          customViewShow();

          JSONObject customViewShowEvent = new JSONObject();
          BaseModule.add(customViewShowEvent, "code", 0);
          BaseModule.add(customViewShowEvent, "message", "show cp app rate ui");
          // Sends {"code":0,"message":"show cp app rate ui"} on the tunnel.
          GBridgeManager.sendEvent(mTunnel, CUSTOMER_VIEW_SHOW, customViewShowEvent);
        }
      };
      ratingService.setCustomUICallback(callback);
    }

    // Registered in both modes, because the feedback listener below is always attached.
    GBridgeManager.registerEvent(mTunnel, FEEDBACK_CLICK);

    RatingConfig config =
        new RatingConfig(useDefaultUI, isServerJudge, (RatingUIConfig) uiConfig,
            new IFeedbackListener() {
              // The rating string is not put into the event. The payload is always
              // {"code":0,"message":"feedback click"}.
              @Override public void onFeedbackClick(String rating) {
                JSONObject feedbackBtnClickEvent = new JSONObject();
                BaseModule.add(feedbackBtnClickEvent, "code", 0);
                BaseModule.add(feedbackBtnClickEvent, "message", "feedback click");
                GBridgeManager.sendEvent(mTunnel, FEEDBACK_CLICK, feedbackBtnClickEvent);
              }
            });
    // Uses whatever activity the provider reports as current at the time of the call.
    ratingService.showRatingView(mGameApplication.getCurrentActivity(), config);
  }

  /**
   * 开发者自定义评分界面的展示时机
   */
  @GBridgeMethod(callName = "customViewShow")
  public void customViewShow() {
    SdkLog.v("SdkInteraction", "customViewShow");
    mPraiseDialogCallback.onDialogShow();
  }

  /**
   * 开发者自定义评分界面的关闭时机
   */
  @GBridgeMethod(callName = "customViewDismiss")
  public void customViewDismiss() {
    SdkLog.v("SdkInteraction", "customViewDismiss");
    mPraiseDialogCallback.onDialogDismiss();
  }

  /**
   * 开发者自定义评分界面点击评分按钮
   */
  @GBridgeMethod(callName = "customViewPraise")
  public void customViewPraise() {
    SdkLog.v("SdkInteraction", "customViewPraise");
    mPraiseDialogCallback.onPraiseBtnClick();
  }

  /**
   * 开发者自定义评分界面点击反馈问题按钮
   */
  @GBridgeMethod(callName = "customViewFeedback")
  public void customViewFeedback() {
    SdkLog.v("SdkInteraction", "customViewFeedback");
    mPraiseDialogCallback.onFeedbackBtnClick();
  }

  /**
   * 开发者自定义评分界面点击取消按钮
   */
  @GBridgeMethod(callName = "customViewCancel")
  public void customViewCancel() {
    SdkLog.v("SdkInteraction", "customViewCancel");
    // Cancel reports the same onDialogDismiss as customViewDismiss, so the service cannot tell the
    // two apart.
    mPraiseDialogCallback.onDialogDismiss();
  }

  @Override public String getBridgeTunnel() {
    return mTunnel;
  }

  /**
   * Lets RatingConfig report feedback requests back to showPraiseView's event sender without
   * knowing about the tunnel.
   */
  private interface IFeedbackListener {
    void onFeedbackClick(String rating);
  }

  /**
   * 评分配置
   */
  private class RatingConfig implements IRatingConfig {
    private boolean mUserDefaultUI;

    private boolean mServerJudge;

    private RatingUIConfig mRatingUIConfig;

    private IFeedbackListener mListener;

    public RatingConfig(boolean userDefaultUI, boolean serverJudge,
        RatingUIConfig ratingUIConfig, IFeedbackListener listener) {
      this.mUserDefaultUI = userDefaultUI;
      this.mServerJudge = serverJudge;
      this.mRatingUIConfig = ratingUIConfig;
      this.mListener = listener;
    }

    /**
     * The context is ignored, and the issue type is passed on as the listener's rating argument.
     */
    @Override public void goToFeedback(@NotNull Context context, @NotNull String issueType) {
      mListener.onFeedbackClick(issueType);
    }

    @Override public boolean needShowDefaultDialog() {
      return mUserDefaultUI;
    }

    /**
     * Returns the object showPraiseView passed in, which is null when the custom UI is used.
     */
    @NotNull @Override public IRatingUIConfig defaultUIConfig() {
      return mRatingUIConfig;
    }

    @Override public boolean serverJudge() {
      return mServerJudge;
    }

    @NotNull @Override public String packageName() {
      // Read from the application on each call rather than stored.
      return mGameApplication.getApplication().getPackageName();
    }
  }

  /**
   * 评分界面配置
   */
  private class RatingUIConfig extends IRatingUIConfig {
    private String mTitle;

    private String mSecondTitle;

    private String mPositiveBtnText;

    private String mNegativeBtnText;

    /**
     * Holds the four strings read from configInfo; any key absent from the JSON arrives here as an
     * empty string.
     */
    public RatingUIConfig(String title, String secondTitle, String positiveBtnText, String negativeBtnText) {
      this.mTitle = title;
      this.mSecondTitle = secondTitle;
      this.mPositiveBtnText = positiveBtnText;
      this.mNegativeBtnText = negativeBtnText;
    }

    @NotNull @Override public String getMainTitleString() {
      return mTitle;
    }

    @NotNull @Override public String getSecondTitleString() {
      return mSecondTitle;
    }

    @NotNull @Override public String getPositiveBtnText() {
      return mPositiveBtnText;
    }

    @NotNull @Override public String getNegativeBtnText() {
      return mNegativeBtnText;
    }
  }
}
