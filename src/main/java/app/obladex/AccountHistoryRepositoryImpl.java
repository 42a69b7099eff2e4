/*
 * Serves the saved-account screen from the local user table instead of the server. The load and
 * delete methods each wrap their work in a NetworkBoundResource whose shouldFetch returns false
 * and whose loadFromDb does the real work. Loading returns the DAO's history LiveData. Deleting
 * removes the record on a background thread and posts it back. Logging in again with a stored
 * account is handed to EnterGameRepositoryImpl, which takes the CN or non-CN flow depending on the
 * build flavor.
 */
package app.obladex;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoDao;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.List;

import timber.log.Timber;

public class AccountHistoryRepositoryImpl implements AccountHistoryRepository {

    /**
     * The DAO is looked up once, when the repository is built, so the database service must
     * already be registered with ModuleManager by then.
     */
    private UserInfoDao userInfoDao = ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao();

    private final IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL);



    @Override
    public LiveData<Resource<List<UserInfoData>>> loadHistoryAccounts() {
        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        return new NetworkBoundResource<List<UserInfoData>, List<UserInfoData>>(service.getExecutor(0),
                service.getExecutor(3)) {
            @Override
            protected void onFetchFailed(List<UserInfoData> body) {
            }

            @Override
            protected void saveCallResult(@NonNull List<UserInfoData> result) {

            }

            @Override
            protected boolean shouldFetch(@Nullable List<UserInfoData> data) {
                return false;
            }

            @NonNull
            @Override
            protected LiveData<List<UserInfoData>> loadFromDb() {
                // If the DAO throws, the trace is printed and a MutableLiveData holding no value
                // is returned, so the exception does not escape to the caller.
                try {
                    return userInfoDao.getHistoryAccount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new MutableLiveData<>();
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<List<UserInfoData>>> createCall() {
                return null;
            }
        }.asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfoData>> deleteUserAccount(final UserInfoData userInfoData) {
        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);

        return new NetworkBoundResource<UserInfoData, UserInfoData>(service.getExecutor(0),
                service.getExecutor(3)) {
            @Override
            protected void onFetchFailed(UserInfoData body) {
            }

            @Override
            protected void saveCallResult(@NonNull UserInfoData result) {

            }

            @Override
            protected boolean shouldFetch(@Nullable UserInfoData data) {
                return false;
            }

            @NonNull
            @Override
            protected LiveData<UserInfoData> loadFromDb() {
                final MutableLiveData<UserInfoData> data = new MutableLiveData<>();

                // The delete runs on AsyncTask's shared thread pool, which keeps the database
                // write off the calling thread. The result comes back through postValue, which may
                // be called from a background thread.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The flag is read before deleteAccount runs. The login state is
                            // cleared with setGsdkAccountIsLogin(false) only when the delete then
                            // removes at least one row and the flag is true.
                            boolean isDeleteFirstUserInfo = LatestLoginInfoManager2.isDeleteFirstUserInfo(userInfoDao, userInfoData);
                            if (userInfoDao.deleteAccount(userInfoData) > 0) {
                                if (isDeleteFirstUserInfo) {
                                    LatestLoginInfoManager2.setGsdkAccountIsLogin(false);
                                }
                                data.postValue(userInfoData);
                            } else {
                                // When no row matched, the same record is still posted, so the
                                // value observers receive is identical whether or not a row was
                                // removed.
                                data.postValue(userInfoData);
                            }
                        } catch (Exception e) {
                            // On an exception nothing is posted, so the returned LiveData stays
                            // without a value; the error is also logged under the gsdk Timber tag.
                            e.printStackTrace();
                            Timber.tag("gsdk").e(e);
                        }
                    }
                });
                // This returns at once, before the background delete finishes; the value arrives
                // later through postValue.
                return data;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoData>> createCall() {
                return null;
            }
        }.asLiveData();
    }


    @Override
    public LiveData<Resource<UserInfoResponse>> secondEnterGame(UserInfoData data) {


        // A new EnterGameRepositoryImpl is created on each call. CN flavor builds use
        // secondEnterGameCn and all other builds use secondEnterGame.
        if (FlavorUtilKt.isCnFlavor()){
           return new EnterGameRepositoryImpl().secondEnterGameCn(data);

        } else {
         return new EnterGameRepositoryImpl().secondEnterGame(data);
    }
    }
}
