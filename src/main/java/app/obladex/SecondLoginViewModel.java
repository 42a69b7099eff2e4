/*
 * Runs a repeat login for a stored account. startSecondLogin posts the account to a trigger,
 * switchMap passes it to the enter-game repository's flavor-specific call, and secondLoginResult
 * exposes that call's LiveData. Posting a new account replaces the observation of the previous
 * request.
 */
package app.obladex;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

public class SecondLoginViewModel extends ViewModel {
    private final MutableLiveData<UserInfoData> secondLoginTrigger = new MutableLiveData<>();
    private LiveData secondLoginResult;

    public SecondLoginViewModel(EnterGameRepository secondLoginRepository) {
        secondLoginResult = Transformations.switchMap(secondLoginTrigger,
            (refreshAccount) -> querySecondLogin(secondLoginRepository, refreshAccount));
    }

    private static LiveData querySecondLogin(EnterGameRepository enterGameRepository,
        UserInfoData input) {
        // A null account switches the result to EmptyLiveData, so no repository call is made.
        if (input == null) {
            return EmptyLiveData.create();
        }
        // Unlike LoginViewModel, the flavor is checked on every request.
        if (!FlavorUtilKt.isCnFlavor()) {
            return enterGameRepository.secondEnterGame(input);
        } else {
            return enterGameRepository.secondEnterGameCn(input);
        }
    }

    public LiveData<Resource<UserInfoResponse>> secondLoginResult() {
        return secondLoginResult;
    }

    public void startSecondLogin(UserInfoData userInfoData) {
        secondLoginTrigger.setValue(userInfoData);
    }
}
