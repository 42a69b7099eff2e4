/*
 * Turns account responses into TTUserInfoResult objects for callers and keeps the SDK's user
 * headers in step with the current user.
 */
package app.obladex;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

public class UserInfoConverter {

    public TTUserInfoResult convertToTTUserInfo(UserInfoResponse userInfoResponse) {
        TTUserInfoResult result = new TTUserInfoResult();
        // data comes from AccountManager's current user rather than from userInfoResponse; only
        // code and message are taken from the response.
        result.data = AccountManager.getInstance().getTTUserInfo();
        result.code = userInfoResponse.code;
        result.message = userInfoResponse.message;
        return result;
    }

    public TTUserInfoResult errorData(int code, String message) {
        TTUserInfoResult ttUserInfoResult = new TTUserInfoResult();
        // Error results carry an empty TTUserInfo rather than null data.
        ttUserInfoResult.data = new TTUserInfo();
        ttUserInfoResult.code = code;
        ttUserInfoResult.message = message;
        return ttUserInfoResult;
    }

    public void updateHeaders(UserInfoData userInfoData) {
        // A null user resets the config's user info; otherwise only userId is stored. In both
        // cases the log headers are refreshed afterwards so they reflect the change.
        if (userInfoData == null) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).resetUserInfo();
        } else {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setsUserId(userInfoData.userId);
        }

        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
    }

}
