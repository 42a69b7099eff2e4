/*
 * Holds login state for the account screens as LiveData. Visitor login and account login are each
 * driven by a trigger. startVisitorLogin loads the saved visitor accounts, keeps the first one and
 * sets the visitor trigger. startAccountLogin builds a parameter map and sets the account-params
 * trigger. switchMap turns each trigger value into a repository call whose result is exposed by
 * visitorLoginInfo and accountLogin. The EventLiveData fields are channels that other code reads
 * and writes through the getters. Only the repository constructor wires these results; the
 * no-argument constructor leaves them null.
 */
package app.obladex;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LoginViewModel extends ViewModel {

    private AccountRepository repository;
    private LiveData accountLoginResult;
    private SingleLiveEvent<Resource<UserInfoResponse>> visitorLoginResult;
    private MutableLiveData<Boolean> visitorLoginTrigger = new MutableLiveData<>();
    /**
     * Set by startVisitorLogin just before the trigger fires and read inside queryVisitorLogin, so
     * the account must be stored before the trigger is set.
     */
    private UserInfoData visitorAccount;
    private EventLiveData<UserInfoResponse> loginLiveData = new EventLiveData<>();
    private EventLiveData<Boolean> acceptPolicyLiveData = new EventLiveData<>();
    private EventLiveData<UserInfoResponse> tryBindGuestLiveData = new EventLiveData<>();
    private EventLiveData<Object> profileLoginLiveData = new EventLiveData<>();
    private MutableLiveData<HashMap<String, Object>> accountLoginParams = new MutableLiveData<>();

    public LoginViewModel() {
    }

    public LoginViewModel(AccountRepository accountRepository) {
        this.repository = accountRepository;
        // LiveDataUtils.switchMap yields a SingleLiveEvent here, while the account path uses
        // Transformations.switchMap.
        visitorLoginResult = LiveDataUtils.switchMap(visitorLoginTrigger,
            input -> queryVisitorLogin(input));
        // The flavor is checked once, at construction, so the account login path (Cn or not) stays
        // fixed for the view model's lifetime.
        if (FlavorUtilKt.isCnFlavor()) {
            accountLoginResult = Transformations.switchMap(accountLoginParams,
                (input) -> queryAccountLoginCn(accountRepository, input));
        } else {
            accountLoginResult = Transformations.switchMap(accountLoginParams,
                (input) -> queryAccountLogin(accountRepository, input));
        }
    }

    public EventLiveData<Boolean> getAcceptPolicyLiveData() {
        return acceptPolicyLiveData;
    }

    public EventLiveData<UserInfoResponse> getTryBindGuestLiveData() {
        return tryBindGuestLiveData;
    }

    public EventLiveData<UserInfoResponse> getLoginLiveData() {
        return loginLiveData;
    }

    private LiveData queryVisitorLogin(Boolean isAutoLogin) {
        return repository.visitorLogin(isAutoLogin, visitorAccount);
    }

    private static LiveData queryAccountLoginCn(
        AccountRepository accountRepository, Object input) {
        // The cast matches the HashMap<String, Object> that startAccountLogin posts.
        return accountRepository.accountLoginCn((HashMap<String, Object>) input);
    }

    private static LiveData queryAccountLogin(
        AccountRepository accountRepository, Object input) {
        return accountRepository.accountLogin((HashMap<String, Object>) input);
    }

    public void startVisitorLogin(boolean isAutoLogin) {
        // The visitor accounts load asynchronously. The trigger is set only from this callback,
        // after visitorAccount has been updated.
        LegacyVersionCompat.getAllVisitorAccountAsync(new Function1<List<UserInfoData>, Unit>() {
            @Override
            public Unit invoke(List<UserInfoData> userInfoData) {
                // A null or empty list clears visitorAccount, so the repository receives null and
                // no earlier account is reused.
                if (userInfoData != null && !userInfoData.isEmpty()) {
                    visitorAccount = userInfoData.get(0);
                } else {
                    visitorAccount = null;
                }
                visitorLoginTrigger.setValue(isAutoLogin);
                return null;
            }

        });
    }

    public LiveData<Resource<UserInfoResponse>> visitorLoginInfo() {
        return visitorLoginResult;
    }

    public void startAccountLogin(int isAutoLogin, int userType) {
        HashMap<String, Object> input = new HashMap<>();
        // The is_check_bind key carries the isAutoLogin argument. For example,
        // startAccountLogin(1, 5) posts is_check_bind=1 and user_type=5, plus the configured
        // login_id and ui_flag.
        input.put("is_check_bind", isAutoLogin);
        input.put("user_type", userType);
        input.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
        input.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        // Each call posts a new map, so switchMap starts a fresh repository login even when the
        // values repeat.
        accountLoginParams.setValue(input);
    }

    public LiveData<Resource<UserInfoResponse>> accountLogin() {
        return accountLoginResult;
    }

    public LiveData<Resource<VisitorStatusResponse>> getVisitorStatus() {
        // Unlike the other results, this one is not cached: each call asks the repository again.
        // It returns null when the view model was built with the no-argument constructor.
        if (repository != null) {
            return repository.visitorStatus();
        }
        return null;
    }

    public EventLiveData<Object> getStartLoginWithProfileKey() {
        return profileLoginLiveData;
    }
}
