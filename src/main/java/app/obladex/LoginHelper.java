/*
 * Starts history logins from an activity, either through third-party authorization or as a
 * visitor. thirdAuthLogin shows the LoginActivity loading indicator and asks the authorization
 * service to authorize with the platform mapped from the user type. Its listener then hides the
 * indicator, posts a UserInfoResponse to the activity's shared LoginViewModel login LiveData, and
 * records in shared preferences whether auto login is on. visitorLogin observes the activity's
 * visitor-login result, hands it back to the activity, and then triggers the visitor login.
 */
package app.obladex;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

public class LoginHelper {


    public static void thirdAuthLogin(final Activity activity, int userType, boolean isCheckBind) {
        // Loading UI is touched only for a LoginActivity that is not finishing. Other activities
        // are still authorized but show no indicator.
        if (activity != null && !activity.isFinishing() && activity instanceof LoginActivity) {
            LoginActivity loginActivity = (LoginActivity) activity;
            loginActivity.showLoading();
        }
        LoginMethod.AuthListener authListener = new LoginMethod.AuthListener() {
            @Override
            public void onSuccess(UserInfoResponse userInfoResponse) {
                if (activity != null && !activity.isFinishing() && activity instanceof LoginActivity) {
                    LoginActivity loginActivity = (LoginActivity) activity;
                    loginActivity.hideLoading();
                }
                // Posts only when the activity can host the view model; the flag below is set either way.
                if (activity instanceof FragmentActivity) {
                    ViewModelProviders.of((FragmentActivity) activity)
                            .get(LoginViewModel.class)
                            .getLoginLiveData()
                            .setValue(userInfoResponse);
                }
                // A success turns the is_auto_login preference on, written with the application
                // context rather than the activity.
                SpUtil.setSharedPreferences("is_auto_login", true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String tips) {
                // Delegates to the userId overload with -1, which means no UserInfoData is
                // attached. That overload already hides the loading indicator, so the check below
                // repeats it.
                onFailed(errorCode, errorMsg, -1L);
                if (activity != null && !activity.isFinishing() && activity instanceof LoginActivity) {
                    LoginActivity loginActivity = (LoginActivity) activity;
                    loginActivity.hideLoading();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, long userId) {
                if (activity != null && !activity.isFinishing() && activity instanceof LoginActivity) {
                    LoginActivity loginActivity = (LoginActivity) activity;
                    loginActivity.hideLoading();
                }

                // Failures go out on the same login LiveData as successes, as a response whose
                // code and message carry the error. For example, onFailed(-1, "x", 42) posts code
                // -1 with data.ttUserId set to 42.
                UserInfoResponse userInfoResponse = new UserInfoResponse();
                userInfoResponse.code = errorCode;
                userInfoResponse.message = errorMsg;
                if (userId != -1) {
                    UserInfoData userInfoData = new UserInfoData();
                    userInfoData.ttUserId = userId;
                    userInfoResponse.data = userInfoData;
                }

                if (activity instanceof FragmentActivity) {
                    ViewModelProviders.of((FragmentActivity) activity).get(LoginViewModel.class).getLoginLiveData().setValue(userInfoResponse);
                }
                // Any failure turns the is_auto_login preference off.
                SpUtil.setSharedPreferences("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            }
        };

        // The login source is passed as the fixed "history" tag, and isCheckBind is passed through
        // unchanged.
        AuthorizeProvider.provideAuthorizeService().authorize(activity, PlatformUtils.getPlatformByUserType(userType), authListener, "history", isCheckBind);
    }


    /**
     * Does nothing unless activity is a LoginActivity that is not finishing and has a non-null
     * view model.
     */
    public static void visitorLogin(Activity activity) {
        if (activity != null && !activity.isFinishing() && activity instanceof LoginActivity) {
            LoginActivity loginActivity = (LoginActivity) activity;
            LoginViewModel loginViewModel = ((LoginActivity) activity).getLoginViewModel();
            if (loginViewModel != null) {
                // The observer is tied to the activity's lifecycle and passes each visitor-login
                // result to the activity's visitorLoginResult.
                loginViewModel.visitorLoginInfo()
                        .observe(loginActivity,
                                new Observer<Resource<UserInfoResponse>>() {
                                    @Override
                                    public void onChanged(@Nullable Resource<UserInfoResponse> userInfoResponseResource) {
                                        ((LoginActivity) activity).visitorLoginResult(userInfoResponseResource);
                                    }
                                }
                        );
                // Starts the visitor login with isAutoLogin set to false.
                loginViewModel.startVisitorLogin(false);

            }

        }
    }
}
