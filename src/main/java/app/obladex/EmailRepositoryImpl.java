/*
 * Sends the two email-linking requests to the server. Each is a NetworkOnlyBoundResource whose
 * createCall builds a form map and calls AssociatedMailboxApi through a Retrofit client created
 * once for the channel server URL. Both requests carry the current user's token, so a user must be
 * logged in.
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
import com.bytedance.ttgame.sdk.module.account.api.AssociatedMailboxApi;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;

public class EmailRepositoryImpl implements EmailRepository {

    private final IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL);


    @Override
    public LiveData<Resource<UserInfoResponse>> sendEmailCode(String email) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                HashMap<String, String> params = new HashMap<>();
                params.put("email", email);
                // The token is read when createCall builds the request, not when sendEmailCode is
                // called. If getTTUserInfo() returns null, this line throws NullPointerException.
                params.put("token", AccountManager.getInstance().getTTUserInfo().getToken());
                return retrofit.create(AssociatedMailboxApi.class).sendEmailCode(true, params);
            }
        }.asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfoResponse>> bindEmail(String code) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                HashMap<String, String> params = new HashMap<>();
                // This uses the same token lookup as sendEmailCode, so each request is tied to
                // whichever user is logged in when that request is built.
                params.put("token", AccountManager.getInstance().getTTUserInfo().getToken());
                params.put("code", code);
                return retrofit.create(AssociatedMailboxApi.class).bindEmail(true, params);
            }
        }.asLiveData();
    }
}
