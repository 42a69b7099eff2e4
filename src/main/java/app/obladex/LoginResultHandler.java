/*
 * Reacts to Resource updates from login and visitor-bind requests. Both observers hide the
 * LoginActivity loading indicator on every non-LOADING status. On ERROR they toast a network
 * error, report failure and set is_auto_login to false. On a successful SUCCESS payload they stamp
 * ttUserId onto the user data, push it into LoginViewModel's live data, set is_auto_login true,
 * save the account and report success with elapsed time. An unsuccessful payload toasts its
 * message and reports failure. The activity is cast to LoginActivity, so callers must pass one.
 */
package app.obladex;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

public class LoginResultHandler {
    /**
     * Delegates with passwordLogin set to false.
     */
    public static void observerAccountLogin(@NonNull Resource<UserInfoResponse> accountResource, Activity activity, long ttUserId, int authId) {
        observerAccountLogin(accountResource, activity, ttUserId, false, authId);
    }

    public static void observerAccountLogin(@NonNull Resource<UserInfoResponse> accountResource, Activity activity, long ttUserId, boolean passwordLogin, int authId) {
        // start is taken at entry, so end - start later covers only this handler's own work up to
        // the success branch.
        long start = System.currentTimeMillis();
        // LOADING leaves the indicator alone; ERROR and SUCCESS both hide it when the activity is
        // still alive.
        if (accountResource.status != Resource.Status.LOADING) {
            if (activity != null && !activity.isFinishing()) {
                ((LoginActivity) activity).hideLoading();
            }
        }

        switch (accountResource.status) {
            case LOADING:
                break;
            case ERROR:
                Context applicationContext = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
                AccountLogger.showToast(applicationContext, applicationContext.getResources().getString(R.string.gsdk_account_network_error));
                if (accountResource != null) {
                    // Network-level errors are reported with the fixed code -3000.
                    reportLoginFailure("-3000", accountResource.message, authId, passwordLogin);
                }
                SpUtil.setSharedPreferences("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

                break;

            case SUCCESS:
                long end = System.currentTimeMillis();
                UserInfoResponse accountInfo = accountResource.data;
                // A SUCCESS resource with no payload returns silently: no toast, no preference
                // change and no monitor event.
                if (accountInfo == null) return;

                if (accountInfo.isSuccess()) {
                    //login Success
                    UserInfoData userInfo = accountInfo.data;
                    if (userInfo != null) {
                        // The ttUserId argument overwrites whatever the server data held, and the
                        // same object is written back into accountInfo.
                        userInfo.ttUserId = ttUserId;
                    }
                    accountInfo.data = userInfo;


                    if (activity != null && !activity.isFinishing()) {
                        // The LoginViewModel is scoped to the activity; LiveData.setValue requires
                        // the main thread, so this observer must run there.
                        ViewModelProviders.of(((LoginActivity) activity))
                                .get(LoginViewModel.class)
                                .getLoginLiveData()
                                .setValue(accountInfo);
                    }
                    SpUtil.setSharedPreferences("is_auto_login", true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                    if (accountInfo.data != null) {
                        LoginAccountStore loginAccountStore = new LoginAccountStore();
                        loginAccountStore.saveLoginAccount(accountInfo.data);
                    }

                    // userType 2 reports through the phone password or phone code monitors, picked
                    // by passwordLogin. Any other type uses the auth monitor, with a bind way
                    // derived from that user type.
                    if (userInfo != null && (userInfo.userType == 2)) {
                        if (passwordLogin) {
                            AccountMonitor.phonePasswordLoginSuccessMonitor(userInfo.userId, (end - start));
                        } else {
                            AccountMonitor.phoneCodeLoginSuccessMonitor(userInfo.userId, end - start);
                        }
                    } else if (userInfo != null && userInfo.userType != 2) {
                        if (userInfo != null) {
                            AccountMonitor.authLoginSuccessMonitor(userInfo.userId, getBindWayByUserType(userInfo.userType, passwordLogin), (end - start));
                        }
                    }
                } else {
                    String errorMsg = accountInfo.message;
                    if (!TextUtils.isEmpty(errorMsg)) {
                        AccountLogger.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), errorMsg);
                    }
                    SpUtil.setSharedPreferences("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                    // The int code is turned into a string here and parsed back with
                    // Integer.valueOf inside reportLoginFailure.
                    reportLoginFailure(accountInfo.code + "", accountInfo.message, authId, passwordLogin);
                }
                break;
        }
    }

    /**
     * Same flow as observerAccountLogin, but success and failure go to the visitor-bind monitors,
     * and the bind way comes from authId rather than the returned user type.
     */
    public static void observerBindVisitor(@NonNull Resource<UserInfoResponse> accountResource, Activity activity, long ttUserId, int authId, boolean passwordLogin) {
        long start = System.currentTimeMillis();
        if (accountResource.status != Resource.Status.LOADING) {
            if (activity != null && !activity.isFinishing()) {
                ((LoginActivity) activity).hideLoading();
            }
        }
        switch (accountResource.status) {
            case LOADING:
                break;
            case ERROR:
                Context applicationContext = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
                AccountLogger.showToast(applicationContext, applicationContext.getResources().getString(R.string.gsdk_account_network_error));
                if (accountResource != null) {
                    // -3000 is passed as both code arguments for network-level errors.
                    AccountMonitor.authVisitorBindFailMonitor(-3000, -3000, accountResource.message, getBindWayByUserType(authId, passwordLogin));
                }
                SpUtil.setSharedPreferences("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

                break;

            case SUCCESS:
                long end = System.currentTimeMillis();
                UserInfoResponse accountInfo = accountResource.data;
                if (accountInfo == null) return;

                if (accountInfo.isSuccess()) {
                    //login Success
                    UserInfoData userInfo = accountInfo.data;
                    if (userInfo != null) {
                        userInfo.ttUserId = ttUserId;
                    }
                    accountInfo.data = userInfo;

                    if (activity != null && !activity.isFinishing()) {
                        ViewModelProviders.of(((LoginActivity) activity))
                                .get(LoginViewModel.class)
                                .getLoginLiveData()
                                .setValue(accountInfo);
                    }
                    SpUtil.setSharedPreferences("is_auto_login", true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                    if (accountInfo.data != null) {
                        LoginAccountStore loginAccountStore = new LoginAccountStore();
                        loginAccountStore.saveLoginAccount(accountInfo.data);
                    }

                    if (userInfo != null) {
                        AccountMonitor.authVisitorBindSuccessMonitor(userInfo.userId, getBindWayByUserType(authId, passwordLogin), (end - start));
                    }

                    // Only CN flavor builds mark the visitor state as changed after a successful
                    // bind.
                    if (FlavorUtilKt.isCnFlavor()) {
                        VisitorManager.changeVisitorState(true);
                    }

                } else {
                    String errorMsg = accountInfo.message;
                    if (!TextUtils.isEmpty(errorMsg)) {
                        // Uses CustomToast2 here, where the login observer uses AccountLogger.
                        CustomToast2.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), errorMsg);
                    }
                    SpUtil.setSharedPreferences("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                    if (accountInfo != null) {
                        AccountMonitor.authVisitorBindFailMonitor(accountInfo.code, accountInfo.code, accountInfo.message, getBindWayByUserType(authId, passwordLogin));
                    }
                }

                break;
        }
    }


    /**
     * Maps a user type to a monitor label: (2, true) gives "password" and (2, false) gives
     * "verify_code". Other types are looked up through PlatformUtils, and an unknown type gives
     * "".
     */
    public static String getBindWayByUserType(int userType, boolean passwordLogin) {
        if (userType == 2) {
            if (passwordLogin) {
                return PlatformType.PASSWORD.getPlatformName();
            }
            return "verify_code";
        }
        PlatformType platformType = PlatformUtils.getPlatformByUserType(userType);
        if (platformType != null) {
            return platformType.getPlatformName();
        }
        return "";

    }


    /**
     * authId 2 with passwordLogin goes to the phone password monitor, authId 2 alone to the phone
     * code monitor, and anything else to the auth monitor. Codes come from "-3000" or an int
     * concatenation, so Integer.valueOf parses them; a non-numeric code would throw
     * NumberFormatException.
     */
    private static void reportLoginFailure(String code, String message, int authId, boolean passwordLogin) {
        if (authId == 2 && passwordLogin) {
            AccountMonitor.phonePasswordLoginFailMonitor(Integer.valueOf(code), code, message, "bsdk_bind_visitor_cancel_fail");
        } else if (authId == 2) {
            AccountMonitor.phoneCodeLoginFailMonitor(Integer.valueOf(code), code, message, "bsdk_bind_visitor_cancel_fail");
        } else {
            AccountMonitor.authLoginFailMonitor(Integer.valueOf(code), code, message, getBindWayByUserType(authId, false), "bsdk_bind_visitor_cancel_fail");
        }
    }


}
