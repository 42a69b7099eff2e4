/*
 * Runs one bind-related flow per launch against the logged-in account in mCurrentUserInfoData,
 * chosen in onCreate from the intent extras. The screen flow embeds a fragment and relays each
 * bind answer from the view model; the UI-less flows start one request, watch its LiveData and end
 * once it settles. Every answer goes through post, which replaces the stored account on success,
 * then broadcasts the event or ends the activity through finishWith. The posted flag lets
 * finishWith send at most one event, so onDestroy's cancel never follows a real answer.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.ConnectInfoData;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import app.obladex.AccountArgs;
import app.obladex.AccountBindViewModel;
import app.obladex.AccountConstants;
import app.obladex.AccountManager;
import app.obladex.AccountRepositoryImpl;
import app.obladex.AuthorizeProvider;
import app.obladex.LoginMethod;
import app.obladex.PlatformUtils;
import app.obladex.UserInfoConverter;
import app.tt_sdk_common.CommonActivity;

/**
 * Host of the bind flows the account service starts for the logged-in account: the account-management screen
 * (AccountManagementFragment; what it binds or unbinds is posted as event 3), and without UI binding a platform
 * (event 7), unbinding one (event 10) and settling a bind conflict (event 11: force=1 moves the platform account
 * here, else the conflict stays). Leaving before a flow ends posts it as cancelled.
 */
