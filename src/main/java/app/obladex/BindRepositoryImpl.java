/*
 * Sends bind and unbind requests to the account management API and returns each one as a LiveData
 * of Resource<UserInfoResponse>. One Retrofit client, built when the instance is created for
 * ChannelConstants.BSDK_SERVER_URL, serves every request of that instance. Each call wraps the API
 * call in a new NetworkOnlyBoundResource, so every call gives a separate stream and sends a
 * separate request.
 */
package app.obladex;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkOnlyBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.sdk.module.account.api.AccountManagementApi;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;

public class BindRepositoryImpl implements BindRepository {

    private final IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL);

    @Override
    public LiveData<Resource<UserInfoResponse>> bindOrChangeBind(HashMap<String, Object> params) {

        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                // Passes true as the first argument and hands on the caller's map as it is; the
                // unbind call below has the same shape.
                return retrofit.create(AccountManagementApi.class).bindOrChangeBind(true, params);
            }
        }.asLiveData();

    }

    @Override
    public LiveData<Resource<UserInfoResponse>> unBind(HashMap<String, Object> params) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                return retrofit.create(AccountManagementApi.class).unBind(true, params);
            }
        }.asLiveData();
    }
}
