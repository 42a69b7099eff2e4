/*
 * Starts the email-code and email-binding requests from the UI. Each start method sets an input
 * MutableLiveData, and a switchMap maps each new input to a fresh repository request whose
 * Resource the matching getter exposes.
 */
package app.obladex;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

public class EmailViewModel extends ViewModel {

    private LiveData<Resource<UserInfoResponse>> sendCodeResult;
    private LiveData<Resource<UserInfoResponse>> bindEmailResult;

    private MutableLiveData<String> sendCodeInput = new MutableLiveData<>();
    private MutableLiveData<String> bindCodeInput = new MutableLiveData<>();

    public EmailViewModel(EmailRepository repository) {
        // Transformations.switchMap runs only while its result is observed. A start call made
        // before anyone observes therefore fires its request once observation begins, using the
        // latest input.
        sendCodeResult = Transformations.switchMap(sendCodeInput, email -> requestSendEmailCode(repository, email));
        bindEmailResult = Transformations.switchMap(bindCodeInput, code -> requestBindEmail(repository, code));
    }

    private static LiveData requestSendEmailCode(EmailRepository repository, String emial) {
        return repository.sendEmailCode(emial);
    }

    private static LiveData requestBindEmail(EmailRepository repository, String code){
        return repository.bindEmail(code);
    }

    public void startSendEmailCode(String email) {
        // setValue must be called on the main thread.
        sendCodeInput.setValue(email);
    }

    public LiveData<Resource<UserInfoResponse>> sendEmailCodeResult() {
        return sendCodeResult;
    }

    public void startBindEmail(String code) {
        bindCodeInput.setValue(code);
    }

    public LiveData<Resource<UserInfoResponse>> bindEmailResult() {
        return bindEmailResult;
    }
}
