/*
 * Declares two login calls for a saved account, secondEnterGame and secondEnterGameCn; both take
 * the stored user and return LiveData of a Resource with the server's answer.
 */
package app.obladex;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

/**
 * Logs a stored account back in.
 */
public interface EnterGameRepository {
    LiveData<Resource<UserInfoResponse>> secondEnterGame(UserInfoData userInfo);

    LiveData<Resource<UserInfoResponse>> secondEnterGameCn(UserInfoData userInfo);
}