public class AccountManagementActivity extends CommonActivity {
    /** The account the screen manages, kept up to date by its binds and unbinds. */
    public UserInfoData mCurrentUserInfoData;
    /**
     * Null when onCreate ended early for a logged-out user; otherwise scoped to this activity, so
     * it outlives configuration changes.
     */
    private AccountBindViewModel viewModel;
    private int eventType;
    /**
     * Set once an answer has been broadcast; finishWith then posts nothing more, and onDestroy
     * adds no cancel.
     */
    private boolean posted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Extras are checked in priority order: a force-rebind type wins over an unbind type,
        // which wins over the plain UI-less flag, so an intent with several extras runs only the
        // first match.
        if (intent.hasExtra("without_ui_force_rebind_type")) {
            eventType = 11;
        } else if (intent.hasExtra("without_ui_unbind_type")) {
            eventType = 10;
        } else if (intent.getBooleanExtra("is_without_ui", false)) {
            eventType = 7;
        } else {
            eventType = 3;
        }
        TTUserInfo current = AccountManager.getInstance().getTTUserInfo();
        // A missing user or a userId of 0 counts as logged out, and the flow ends with code
        // -109800 before any layout or view model exists.
        if (current == null || current.getUserId() == 0) {
            finishWith(new UserInfoConverter().errorData(-109800, "not login"));
            return;
        }
        mCurrentUserInfoData = AccountManager.getInstance().adapt(current);
        viewModel = ViewModelProviders.of(this).get(AccountBindViewModel.class);
        if (eventType == 3) {
            setContentView(R.layout.activity_account_management);
            AccountManagementFragment fragment = new AccountManagementFragment();
            Bundle args = new Bundle();
            args.putSerializable(AccountArgs.CURRENT_ACCOUNT, mCurrentUserInfoData);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_account_management, fragment).commitNow();
            // The single-bind results the fragment hands to this activity
            viewModel.getBindLiveData().observe(this, response -> {
                hideLoading();
                // Screen binds report bind type 0 and action 1; post keeps the activity open
                // because eventType is 3.
                post(response, 0, 1);
            });
        } else if (eventType == 7) {
            authorizeAndBind(intent.getIntExtra("without_ui_type", 0));
        } else if (eventType == 10) {
            int type = intent.getIntExtra("without_ui_unbind_type", 0);
            HashMap<String, Object> params = new HashMap<>();
            params.put("unbind_type", type);
            params.put("user_type", mCurrentUserInfoData.userType);
            params.put("token", mCurrentUserInfoData.token);
            viewModel.startUnBind(params);
            observeResult(viewModel.getUnBindData(), type, 0);
        } else if (intent.getIntExtra("without_ui_force_rebind", 0) == 1) {
            int type = intent.getIntExtra("without_ui_force_rebind_type", 0);
            HashMap<String, Object> params = bindParams(type);
            // force is added on top of the ordinary bind parameters, so the request also carries
            // flag, user type, id and token.
            params.put("force", 1);
            viewModel.startForceReBind(params);
            observeResult(viewModel.getForceRebindData(), type, 1);
        } else {
            finishWith(new UserInfoConverter().errorData(-1, "cancel"));
        }
    }

    /** Signs in on the platform (no game login), then binds it to the account (sdk/bind/do_v3). */
    private void authorizeAndBind(int type) {
        // The indicator stays up through authorization and the bind; observeResult hides it when
        // the bind settles and onDestroy hides it on any exit.
        showLoading();
        AuthorizeProvider.provideAuthorizeService().authorize(this, PlatformUtils.getPlatformByUserType(type),
                new LoginMethod.ExtendedAuthListener() {
                    @Override
                    public void onSuccess(UserInfoResponse response) {
                        viewModel.startBind(bindParams(type));
                        observeResult(viewModel.getBindData(), type, 1);
                    }

                    @Override
                    public void onFailed(int code, String msg, String detail) {
                        // A failed authorization ends the flow with the platform's own code and
                        // message, and no bind request is made.
                        finishWith(new UserInfoConverter().errorData(code, msg));
                    }
                }, "normal");
    }

    private HashMap<String, Object> bindParams(int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bind_type", type);
        // flag is 1 when the stored account is already bound, else 0; every value is read at call
        // time, so a bind after an earlier success uses the updated account.
        params.put("flag", mCurrentUserInfoData.isBound ? 1 : 0);
        params.put("user_type", mCurrentUserInfoData.userType);
        params.put("user_id", mCurrentUserInfoData.userId);
        params.put("token", mCurrentUserInfoData.token);
        return params;
    }

    /** A bind (action 1) or unbind (action 0) without UI: its answer saved when it succeeded, then the flow ends. */
    private void observeResult(LiveData<Resource<UserInfoResponse>> data, int type, int action) {
        data.observe(this, resource -> {
            // LOADING emissions and nulls are skipped, so the observer acts only once the request
            // has settled.
            if (resource == null || resource.status == Resource.Status.LOADING) {
                return;
            }
            hideLoading();
            UserInfoResponse response = resource.data;
            // A failed request, or a success without a body, becomes code -3000 carrying the
            // resource message, so post always gets a response.
            if (resource.status != Resource.Status.SUCCESS || response == null) {
                response = new UserInfoResponse();
                response.code = -3000;
                response.message = resource.message;
            } else if (response.isSuccess() && response.data != null) {
                // Example: if type 5 is not among the returned connect_infos, ttUserId falls back
                // to the current account's ttUserId.
                response.data.ttUserId = findPuidForforceReind(type, response.data);
                new AccountRepositoryImpl().saveLoginAccount(response.data);
            }
            post(response, type, action);
        });
    }

    /**
     * Posts a bind or unbind answer as this flow's event: on success the account it carries becomes the current
     * one; a failure carries the conflicting account, if any. Flows without UI end with it.
     */
    private void post(UserInfoResponse response, int bindType, int action) {
        TTUserInfoResult result = new TTUserInfoResult();
        result.code = response.code;
        result.message = response.message;
        // Success here means code 0 with data; the new data becomes mCurrentUserInfoData and its
        // adapted form the manager's current user, so later binds and canBindMore see it.
        if (response.code == 0 && response.data != null) {
            mCurrentUserInfoData = response.data;
            result.data = AccountManager.getInstance().adapt(response.data);
            AccountManager.getInstance().setTTUserInfo(result.data);
        } else {
            // Failures get a fresh TTUserInfo so the bind type and status can still be set; only
            // conflictUserId is copied from any returned data.
            result.data = new TTUserInfo();
            if (response.data != null) {
                result.data.setConflictUserId(response.data.conflictUserId);
            }
        }
        result.data.setBindType(bindType);
        result.data.setBindStatus(action);
        if (eventType == 3) {
            // Marking posted here keeps onDestroy from sending a cancel after the screen has
            // reported a bind.
            posted = true;
            EventBus.getDefault().post(new LoginStatusEvent(result, eventType));
        } else {
            finishWith(result);
        }
    }

    /** More platforms can be bound while the account has fewer than the cloud's bind limit (none: no limit). */
    public boolean canBindMore() {
        Object limit = ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("bind_limit");
        int bound = mCurrentUserInfoData.connect_infos == null ? 0 : mCurrentUserInfoData.connect_infos.size();
        // Example: limit 3 with two connect_infos allows more, with three it does not; a missing,
        // non-Integer, zero or negative limit always allows, and null connect_infos counts as
        // none.
        return !(limit instanceof Integer) || (Integer) limit <= 0 || bound < (Integer) limit;
    }

    /** A failed bind leaves the account as it was. */
    public void bindFailProcess(UserInfoData userInfo) {
        if (userInfo != null) {
            // A null argument keeps the current account; otherwise it replaces it here only, with
            // nothing saved and the manager untouched.
            mCurrentUserInfoData = userInfo;
        }
    }

    /** After an unbind the account keeps the passport user it is logged in with. */
    public void findBackCurrentPassportUid(UserInfoData data) {
        if (data != null) {
            // Copies the current ttUserId into the given data; null data is ignored.
            data.ttUserId = mCurrentUserInfoData.ttUserId;
        }
    }

    /** Whether the platform unbound is the one the account is logged in with. */
    public boolean isUnBindCurrentAccount(int userType, UserInfoData data) {
        // True when the type matches either the current account's loginWay or its userType.
        return mCurrentUserInfoData.loginWay == userType || mCurrentUserInfoData.userType == userType;
    }

    /** Unbinding the platform logged in with: the account stays logged in with what remains of it. */
    public void unbindCurrentProcess(UserInfoData data) {
        // Unlike bindFailProcess this also saves the account and updates the manager, so the
        // change reaches the rest of the SDK.
        new AccountRepositoryImpl().saveLoginAccount(data);
        mCurrentUserInfoData = data;
        AccountManager.getInstance().setTTUserInfo(AccountManager.getInstance().adapt(data));
    }

    /** The passport user of the platform bound, from the account's ways in. */
    public long findPuidForforceReind(int userType, UserInfoData data) {
        // Returns the puid of the first entry whose user_type matches; null data, a null list or
        // no match falls back to the current ttUserId.
        if (data != null && data.connect_infos != null) {
            for (ConnectInfoData connect : data.connect_infos) {
                if (connect.user_type == userType) {
                    return connect.puid;
                }
            }
        }
        return mCurrentUserInfoData.ttUserId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the authorize service whatever the request code, so an
        // authorization started in authorizeAndBind can receive results that come back to this
        // activity.
        AuthorizeProvider.provideAuthorizeService().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        // Under multi-bind the screen's callback stays for every bind it makes: leaving it is no answer
        if (!posted && !(eventType == 3 && AccountConstants.loginConfig.multiBindStatus)) {
            finishWith(new UserInfoConverter().errorData(-1, "cancel"));
        }
        super.onDestroy();
    }

    private void finishWith(TTUserInfoResult result) {
        if (posted) {
            return;
        }
        posted = true;
        EventBus.getDefault().post(new LoginStatusEvent(result, eventType));
        finish();
    }
}
