package com.bytedance.ttgame.sdk.module.account.login.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import org.greenrobot.eventbus.EventBus;

import app.obladex.AccountManager;
import app.obladex.AccountRepositoryImpl;
import app.obladex.LoginAccountStore;
import app.obladex.LoginHelper;
import app.obladex.LoginViewModel;
import app.obladex.UserInfoConverter;
import app.tt_sdk_common.CommonActivity;

/**
 * Host of the login flows the account service starts. It runs the guest login; the login panel and the
 * third-party sign-ins are not part of this build, so those requests end as cancelled. Each flow ends by
 * posting a LoginStatusEvent of its type.
 */
public class LoginActivity extends CommonActivity {
    private static final int EVENT_PANEL = 1;
    private static final int EVENT_SWITCH = 2;
    private static final int EVENT_WITHOUT_UI = 6;
    private static final int EVENT_CONNECT = 8;

    public static int authType;
    public static boolean ISCNAuthLoginCancel;

    private int eventType;
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getBooleanExtra("is_switch", false)) {
            eventType = EVENT_SWITCH;
        } else if (intent.getBooleanExtra("is_connect_account", false)) {
            eventType = EVENT_CONNECT;
        } else if (intent.getBooleanExtra("is_without_ui", false)) {
            eventType = EVENT_WITHOUT_UI;
        } else {
            eventType = EVENT_PANEL;
        }
        if (intent.getBooleanExtra("is_create_visitor", false)) {
            // A new guest account: the visitor login with is_create set
            getLoginViewModel().visitorLoginInfo().observe(this, this::visitorLoginResult);
            getLoginViewModel().startVisitorLogin(true);
        } else if (eventType == EVENT_WITHOUT_UI && intent.getIntExtra("without_ui_type", 0) == 1) {
            LoginHelper.visitorLogin(this);
        } else {
            finishWith(new UserInfoConverter().errorData(-1, "cancel"));
        }
    }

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
        if (resource == null || resource.status == Resource.Status.LOADING) {
            return;
        }
        UserInfoResponse response = resource.data;
        if (resource.status == Resource.Status.SUCCESS && response != null && response.code == 0 && response.data != null) {
            new LoginAccountStore().saveLoginAccount(response.data);
            SpUtil.setSharedPreferences("is_auto_login", true, getApplicationContext());
            AccountManager.getInstance().setTTUserInfo(AccountManager.getInstance().adapt(response.data));
            new UserInfoConverter().updateHeaders(response.data);
            finishWith(new UserInfoConverter().convertToTTUserInfo(response));
        } else if (response != null) {
            finishWith(new UserInfoConverter().errorData(response.code, response.message));
        } else {
            finishWith(new UserInfoConverter().errorData(-3000, resource.message));
        }
    }

    public boolean isPwdLogin() {
        return getIntent().getBooleanExtra("is_pwd_login", false);
    }

    private void finishWith(TTUserInfoResult result) {
        if (finished) {
            return;
        }
        finished = true;
        EventBus.getDefault().post(new LoginStatusEvent(result, eventType));
        finish();
    }
}
