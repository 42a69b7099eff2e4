/*
 * Turns UI requests on the saved-account screen into repository calls. Each start method sets a
 * value on a trigger MutableLiveData. A switchMap built in the constructor maps each new trigger
 * value to a fresh repository LiveData, and the matching getter exposes the resulting Resource.
 * The delete and re-login paths map a null trigger to EmptyLiveData instead of calling the
 * repository.
 */
package app.obladex;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.List;

public class AccountHistoryViewModel extends ViewModel {

    private SingleLiveEvent historyAccountsResult;
    private LiveData deleteAccountResult;
    private SingleLiveEvent secondLoginResult;

    private final MutableLiveData queryTrigger = new MutableLiveData<>();
    private final MutableLiveData<UserInfoData> deleteTrigger = new MutableLiveData<>();
    private final MutableLiveData<Long> sequenceTrigger = new MutableLiveData<>();
    private final MutableLiveData<UserInfoData> secondLoginTrigger = new MutableLiveData<>();

    public AccountHistoryViewModel(AccountHistoryRepository repository) {
        // All three switchMaps are wired once, here. History and re-login go through
        // LiveDataUtils.switchMap, whose results the getters expose as SingleLiveEvent; delete
        // uses the standard Transformations.switchMap.
        historyAccountsResult = LiveDataUtils.switchMap(queryTrigger, trigger -> loadHistorySource(repository, trigger));
        deleteAccountResult = Transformations.switchMap(deleteTrigger, trigger -> deleteAccountSource(repository, trigger));
        secondLoginResult = LiveDataUtils.switchMap(secondLoginTrigger, trigger -> secondLoginSource(repository, trigger));
    }

    /**
     * The trigger value is ignored, so a null trigger still loads the full history.
     */
    private static LiveData loadHistorySource(AccountHistoryRepository repository, Object trigger) {
        return repository.loadHistoryAccounts();
    }

    private static LiveData deleteAccountSource(AccountHistoryRepository repository, UserInfoData trigger) {
        if (trigger == null) {
            return EmptyLiveData.create();
        }
        return repository.deleteUserAccount(trigger);
    }

    private static LiveData secondLoginSource(AccountHistoryRepository repository, UserInfoData trigger) {
        if (trigger == null) {
            return EmptyLiveData.create();
        }
        return repository.secondEnterGame(trigger);
    }
    public void startQueryHistoryData() {
        // setValue must be called on the main thread. It emits again even when the value is the
        // same null, which is what lets repeated calls ask for a new load.
        queryTrigger.setValue(null);
    }
    public SingleLiveEvent<Resource<List<UserInfoData>>> queryHistoryAccounts() {
        return historyAccountsResult;
    }

    public void startDeleteData(UserInfoData data) {
        // Transformations.switchMap drops the previous delete source when a new record arrives, so
        // only the latest request's result is forwarded.
        deleteTrigger.setValue(data);
    }
    public LiveData<Resource<UserInfoData>> deleteAccount() {
        return deleteAccountResult;
    }

    public void startSecondLogin(UserInfoData trigger) {
        secondLoginTrigger.setValue(trigger);
    }

    public SingleLiveEvent<Resource<UserInfoResponse>> secondLoginResult(){
        return secondLoginResult;
    }
}
