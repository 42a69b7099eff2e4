/*
 * Defines the login buttons as enum constants and runs what a tap does. The tap overload of
 * onClickAction first sends the user to the agreement screen if needed, then shows loading, logs
 * the click and resolves any old session through LogoutManager. Only on logout success does
 * performClickAction call the shared AuthProvider and post the response to LoginViewModel's
 * LiveData on the LoginActivity. The AuthListener overload skips those steps and hands results
 * straight to the caller, and More replaces the whole tap with navigation.
 */
package app.obladex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.LoginMainFragment;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.ArrayList;

import app.tt_sdk_common.LoadingCapable;

/**
 * Each login button on the login screen, with its icon, display label and the platform it
 * authorizes against. Only More has no platform and overrides the click action.
 */
public enum LoginMethod {
    /**
     * The label is what getName shows and can differ from the constant's name: Gmail shows
     * "Google" and authorizes against PlatformType.Google.
     */
    Tiktok(R.drawable.icon_tiktok, "Tiktok", PlatformType.Tiktok),
    Facebook(R.drawable.icon_facebook, "Facebook", PlatformType.Facebook),
    Gmail(R.drawable.icon_gmail, "Google", PlatformType.Google),
    Kakao(R.drawable.icon_kakao, "Kakao Talk", PlatformType.Kakao),
    VK(R.drawable.icon_vk, "VK", PlatformType.Vk),
    Twitter(R.drawable.icon_twitter, "Twitter", PlatformType.Twitter),
    Line(R.drawable.icon_line, "Line", PlatformType.Line),
    /**
     * Has a null platform, so it must never reach the base onClickAction's else branch or
     * performClickAction, which call getPlatform().getPlatformName().
     */
    More(R.drawable.icon_more, "More", null) {

        @Override
        public void onClickAction(View v, int position) {
            try {
                // Sets a static field on LoginMainFragment before navigating, so the next screen
                // can read where the user came from.
                LoginMainFragment.source = "more_options";
                // The bundle's source value, "home", is separate from the "more_options" written
                // to the static field just above.
                Bundle bundle = new Bundle();
                bundle.putString("source", "home");
                // Navigation throws if the view is not inside a NavHost; the exception is logged
                // and the click does nothing.
                Navigation.findNavController(v).navigate(R.id.action_login_main_to_more, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * These three fields are written only by the constructor.
     */
    private int icon;
    private String label;
    private PlatformType platform;

    public PlatformType getPlatform() {
        return platform;
    }

    LoginMethod(int icon, String label, PlatformType type) {
        this.icon = icon;
        this.label = label;
        platform = type;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Returns the display label, not name(): Gmail gives "Google", while Line gives "Line".
     */
    public String getName() {
        return label;
    }


    /**
     * Until the protocol-agreement flag is stored as "true", any click opens the agreement screen
     * instead of logging in. Once agreed, any existing session is resolved through LogoutManager
     * first, and only then does authorization start.
     */
    public void onClickAction(View v, int position) {
        // 需要协议授权
        if (platform!=null){
            // authType is a static field on LoginActivity and is written before the agreement
            // check, so it is set even when the click ends on the protocol screen.
            LoginActivity.authType = PlatformUtils.getUserType(platform);
        }
        // The helper both tests the flag and opens the agreement screen, so a true answer means
        // the screen was shown and the tap ends here.
        if (!openProtocolIfNotAgreed(v)) {
            // The null check comes only after the agreement branch, which also passes v to
            // findNavController.
            if (v == null || v.getContext() == null) {
                return;
            }
            // The loading indicator appears only when the context implements LoadingCapable; any
            // other context shows none.
            if (v.getContext() instanceof LoadingCapable) {
                ((LoadingCapable) v.getContext()).showLoading();
            }
            // Throws a NullPointerException for More, whose platform is null.
            AccountEventLogger.sendLoginClick(getPlatform().getPlatformName(), false, null);
            // Authorization waits on the logout step and runs only from logoutSuccess.
            LogoutManager.judgeLogout(new LogoutManager.LogoutCallback() {
                @Override
                public void logoutSuccess() {
                    // The qualified this is needed because a bare this here is the LogoutCallback;
                    // the call goes to the tapped constant.
                    LoginMethod.this.performClickAction(v, position);
                }

                @Override
                public void logoutFailed() {
                    // On logout failure only the loading indicator is hidden, and no login is
                    // attempted.
                    if (v.getContext() instanceof LoadingCapable) {
                        ((LoadingCapable) v.getContext()).hideLoading();
                    }
                }
            });
        }
    }

    /**
     * Until the protocol-agreement flag is stored as "true", opens the agreement screen from v's
     * navigation host and answers true; answers false once agreed.
     */
    public static boolean openProtocolIfNotAgreed(View v) {
        // With nothing stored, the default "false" applies, so the agreement screen opens.
        String string = SharedPrefsManager.get("Login", "key_cb_agree_protocol", "false");
        ICloudService iCloudService = ModuleManager.INSTANCE.getService(ICloudService.class);
        // Boolean.valueOf is true only for "true", ignoring case; any other stored value counts as
        // not agreed.
        if (Boolean.valueOf(string)) {
            return false;
        }
        ProtocolInfo protocolInfo = new ProtocolInfo();
        // Titles come from the app context's string resources and URLs from the cloud service,
        // both read at tap time.
        protocolInfo.protocolTitle = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_user_agree);
        protocolInfo.protocolUrl = iCloudService.userProtocolUrl();
        ProtocolInfo protocolInfo2 = new ProtocolInfo();
        protocolInfo2.protocolTitle = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_privacy_policy);
        protocolInfo2.protocolUrl = iCloudService.privatePolicyUrl();
        // Order matters: the user agreement comes first and the privacy policy second in the
        // list passed under "protocol_info".
        ArrayList arrayList = new ArrayList();
        arrayList.add(protocolInfo);
        arrayList.add(protocolInfo2);
        Bundle bundle = new Bundle();
        // ArrayList is Serializable, which putSerializable requires.
        bundle.putSerializable("protocol_info", arrayList);
        try {
            // A failed navigation is only printed; the method still answers true, so the tap stays
            // blocked.
            Navigation.findNavController(v).navigate(R.id.action_login_main_to_protocol, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Starts platform authorization and posts the result, success or failure, to the
     * LoginViewModel login LiveData. It also stores is_auto_login as true on success and false on
     * failure. It assumes v's context is a LoginActivity.
     */
    public void performClickAction(View v, int position) {
        // The login event goes out before authorization starts, with 0 and empty strings for the
        // middle arguments and the login type read from the config service.
        AccountEventLogger.sendLogin(getPlatform().getPlatformName(), 0, "", false, "", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
        // The view's context must be an Activity for this cast, and a LoginActivity for the casts
        // in the callbacks below.
        AuthorizeProvider.provideAuthorizeService().authorize((Activity) v.getContext(), getPlatform(), new AuthListener() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                // setValue is LiveData's main-thread setter, so this callback must arrive on the
                // main thread.
                ViewModelProviders.of((LoginActivity) v.getContext()).get(LoginViewModel.class).getLoginLiveData().setValue(response);
                // The preference is written through the application context rather than the
                // activity.
                SpUtil.setSharedPreferences("is_auto_login", true, v.getContext().getApplicationContext());
            }

            @Override
            public void onFailed(int code, String msg, String detail) {
                // Forwards to the userId overload with -1, the value that means no user id is
                // known.
                onFailed(code, msg, -1L);
            }

            @Override
            public void onFailed(int code, String msg, long userId) {
                // Failures get a fresh response of the same type, so one LiveData delivers both
                // outcomes and observers must tell them apart by code.
                UserInfoResponse loginFailResponse = new UserInfoResponse();
                loginFailResponse.code = code;
                loginFailResponse.message = msg;
                // A user id is attached only when the platform reported one; -1 leaves data unset.
                if (userId != -1L) {
                    UserInfoData userInfoData = new UserInfoData();
                    userInfoData.ttUserId = userId;
                    loginFailResponse.data = userInfoData;
                }
                ViewModelProviders.of((LoginActivity) v.getContext()).get(LoginViewModel.class).getLoginLiveData().setValue(loginFailResponse);
                SpUtil.setSharedPreferences("is_auto_login", false, v.getContext().getApplicationContext());
            }
        }, "normal", true);
    }

    /**
     * Runs authorization with a caller-supplied listener, skipping the agreement check, the logout
     * step and the LiveData posting. It returns quietly if the view or its context is null.
     */
    public void onClickAction(View v, AuthListener listener) {
        // Unlike the tap path, this overload neither sets LoginActivity.authType nor logs any
        // event.
        if (v == null || v.getContext() == null) {
            return;
        }
        // Calls the four-argument authorize, without the trailing true that performClickAction
        // passes.
        AuthorizeProvider.provideAuthorizeService().authorize((Activity) v.getContext(), getPlatform(),
                listener, "normal");
    }

    public interface AuthListener {
        void onSuccess(UserInfoResponse response);

        void onFailed(int code, String msg, String detail);

        /**
         * Default does nothing, so listeners that only implement the String overload ignore
         * failures reported with a user id.
         */
        default void onFailed(int code, String msg, long userId) {
        }
    }

    public interface StringCallback {
        void onSuccess(String result);

        void onFail(String errMsg);
    }

    /**
     * Adds nothing to AuthListener, so it is accepted wherever an AuthListener is expected.
     */
    public interface ExtendedAuthListener extends AuthListener {
    }
}
