/*
 * onCreate picks one flow from the intent extras and starts it. Every answer is routed into
 * finishWith, which posts the event and closes the activity. Third-party and switch answers arrive
 * through the LoginViewModel's login LiveData into loginResult. The guest-creation answer arrives
 * through visitorLoginInfo into visitorLoginResult, which sends failures back into loginResult.
 * The finished flag is the state they share: whichever of success, error or the onDestroy cancel
 * comes first produces the only event.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import app.obladex.AccountManager;
import app.obladex.AccountRepositoryImpl;
import app.obladex.AuthorizeProvider;
import app.obladex.ConnectAccountManager;
import app.obladex.LoginAccountStore;
import app.obladex.LoginHelper;
import app.obladex.LoginViewModel;
import app.obladex.UserInfoConverter;
import app.tt_sdk_common.CommonActivity;

/**
 * Host of the login flows the account service starts: the login panel and the switch-account screen (in its
 * navigation host), the guest login, a third-party sign-in without UI and connecting an account. Each flow ends
 * by posting a LoginStatusEvent of its type; leaving the screens before a login ends it as cancelled.
 */
public class LoginActivity extends CommonActivity {
    /**
     * These values travel inside every posted LoginStatusEvent. Changing one changes what each
     * listener receives.
     */
    private static final int EVENT_PANEL = 1;
    private static final int EVENT_SWITCH = 2;
    private static final int EVENT_WITHOUT_UI = 6;
    private static final int EVENT_CONNECT = 8;

    public static int authType;
    public static boolean ISCNAuthLoginCancel;

