/*
 * Builds the account module's network and authorization error responses, shows a network-error
 * toast, and classifies server error codes. Each message string is read from the application
 * context's resources through the main internal service.
 */
package app.obladex;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

public class NetworkErrorUtil {
    public static void showNetworkErrorToast() {
        // AccountLogger is initialised with the app context on every call, before the toast is
        // shown.
        AccountLogger.init(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        AccountLogger
                .showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),
                        getResourceString(R.string.gsdk_account_network_error));
    }

    public static UserInfoResponse failWithNetWorkError() {
        UserInfoResponse response = new UserInfoResponse();
        // Responses from this method carry code -3000 together with the localized network-error
        // text.
        response.code = -3000;
        response.message = getResourceString(R.string.gsdk_account_network_error);
        return response;
    }

    public static UserInfoResponse authTriFailure(String errorMsg) {
        UserInfoResponse response = new UserInfoResponse();
        // Carries the caller's message unchanged under code -100001.
        response.code = -100001;
        response.message = errorMsg;
        return response;
    }

    private static String getResourceString(int resId) {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(resId);
    }

    public static boolean isNeedBindVisitor(int errorCode) {
        // Returns true only for -1011; every other code returns false.
        if (errorCode == -1011) {
            return true;
        }
        return false;
    }

    /**
     * 判断token错误
     */
    public static boolean isTokenError(int errorCode) {
        // -1002, -1003 and -1004 count as token errors; any other code, for example -1005, does
        // not.
        switch (errorCode) {
            case -1004:
            case -1003:
            case -1002:
                return true;
            default:
                return false;

        }
    }

}
