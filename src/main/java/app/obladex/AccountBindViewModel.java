/*
 * Runs the account bind, unbind and force-rebind requests for a screen. Each start method puts a
 * parameter map into its trigger, and the matching switchMap turns that map into a repository
 * network call; the Resource result is read through the matching get...Data method. Bind and
 * force-rebind use the same repository call and differ only in which trigger and result stream
 * they go through. Each new map replaces the previous request's stream, so results from an older
 * call stop reaching observers.
 */
package app.obladex;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.HashMap;

public class AccountBindViewModel extends ViewModel {

    private final MutableLiveData<HashMap<String, Object>> forceReBindTrigger = new MutableLiveData<>();

    private final MutableLiveData<HashMap<String, Object>> bindTrigger = new MutableLiveData<>();

    private final MutableLiveData<HashMap<String, Object>> unBindTrigger = new MutableLiveData<>();

    private MutableLiveData<UserInfoResponse> bindLiveData = new MutableLiveData<>();
    private MutableLiveData<UserInfoResponse> unBindLiveData = new MutableLiveData<>();
    private MutableLiveData<UserInfoResponse> forceRebindLiveData = new MutableLiveData<>();

    private BindRepository repository = new BindRepositoryImpl();

    private LiveData bindData;
    private LiveData unBindData;
    private LiveData forceRebindData;

    public AccountBindViewModel() {
        // Transformations.switchMap reacts to the trigger only while the result has an active
        // observer, so the UI must observe getBindData before any request is sent; a map set
        // earlier is picked up as soon as observation begins.
        bindData = Transformations.switchMap(bindTrigger, input -> createBindLiveData(input));
        unBindData = Transformations.switchMap(unBindTrigger, input -> createUnBindLiveData(input));
        forceRebindData = Transformations.switchMap(forceReBindTrigger, input -> createForceRebindLiveData(input));
    }

    /**
     * A null map gives an empty stream, so switchMap still gets a LiveData and no request is sent;
     * any other map starts a fresh bind or change-bind request.
     */
    private LiveData createBindLiveData(HashMap<String, Object> params) {
        if (params == null) {
            return EmptyLiveData.create();
        }
        return repository.bindOrChangeBind(params);
    }

    private LiveData createUnBindLiveData(HashMap<String, Object> params) {
        if (params == null) {
            return EmptyLiveData.create();
        }
        return repository.unBind(params);
    }

    private LiveData createForceRebindLiveData(HashMap<String, Object> params) {
        if (params == null) {
            return EmptyLiveData.create();
        }
        return repository.bindOrChangeBind(params);
    }

    /**
     * setValue must run on the main thread, and calling it again with an equal map still fires,
     * because LiveData does not compare values.
     */
    public void startForceReBind(HashMap<String, Object> params) {
        forceReBindTrigger.setValue(params);
    }

    public void startBind(HashMap<String, Object> params) {
        bindTrigger.setValue(params);
    }

    public void startUnBind(HashMap<String, Object> params) {
        unBindTrigger.setValue(params);
    }


    public LiveData<Resource<UserInfoResponse>> getBindData() {
        return bindData;
    }

    public LiveData<Resource<UserInfoResponse>> getUnBindData() {
        return unBindData;
    }

    public LiveData<Resource<UserInfoResponse>> getForceRebindData() {
        return forceRebindData;
    }

    public MutableLiveData<UserInfoResponse> getBindLiveData() {
        return bindLiveData;
    }

    public MutableLiveData<UserInfoResponse> getUnBindLiveData() {
        return unBindLiveData;
    }

    public MutableLiveData<UserInfoResponse> getForceRebindLiveData() {
        return forceRebindLiveData;
    }
}
