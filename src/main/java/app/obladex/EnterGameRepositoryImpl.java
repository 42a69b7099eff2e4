/*
 * Performs the repeat-login request for a stored account, in a standard form and a Cn form. Each
 * is returned as LiveData from a NetworkOnlyBoundResource whose createCall copies fields from the
 * given UserInfoData into a parameter map. Both requests go through one Retrofit instance created
 * in the constructor for the SDK server URL.
 */
package app.obladex;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkOnlyBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoDao;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;

import timber.log.Timber;

public class EnterGameRepositoryImpl implements EnterGameRepository {


    private UserInfoDao userInfoDao;
    private final IRetrofit retrofit;

    /**
     * A failing user-info DAO lookup is caught and logged, which leaves userInfoDao null. The
     * Retrofit setup after it is outside the try, so a failure there still aborts construction.
     */
    public EnterGameRepositoryImpl() {
        try {
            userInfoDao = ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao();
        } catch (Exception e) {
            e.printStackTrace();
            Timber.tag("gsdk").e(e);
        }

        retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL);

    }


    @Override
    public LiveData<Resource<UserInfoResponse>> secondEnterGame(UserInfoData userInfo) {


        return new NetworkOnlyBoundResource<UserInfoResponse>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                HashMap<String, Object> parameters = new HashMap<>();

                // Token, user type and user id come straight from the stored account. A null
                // userInfo throws here, inside createCall.
                parameters.put("token", userInfo.token);
                parameters.put("user_type", userInfo.userType);
                parameters.put("user_id", userInfo.userId);

                // Login id and ui flag are read from the config service each time createCall runs;
                // they are not cached.
                parameters.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                parameters.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
                parameters.put("is_sc_login", userInfo.isScLogin);
                // User type 1 is the value visitorLogin sends. The UUID helper runs only for such
                // accounts, and it runs before the request is created; any other type skips it.
                if (userInfo.userType==1){
                    UuidHelper.handleUUIDStuff(userInfo);
                }

                AccountApi api = retrofit.create(AccountApi.class);
                return api.secondLogin(true, parameters);
            }


        }.asLiveData();


    }

    @Override
    public LiveData<Resource<UserInfoResponse>> secondEnterGameCn(UserInfoData userInfo) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                HashMap<String, Object> parameters = new HashMap<>();

                // Builds the same map as secondEnterGame minus is_sc_login. It never calls the
                // UUID helper, even for user type 1.
                parameters.put("token", userInfo.token);
                parameters.put("user_type", userInfo.userType);
                parameters.put("user_id", userInfo.userId);

                parameters.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                parameters.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());

                AccountApi api = retrofit.create(AccountApi.class);
                return api.secondLoginCn(true, parameters);
            }


        }.asLiveData();
    }
}