    /**
     * Set once in onCreate and sent with every event. It also decides whether a failed login stays
     * on screen (panel, switch) or ends the flow.
     */
    private int eventType;
    /**
     * Becomes true on the first finishWith call, and every later call is dropped.
     */
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extras are checked in this order, so an intent that sets both is_switch and
        // is_connect_account runs as a switch.
        if (intent.getBooleanExtra("is_switch", false)) {
            eventType = EVENT_SWITCH;
        } else if (intent.getBooleanExtra("is_connect_account", false)) {
            eventType = EVENT_CONNECT;
        } else if (intent.getBooleanExtra("is_without_ui", false)) {
            eventType = EVENT_WITHOUT_UI;
        } else {
            eventType = EVENT_PANEL;
        }
        // Observing here creates the activity-scoped LoginViewModel before the navigation host
        // inflates its fragments. Fragments that fetch it from the activity therefore get this
        // same instance.
        getLoginViewModel().getLoginLiveData().observe(this, this::loginResult);
        if (eventType == EVENT_PANEL || eventType == EVENT_SWITCH) {
            setContentView(R.layout.activity_login);
            NavController navController = ((NavHostFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.my_nav_host_fragment)).getNavController();
            NavGraph graph = navController.getNavInflater().inflate(R.xml.login_navigation);
            // Both screens share one graph, and only the start destination differs: switch_account
            // for a switch, login_main otherwise.
            graph.setStartDestination(eventType == EVENT_SWITCH ? R.id.switch_account : R.id.login_main);
            navController.setGraph(graph);
        } else if (eventType == EVENT_CONNECT) {
            // This branch and the ones below set no content view.
            new ConnectAccountManager().connectThreeAccount(this, intent.getIntExtra("connect_auth_type", 0));
        } else if (intent.getBooleanExtra("is_create_visitor", false)) {
            // A new guest account: the visitor login with is_create set
            getLoginViewModel().visitorLoginInfo().observe(this, this::visitorLoginResult);
            // The event type stays whatever the checks above chose. That is the panel type unless
            // is_without_ui was also set.
            getLoginViewModel().startVisitorLogin(true);
        } else if (eventType == EVENT_WITHOUT_UI && intent.getIntExtra("without_ui_type", 0) == 1) {
            // A without_ui_type of 1 is the guest login without UI.
            LoginHelper.visitorLogin(this);
        } else {
            // Any other without_ui_type, or 0 when the extra is absent, is passed on as the
            // third-party type.
            LoginHelper.thirdAuthLogin(this, intent.getIntExtra("without_ui_type", 0), false);
        }
    }

    /**
     * The answer of a login started here (third-party sign-in, switch): success ends the flow; on the panel
     * and switch screens a failure is shown and the user may try again, elsewhere it ends the flow.
     */
    private void loginResult(UserInfoResponse response) {
        // Loading is hidden first. A null answer is then ignored, so the flow keeps waiting.
        hideLoading();
        if (response == null) {
            return;
        }
        // Success needs both code 0 and a user, so code 0 with null data still counts as a
        // failure.
        if (response.code == 0 && response.data != null) {
            loginSucceeded(response);
        } else if (eventType != EVENT_PANEL && eventType != EVENT_SWITCH) {
            // With no screen to retry on, the error ends the flow with the server's code and
            // message.
            finishWith(new UserInfoConverter().errorData(response.code, response.message));
        } else if (response.code != -100000 && !TextUtils.isEmpty(response.message)) {
            // On the panel and switch screens the flow stays open. Code -100000 and an empty
            // message show no toast.
            ToastUtils.showToast(this, response.message);
        }
    }

    /**
     * The account user and the headers are updated before the event is posted and the activity
     * finishes.
     */
    private void loginSucceeded(UserInfoResponse response) {
        AccountManager.getInstance().setTTUserInfo(AccountManager.getInstance().adapt(response.data));
        new UserInfoConverter().updateHeaders(response.data);
        finishWith(new UserInfoConverter().convertToTTUserInfo(response));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the authorize service, so sign-ins that return
        // through onActivityResult reach it.
        AuthorizeProvider.provideAuthorizeService().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        // Posts a cancel with code -1 only if nothing was posted yet. After a success, finished is
        // already true and this call does nothing. For example, leaving the panel without logging
        // in gives an event with code -1 and message cancel.
        finishWith(new UserInfoConverter().errorData(-1, "cancel"));
        super.onDestroy();
    }

    /**
     * A new factory is built on each call, but ViewModelProvider returns the instance already
     * stored for this activity. The factory therefore runs only on the first call, and every
     * caller shares one LoginViewModel.
     */
    public LoginViewModel getLoginViewModel() {
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new LoginViewModel(new AccountRepositoryImpl());
            }
        }).get(LoginViewModel.class);
    }

    /**
     * Ends the guest login: a logged-in guest is stored (auto login on) and becomes the current account user.
     */
    public void visitorLoginResult(Resource<UserInfoResponse> resource) {
        // LOADING updates are skipped, so only the final outcome is handled.
        if (resource == null || resource.status == Resource.Status.LOADING) {
            return;
        }
        UserInfoResponse response = resource.data;
        // Only this success path saves the account and turns auto login on before loginSucceeded
        // posts the event.
        if (resource.status == Resource.Status.SUCCESS && response != null && response.code == 0 && response.data != null) {
            new LoginAccountStore().saveLoginAccount(response.data);
            SpUtil.setSharedPreferences("is_auto_login", true, getApplicationContext());
            loginSucceeded(response);
        } else {
            // A failure without a response becomes code -3000 carrying the resource's message. It
            // then follows loginResult's rules: a toast on the panel, or an error event without
            // UI.
            loginResult(response != null ? response : errorResponse(-3000, resource.message));
        }
    }

    /**
     * Builds an answer carrying only a code and a message. Its only caller passes -3000, never 0,
     * so loginResult treats it as a failure.
     */
    private static UserInfoResponse errorResponse(int code, String message) {
        UserInfoResponse response = new UserInfoResponse();
        response.code = code;
        response.message = message;
        return response;
    }

    public boolean isPwdLogin() {
        return getIntent().getBooleanExtra("is_pwd_login", false);
    }

    /**
     * Posts the result with this activity's eventType, then finishes. The guard means success,
     * error and the onDestroy cancel never post more than one event between them.
     */
    private void finishWith(TTUserInfoResult result) {
        if (finished) {
            return;
        }
        finished = true;
        EventBus.getDefault().post(new LoginStatusEvent(result, eventType));
        finish();
    }
}
