/*
 * Sends a visitor-bind request through MobileBindVisitorApi and returns the result as LiveData of
 * a NetworkOnlyBoundResource. The Retrofit instance is built once in the constructor for the SDK
 * server URL.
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
import com.bytedance.ttgame.sdk.module.account.api.MobileBindVisitorApi;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;

public class VisitorBindRepositoryImpl implements  VisitorBindRepository{
    /**
     * Assigned only in the constructor and reused for every bind request.
     */
    private IRetrofit retrofit;
    public VisitorBindRepositoryImpl(){
        retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL);
    }
    @Override
    public LiveData<Resource<UserInfoResponse>> bindVisitor(int userType) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                MobileBindVisitorApi api = retrofit.create(MobileBindVisitorApi.class);
                // The map holds only user_type, taken from the caller. It is typed Integer, unlike
                // the Object maps the account repositories use.
                HashMap<String, Integer> parameters = new HashMap<>();
                parameters.put("user_type", userType);

                return api.bindVisitor(true, parameters);
            }
        }.asLiveData();
    }
}
