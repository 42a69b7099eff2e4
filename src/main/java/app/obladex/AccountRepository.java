/*
 * Declares the account operations: visitor login, account login and its Cn form, visitor status
 * lookup, and saving a logged-in account. Each network operation returns a LiveData of a
 * Resource-wrapped response.
 */
package app.obladex;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;

import java.util.HashMap;

public interface AccountRepository {
    /**
     * cachedVisitor may be null. The implementation sends isCreate as is_create 1 or 0.
     */
    LiveData<Resource<UserInfoResponse>> visitorLogin(boolean isCreate, @Nullable UserInfoData cachedVisitor );

    void saveLoginAccount(UserInfoData userInfoData);

    LiveData<Resource<UserInfoResponse>> accountLogin(HashMap<String, Object> parameters);

    LiveData<Resource<VisitorStatusResponse>> visitorStatus();

    LiveData<Resource<UserInfoResponse>> accountLoginCn(HashMap<String, Object> parameters);
}
