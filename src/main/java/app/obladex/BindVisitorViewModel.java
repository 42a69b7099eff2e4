/*
 * Exposes a visitor-account bind as LiveData. Each bind type posted through startBindVisitor makes
 * switchMap call the repository's bindVisitor, and observers of bindVisitor() get that call's
 * result. When a new type arrives, the LiveData from the earlier request stops being observed.
 */
package app.obladex;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

public class BindVisitorViewModel extends ViewModel {

    private LiveData bindResult;
    private MutableLiveData bindTypeTrigger = new MutableLiveData();

    public BindVisitorViewModel(VisitorBindRepository bindRepository) {
        bindResult = Transformations.switchMap(bindTypeTrigger, (input) -> bindVisitorByType(bindRepository, input));
    }

    private static LiveData bindVisitorByType(VisitorBindRepository repository, Object bindTypeTrigger) {
        // The cast relies on startBindVisitor, which posts only boxed int values.
        return repository.bindVisitor((Integer) bindTypeTrigger);
    }


    public LiveData<Resource<UserInfoResponse>> bindVisitor() {
        return bindResult;
    }

    public void startBindVisitor(int bindType) {
        bindTypeTrigger.setValue(bindType);
    }

}
