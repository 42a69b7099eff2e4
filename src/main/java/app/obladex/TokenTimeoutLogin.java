/*
 * Restarts login after a token timeout by choosing the flow from the stored user type, after
 * setting the SDK login type to "history". Type 1 goes to visitor login. Types 5 through 10 go to
 * third-party authorization without the bind check and log a login event. Any other type only sets
 * the login type.
 */
package app.obladex;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import app.telvivel.AccountService2;
import app.telvivel.ServiceRegistry;

/**
 * 自动弹框登录，token过期导致弹框
 * 游客，各大渠道的 登录拉取为这一个模块
 */
public class TokenTimeoutLogin {

    public static void tokenTimeoutAuthLogin(final Activity activity, int userType) {
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("history");
        // A userType outside 1 and 5–10 matches no case, so no login starts, although the login
        // type has already been set.
        switch (userType) {
            case 1:
                LoginHelper.visitorLogin(activity);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10: {
                LoginHelper.thirdAuthLogin(activity, userType, false);
                // The event records the platform name for the type with the "history" source, the
                // same tag set above.
                AccountEventLogger.sendLogin(PlatformUtils.getPlatformNameByUserType(userType), 1, "",false, "", "history");
                break;
            }
            case 5: {
                // When the SDK config's channel op is "bsdkintl", AccountService2's sign-out runs
                // before type 5 is authorized again. A null config or a null service skips the
                // sign-out.
                if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null && ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp().equals("bsdkintl")) {
                    AccountService2 accountService2 = ServiceRegistry.getService(AccountService2.class);
                    if (accountService2 != null) {
                        accountService2.googleSignOut();
                    }
                }
                LoginHelper.thirdAuthLogin(activity, userType, false);
                AccountEventLogger.sendLogin(PlatformUtils.getPlatformNameByUserType(userType), 1, "",false, "", "history");
                break;

            }
        }

    }

}
