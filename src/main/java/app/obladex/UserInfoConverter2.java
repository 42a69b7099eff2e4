/*
 * Static bridge that turns an SDK user object into its database form through the account manager
 * singleton.
 */
package app.obladex;

import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;

/**
 * The account manager's user conversion under the name the guest-release flow uses.
 */
public final class UserInfoConverter2 {
    /**
     * Private, so the class serves only its static method.
     */
    private UserInfoConverter2() {
    }

    public static UserInfoData invertTTUserInfoToUserInfoData(TTUserInfo ttUserInfo) {
        return AccountManager.getInstance().adapt(ttUserInfo);
    }
}
