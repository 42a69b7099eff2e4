/*
 * Contract for linking an email: request a code for an address, then bind with that code.
 */
package app.obladex;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

public interface EmailRepository {

    LiveData<Resource<UserInfoResponse>> sendEmailCode(String email);

    LiveData<Resource<UserInfoResponse>> bindEmail(String code);
}
