/*
 * Both calls take a free-form parameter map and return LiveData of a Resource that wraps the
 * server's user-info response, so callers observe the result rather than wait for it.
 */
package app.obladex;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.HashMap;

/**
 * Binding a platform to the account (sdk/bind/do_v3, also forced) and unbinding it (sdk/bind/unbind).
 */
public interface BindRepository {
    LiveData<Resource<UserInfoResponse>> bindOrChangeBind(HashMap<String, Object> params);

    LiveData<Resource<UserInfoResponse>> unBind(HashMap<String, Object> params);
}
