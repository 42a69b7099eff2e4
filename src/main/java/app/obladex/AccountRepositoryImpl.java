/*
 * Implements the account calls over one Retrofit instance, built in the constructor for the SDK
 * server URL. Each login or status method returns the LiveData of an anonymous
 * NetworkOnlyBoundResource. Its createCall builds the parameters and makes the AccountApi request,
 * and callers observe that LiveData for the Resource result. saveLoginAccount is the only method
 * that writes locally: it hands a database insert to a background executor and returns at once.
 */
package app.obladex;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkOnlyBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;

import timber.log.Timber;

public class AccountRepositoryImpl implements AccountRepository {
    /**
     * Every request this repository makes shares this instance. It is created once, so all calls
     * go to the same base URL.
     */
    private final IRetrofit retrofit;

    public AccountRepositoryImpl() {

        retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL);
    }

    @Override
    public LiveData<Resource<UserInfoResponse>> visitorLogin(boolean isCreate, @Nullable UserInfoData cachedVisitor) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {


            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                // Visitor login always sends user_type 1, plus the login id and ui flag from the
                // SDK config service. is_create maps true to 1 and false to 0.
                HashMap<String, Object> parameters = new HashMap<>();
                parameters.put("user_type", 1);
                parameters.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                parameters.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
                parameters.put("is_create", isCreate ? 1 : 0);

                // Runs before the request is issued, with the same flag and the possibly null
                // cached visitor the caller passed in.
                UuidHelper.handleUUIDStuff(isCreate, cachedVisitor);
                AccountApi api = retrofit.create(AccountApi.class);
                return api.visitorLogin(true, parameters);
            }


        }.asLiveData();
    }

    @Override
    public void saveLoginAccount(final UserInfoData userInfo) {
        // The insert runs on the shared AsyncTask thread pool. This method returns before the row
        // is written, and the caller gets no completion signal.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Inserts what clone() returns rather than the caller's instance. Any
                    // exception, including a failed service lookup, is printed and logged under
                    // the gsdk tag and then dropped.
                    ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao().insertUserInfo(userInfo.clone());
                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.tag("gsdk").e(e);
                }
            }

        });
    }

    @Override
    public LiveData<Resource<UserInfoResponse>> accountLogin(HashMap<String, Object> parameters) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {


            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                AccountApi api = retrofit.create(AccountApi.class);
                // The caller's map is sent as given, with nothing added. accountLoginCn below
                // differs only in calling loginCn.
                return api.login(true, parameters);
            }


        }.asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfoResponse>> accountLoginCn(HashMap<String, Object> parameters) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {


            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                AccountApi api = retrofit.create(AccountApi.class);
                return api.loginCn(true, parameters);
            }


        }.asLiveData();
    }

    @Override
    public LiveData<Resource<VisitorStatusResponse>> visitorStatus() {
        return new NetworkOnlyBoundResource<VisitorStatusResponse>() {


            @NonNull
            @Override
            protected LiveData<ApiResponse<VisitorStatusResponse>> createCall() {

                AccountApi api = retrofit.create(AccountApi.class);
                // Sends no parameters beyond the leading true flag that every AccountApi call in
                // this class passes.
                return api.visitorStatus(true);
            }


        }.asLiveData();
    }
}
