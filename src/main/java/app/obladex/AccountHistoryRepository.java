/*
 * Contract for the saved-account list: load stored accounts, delete one, or log in again with one,
 * each returning LiveData wrapping a Resource.
 */
package app.obladex;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.List;

public interface AccountHistoryRepository {

    LiveData<Resource<List<UserInfoData>>> loadHistoryAccounts();

    LiveData<Resource<UserInfoData>> deleteUserAccount(UserInfoData data);

    LiveData<Resource<UserInfoResponse>> secondEnterGame(UserInfoData data);
}
