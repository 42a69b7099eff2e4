package app.obladex;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkOnlyBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.database.api.ConnectInfoData;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoDao;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.rocketapi.account.internal.SuccessionCodeData;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.api.TTDetailErrorInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTSuccessionCodeInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTSuccessionCodeResult;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * 无UI的账号管理：历史账号、切换账号、自动登录与引继码。
 */

public class LoginWithoutUiManager {
    /**
     * The history entry that switchAccount matched to the requested user. SwitchAccountHandler
     * does nothing while it is null, buildLoginFailResult clears the globally held user only when
     * it is set, and LoginResultObserver uses its userId and userType for failure monitoring.
     * autoLoginWithoutUI never sets it, so its failures are monitored with userId -1 unless a
     * switch left it set. resetLoginState nulls it.
     */
    private UserInfoData currentUserInfo;

    /**
     * Caller callback of the pending switchAccount. The failure path of switchAccount's history
     * callback and SwitchAccountHandler report to it. startSecondEnterGame receives the value it
     * has at that moment, so a later switchAccount that replaces this field does not redirect a
     * login observer that is already attached.
     */
    private ICallback<TTUserInfoResult> loginCallback;

    /**
     * History list from the latest lookup made by switchAccount or autoLoginWithoutUI.
     * LoginResultObserver fails at once when it is null and, on success, copies ttUserId and
     * isScLogin from the entry with the same userId. resetLoginState clears it.
     */
    private List<UserInfoData> accountList;

    /**
     * HistoryAccountObserver reads this only when data arrives. A second getAccountList call made
     * before delivery therefore replaces the first caller, whose observer has been detached by
     * then.
     */
    private ICallback<List<UserInfoData>> accountListCallback;

    /**
     * Result stream of the latest deleteAccount call. DeleteAccountObserver copies it when it is
     * constructed, so the value must be assigned before that observer is created.
     */
    private MediatorLiveData<Boolean> deleteResultLiveData;

    /**
     * The LiveData the DAO returned for the latest getAccountList call. It is kept so the next
     * call, or HistoryAccountObserver itself, can detach the observer from the right instance.
     */
    private LiveData<List<UserInfoData>> historyAccountLiveData;

    /**
     * The one-shot observer currently attached to historyAccountLiveData. It nulls this field
     * after it delivers.
     */
    private HistoryAccountObserver historyObserver;

    /**
     * Observer of the latest delete. Any DeleteAccountObserver clears this field when it fires,
     * including one left from an earlier call.
     */
    private DeleteAccountObserver deleteObserver;

    /**
     * Observer that both login flows attach to loginLiveData. resetLoginState nulls the reference
     * but does not detach the observer.
     */
    private LoginResultObserver loginResultObserver;

    /**
     * Caller callback of the latest deleteAccount. DeleteAccountObserver captures it when
     * constructed, and the field is nulled after the observer reports.
     */
    private ICallback<Boolean> deleteCallback;

    /**
     * Result of SecondEnterGameHelper.secondEnterGame for the current login. LoginResultObserver
     * detaches itself through this field once a non-LOADING status arrives, so the field must be
     * assigned before observing; both callers do this.
     */
    private LiveData<Resource<UserInfoResponse>> loginLiveData;

    private LoginAccountStore accountStorage = new LoginAccountStore();

    /**
     * Loads the stored history accounts and delivers them once to callback through
     * HistoryAccountObserver, which detaches after the first emission. If the DAO returns no
     * LiveData, the callback fails at once with null. That is the only failure this method reports
     * itself.
     */
    public void getAccountList(ICallback<List<UserInfoData>> callback) {

        // Stored before observing because the observer reads this field when data arrives, not
        // when the observer is created.
        accountListCallback = callback;

        // Detaches the previous lookup's observer from its own LiveData, so a stale observer
        // cannot deliver to the callback just stored.
        if (historyObserver != null && historyAccountLiveData != null) {
            historyAccountLiveData.removeObserver(historyObserver);
        }
        historyAccountLiveData =
                ModuleManager.INSTANCE
                        .getService(IDatabaseService.class)
                        .getUserInfoDao()
                        .getHistoryAccount();

        // With no LiveData there is nothing to wait for, so the failure is reported synchronously.
        // historyObserver still refers to the previous observer, which is already detached.
        if (historyAccountLiveData == null) {
            callback.onFailed(null);
            return;
        }

        // Covers the case where the DAO hands back the same LiveData the previous observer was on.
        // removeObserver on an instance the observer is not attached to has no effect.
        if (historyObserver != null) {
            historyAccountLiveData.removeObserver(historyObserver);
        }
        // Each call makes a fresh observer. observeForever keeps it attached, with no lifecycle
        // owner, until HistoryAccountObserver removes it on the first value.
        historyObserver = new HistoryAccountObserver();
        historyAccountLiveData.observeForever(historyObserver);
    }

    /**
     * Each call replaces the delete callback and observer fields; an earlier pending delete still
     * reports to its own caller.
     */
    public void deleteAccount(UserInfoData info, ICallback<Boolean> callback) {

        // Assigned before DeleteAccountObserver is constructed, because that observer's field
        // initializers copy deleteCallback and deleteResultLiveData at that moment. Reordering
        // these steps would bind the previous call's callback.
        deleteCallback = callback;

        // Each call gets a new MediatorLiveData. The background task captures it as a local, so
        // the task posts to this call's stream even if another delete replaces the field
        // meanwhile.
        MediatorLiveData<Boolean> resultLiveData = new MediatorLiveData<>();
        deleteResultLiveData = resultLiveData;
        deleteObserver = new DeleteAccountObserver();

        UserInfoDao userInfoDao =
                ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao();

        // The DAO work runs on AsyncTask's shared thread pool. Results return through postValue,
        // which delivers them to observers on the main thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(
                /* command= */ new Runnable() {
                    @Override
                    public void run() {
                        // With no DAO the task ends without posting, so the observer never fires
                        // and the callback is never called.
                        if (userInfoDao == null) {
                            return;
                        }

                        // Read before the row is removed. The global login flag is cleared only
                        // when this check held and deleteAccount reported at least one deleted
                        // row. For example, if the check returns false and 1 row is deleted, true
                        // is posted and the flag is left as it was.
                        boolean isFirstSaved =
                                LatestLoginInfoManager2.isDeleteFirstUserInfo(userInfoDao, info);

                        // A count of 0 means nothing matched. The caller receives it as
                        // onFailed(false).
                        if (userInfoDao.deleteAccount(info) > 0) {
                            if (isFirstSaved) {
                                LatestLoginInfoManager2.setGsdkAccountIsLogin(false);
                            }
                            resultLiveData.postValue(true);
                        } else {
                            resultLiveData.postValue(false);
                        }
                    }
                });

        // The observer is added after the task is submitted, yet no value is lost. postValue
        // reaches the main thread later, and LiveData would also hand an already-set value to a
        // newly added observer.
        resultLiveData.observeForever(deleteObserver);
    }

    /**
     * Logs back into a stored history account. It reloads the history list and finds the entry
     * whose userId equals info.userId. It then either enters the game directly through
     * startSecondEnterGame, or first asks the server to switch accounts through
     * SwitchAccountHelper and continues in SwitchAccountHandler. Lookup failures report code
     * -16001 and reset the shared login state.
     */
    public void switchAccount(UserInfoData info, ICallback<TTUserInfoResult> callback) {
        loginCallback = callback;
        // Used only for the start report. It stays empty, and nothing is reported, when info is
        // null.
        String loginWay = "";

        if (info != null) {
            int userType = info.userType;
            loginWay = UserTypeHelper.getPlatformNameByUserType(userType);
            // The login start is reported before the history lookup. A null info produces no
            // report here but still fails later, inside the lookup callback.
            LoginReporter.sendLogin(loginWay, 1, "", false, "", "history");
        }

        ICallback<List<UserInfoData>> tempCallback =
                new ICallback<List<UserInfoData>>() {
                    @Override
                    public void onSuccess(@Nullable List<UserInfoData> accountList) {
                        // A null info is detected only after the lookup finishes. It fails the
                        // captured callback with null and monitors -16002, without calling
                        // resetLoginState.
                        if (info == null) {
                            callback.onFailed(null);
                            AccountMonitor.autoLoginFailMonitor(
                                    -16002, "data is null", -1, "", "bsdk_fail");
                            return;
                        }

                        // Stored for LoginResultObserver, which fails when this field is null and,
                        // on success, copies the local ttUserId and isScLogin from it.
                        LoginWithoutUiManager.this.accountList = accountList;

                        SecondEnterGameHelper helper = new SecondEnterGameHelper();

                        // Direct path without a server switch. Because && binds tighter than ||,
                        // the null check guards only the first-entry comparison, and the branch is
                        // taken when the requested user is first in the list, or info.userType is
                        // 1, 100 or 99, or info.isScLogin is 1. For example, userId 42 listed
                        // second, with userType 2 and isScLogin 0, takes the else branch.
                        if (accountList != null && accountList.size() > 0) {
                            if (accountList.get(0) != null
                                            && accountList.get(0).userId == info.userId
                                    || info.userType == 1
                                    || info.userType == 100
                                    || info.userType == 99
                                    || info.isScLogin == 1) {
                                // Searches for the list entry with the same userId. That stored
                                // entry, not info, is used for the login, so fields such as
                                // ttUserId come from the database copy.
                                for (int i = 0; i < accountList.size(); i++) {
                                    if (accountList.get(i) != null
                                            && info.userId == accountList.get(i).userId) {
                                        currentUserInfo = accountList.get(i);
                                        if (currentUserInfo != null) {
                                            // The configured login way follows the stored entry's
                                            // userType, so later reports that call getLoginWay use
                                            // it.
                                            ModuleManager.INSTANCE
                                                    .getService(IGameSdkConfigService.class)
                                                    .setLoginWay(
                                                            UserTypeHelper
                                                                    .getPlatformNameByUserType(
                                                                            currentUserInfo.userType));
                                        }
                                        // Passes the current loginCallback. The return skips the
                                        // fallback onFailed once a match is found.
                                        startSecondEnterGame(helper, accountList.get(i), loginCallback);
                                        return;
                                    }
                                }
                                // Reached when no entry has the userId. This calls the anonymous
                                // callback's own onFailed, which reports -16001 to loginCallback
                                // and resets the state; it is not the caller's onFailed.
                                onFailed(null);
                            } else {
                                for (int i = 0; i < accountList.size(); i++) {
                                    if (accountList.get(i) != null
                                            && accountList.get(i).userId == info.userId) {
                                        // Entries that need a server-side switch send the stored
                                        // ttUserId. A new SwitchAccountHandler handles the reply
                                        // and proceeds only while loginCallback and
                                        // currentUserInfo are still set.
                                        currentUserInfo = accountList.get(i);

                                        if (currentUserInfo != null) {
                                            ModuleManager.INSTANCE
                                                    .getService(IGameSdkConfigService.class)
                                                    .setLoginWay(
                                                            UserTypeHelper
                                                                    .getPlatformNameByUserType(
                                                                            currentUserInfo.userType));

                                            SwitchAccountHelper.startSwithAccount(
                                                    currentUserInfo.ttUserId,
                                                    new SwitchAccountHelper.ResultCallback() {
                                                        @Override
                                                        public void onResult(
                                                                Resource<TTSwitchAccountResponse>
                                                                        resource) {
                                                            new SwitchAccountHandler()
                                                                    .onSwitchResult(resource);
                                                        }
                                                    });
                                        }
                                        // Returns as soon as a match is found, although the switch
                                        // result arrives later and asynchronously.
                                        return;
                                    }
                                }
                                onFailed(null);
                            }
                        } else {
                            // An empty or null history list fails the same way as a missing
                            // userId.
                            onFailed(null);
                        }
                    }

                    @Override
                    public void onFailed(@Nullable List<UserInfoData> error) {
                        // Uses loginCallback, not the captured callback, so the failure goes to
                        // whoever called switchAccount last. If a reset already nulled the field,
                        // only the reset runs.
                        if (loginCallback != null) {
                            TTUserInfoResult result = new TTUserInfoResult();
                            result.code = -16001;
                            loginCallback.onFailed(result);
                        }
                        resetLoginState();
                    }
                };

        // This lookup replaces any getAccountList callback still pending; see accountListCallback.
        getAccountList(tempCallback);
    }

    /**
     * Starts the login request for info and attaches a new LoginResultObserver bound to callback.
     * loginLiveData must be stored before observing, because the observer detaches itself through
     * that field. With a null info or callback nothing starts and callback is never invoked.
     */
    private void startSecondEnterGame(
            SecondEnterGameHelper helper, UserInfoData info, ICallback<TTUserInfoResult> callback) {
        if (info != null && callback != null) {
            loginResultObserver = new LoginResultObserver(callback);
            loginLiveData = helper.secondEnterGame(info);
            loginLiveData.observeForever(loginResultObserver);
        }
    }

    /**
     * Clears the per-login fields that both login flows share. It only drops references and
     * detaches no observer; LoginResultObserver removes itself from loginLiveData before calling
     * this.
     */
    private void resetLoginState() {
        loginResultObserver = null;
        loginLiveData = null;
        loginCallback = null;
        currentUserInfo = null;
        accountList = null;
    }

    /**
     * Logs in with the first entry of the stored history list. It loads the history through
     * getAccountList, sets the login way from that entry's userType, calls
     * SecondEnterGameHelper.secondEnterGame, and lets LoginResultObserver deliver the result.
     * needReportLogin controls only the failure reports for an empty or failed lookup, and whether
     * -3000 failures carry the attempted user. A null callback returns without doing anything.
     */
    public void autoLoginWithoutUI(ICallback<TTUserInfoResult> callback, boolean needReportLogin) {
        if (callback == null) {
            return;
        }

        ICallback<List<UserInfoData>> tempCallback =
                new ICallback<List<UserInfoData>>() {
                    @Override
                    public void onSuccess(@Nullable List<UserInfoData> accountList) {
                        // No history: is_auto_login is set to false before the caller's onFailed
                        // runs. The result uses code -16001.
                        if (accountList == null || accountList.size() < 1) {
                            TTUserInfoResult result = new TTUserInfoResult();
                            result.code = -16001;
                            result.message = "no history account";

                            SpUtil.setSharedPreferences(
                                    "is_auto_login",
                                    false,
                                    ModuleManager.INSTANCE
                                            .getService(IMainInternalService.class)
                                            .getAppContext());
                            callback.onFailed(result);
                            // The login report depends on needReportLogin. The preference change
                            // and the callback happen regardless.
                            if (needReportLogin) {
                                LoginReporter.sendLogin(
                                        ModuleManager.INSTANCE
                                                .getService(IGameSdkConfigService.class)
                                                .getLoginWay(),
                                        1,
                                        "",
                                        /* isSuccess= */ false,
                                        "",
                                        "auto");
                            }

                            return;
                        }

                        // Set so LoginResultObserver can match the login result against the
                        // history entries. loginCallback and currentUserInfo are not touched in
                        // this flow.
                        LoginWithoutUiManager.this.accountList = accountList;
                        SecondEnterGameHelper helper = new SecondEnterGameHelper();

                        // Index 0 of the history list is the entry logged in. Its platform name
                        // becomes the configured login way before the start report reads it back.
                        if (accountList.get(0) != null) {
                            String loginWay =
                                    UserTypeHelper.getPlatformNameByUserType(
                                            accountList.get(0).userType);
                            ModuleManager.INSTANCE
                                    .getService(IGameSdkConfigService.class)
                                    .setLoginWay(loginWay);
                            // This start report is sent whatever the value of needReportLogin.
                            LoginReporter.sendLogin(
                                    ModuleManager.INSTANCE
                                            .getService(IGameSdkConfigService.class)
                                            .getLoginWay(),
                                    1,
                                    "",
                                    false,
                                    "",
                                    "auto");
                        }

                        UserInfoData data = accountList.get(0);

                        // Wraps the caller's callback. When needReportLogin is true and the
                        // failure code is -3000, the result carries the attempted account
                        // converted by AccountManager.adapt. All other results pass through
                        // unchanged.
                        ICallback<TTUserInfoResult> tempAutoLoginCallback =
                                new ICallback<TTUserInfoResult>() {
                                    @Override
                                    public void onSuccess(@Nullable TTUserInfoResult error) {
                                        callback.onSuccess(error);
                                    }

                                    @Override
                                    public void onFailed(@Nullable TTUserInfoResult error) {
                                        if (needReportLogin
                                                && error != null
                                                && error.code == -3000) {
                                            error.data = AccountManager.getInstance().adapt(data);
                                        }

                                        callback.onFailed(error);
                                    }
                                };

                        // The observer and LiveData go into fields, replacing any from an earlier
                        // login, so the observer can later detach itself through loginLiveData.
                        loginResultObserver = new LoginResultObserver(tempAutoLoginCallback);

                        loginLiveData = helper.secondEnterGame(data);

                        loginLiveData.observeForever(loginResultObserver);
                    }

                    @Override
                    public void onFailed(@Nullable List<UserInfoData> error) {
                        // The lookup failed because the DAO returned no LiveData. The caller gets
                        // -16001, the preference is cleared and the failure is always monitored.
                        // The login report is sent only when needReportLogin is true.
                        TTUserInfoResult result = new TTUserInfoResult();
                        result.code = -16001;
                        result.message = "get history account onfailed";

                        SpUtil.setSharedPreferences(
                                "is_auto_login",
                                false,
                                ModuleManager.INSTANCE
                                        .getService(IMainInternalService.class)
                                        .getAppContext());
                        callback.onFailed(result);
                        AccountMonitor.autoLoginFailMonitor(
                                result.code, "切换账号失败，无历史账号", -1, "", "bsdk_fail");
                        if (needReportLogin) {

                            LoginReporter.sendLogin(
                                    ModuleManager.INSTANCE
                                            .getService(IGameSdkConfigService.class)
                                            .getLoginWay(),
                                    1,
                                    "",
                                    /* isSuccess= */ false,
                                    "",
                                    "auto");
                        }
                    }
                };

        getAccountList(tempCallback);
    }

    /**
     * Builds the failure that SwitchAccountHandler passes to loginCallback. While currentUserInfo
     * is set, it also clears the configured and globally held user and refreshes the app log
     * headers. Callers must run it before resetLoginState, which nulls currentUserInfo and would
     * skip that clearing. If detailErrorInfo is present, ErrorCodeUtil translates its errorCode
     * and that replaces errorCode; for example (-3000, msg, null) yields code -3000.
     */
    private TTUserInfoResult buildLoginFailResult(
            int errorCode, String errorMsg, TTDetailErrorInfo detailErrorInfo) {
        if (currentUserInfo != null) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).resetUserInfo();
            ModuleManager.INSTANCE
                    .getService(IMainInternalService.class)
                    .appLogUpdateCustomHeaders();
            AccountManager.getInstance().setTTUserInfo(null);
        }

        TTUserInfoResult error = new TTUserInfoResult();
        if (detailErrorInfo != null) {
            error.code = ErrorCodeUtil.getSwitchLoginErrorGCode(detailErrorInfo.errorCode);
        } else {
            error.code = errorCode;
        }
        error.message = errorMsg;
        if (detailErrorInfo != null) {
            error.detailErrorInfo = detailErrorInfo;
        }
        return error;
    }

    /**
     * Asks the server to create the given succession code for the current account and reports the
     * resulting id and code. The input is checked locally first, length and then character format.
     * Each local failure is reported synchronously with its own code, and no request is sent.
     */
    public void createSuccessionCode(
            final String successionCode, final ICallback<TTSuccessionCodeResult> callback) {
        if (callback == null) {
            Timber.tag("LoginWithoutUiManager")
                    .d("createSuccessionCode -> callback is null");
            return;
        }
        // Length is checked separately so that it gets its own code, -102500. A null code, a
        // 4-character "abc1" and any 21-character code all fail here.
        if (successionCode == null
                || successionCode.length() < 8
                || successionCode.length() > 20) {
            String errorMessage =
                    ModuleManager.INSTANCE
                            .getService(IMainInternalService.class)
                            .getAppContext()
                            .getResources()
                            .getString(
                                    R.string.gsdk_account_succession_code_length_error_message);
            callback.onFailed(buildSuccessionCodeResult(-102500, errorMessage));
            AccountMonitor.successionCodeChangeFailMonitor(-102500, errorMessage);
            Timber.tag("LoginWithoutUiManager")
                    .d("createSuccessionCode -> succession code length error");
            return;
        }

        // The pattern allows only ASCII letters and digits, 8 to 20 of them, and its lookahead
        // alternatives require at least two of uppercase, lowercase and digit. It matches
        // "abcd1234" and "Abcdefgh" but not "abcdefgh".
        if (!StringFormatUtils.verifyStringFormat(
                "(((?=.*[A-Z])(?=.*[a-z]))|((?=.*[a-z])(?=.*[A-Z]))|((?=.*[A-Z])(?=.*[0-9]))|((?=.*[0-9])(?=.*[A-Z]))|((?=.*[a-z])(?=.*[0-9]))|((?=.*[0-9])(?=.*[a-z]))|((?=.*[A-Z])(?=.*[a-z])(?=[0-9]))|((?=.*[A-Z])(?=.*[0-9])(?=[a-z]))|((?=.*[a-z])(?=.*[A-Z])(?=[0-9]))|((?=.*[a-z])(?=.*[0-9])(?=[A-Z]))|((?=.*[0-9])(?=.*[A-Z])(?=[a-z]))|((?=.*[0-9])(?=.*[a-z])(?=[A-Z])))^[a-zA-Z0-9]{8,20}$",
                successionCode)) {
            String errorMessage =
                    ModuleManager.INSTANCE
                            .getService(IMainInternalService.class)
                            .getAppContext()
                            .getResources()
                            .getString(
                                    R.string.gsdk_account_succession_code_format_error_message);
            callback.onFailed(buildSuccessionCodeResult(-102501, errorMessage));
            AccountMonitor.successionCodeChangeFailMonitor(-102501, errorMessage);
            Timber.tag("LoginWithoutUiManager")
                    .d("createSuccessionCode -> succession code format error");
            return;
        }

        // Reached only after both local checks pass.
        LoginReporter.createQuote();

        // Start time for the success monitor, which receives the elapsed milliseconds once the
        // server confirms.
        final long startTime = System.currentTimeMillis();
        new NetworkOnlyBoundResource<SuccessionCodeResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<SuccessionCodeResponse>> createCall() {
                final IRetrofitService retrofitService =
                        ModuleManager.INSTANCE.getService(IRetrofitService.class);
                AccountApi accountApi =
                        retrofitService
                                .createNewRetrofit(ChannelConstants.BSDK_SERVER_URL)
                                .create(AccountApi.class);
                HashMap<String, Object> params = new HashMap<>();
                // The token is sent only when a user is held and the configuration has a non-empty
                // unique id. Otherwise the request carries only the succession code.
                if (AccountManager.getInstance().getTTUserInfo() != null && hasUniqueId()) {
                    params.put("token", AccountManager.getInstance().getTTUserInfo().getToken());
                }
                params.put("succession_code", successionCode);
                // Only the parameter names are logged, which keeps the token and the code out of
                // the log.
                Timber.tag("LoginWithoutUiManager")
                        .d("createSuccessionCode -> create call, params: %s", params.keySet().toString());
                return accountApi.createCode(true, params);
            }
        }.asLiveData()
                .observeForever(
                        new Observer<Resource<SuccessionCodeResponse>>() {
                            @Override
                            public void onChanged(
                                    @Nullable Resource<SuccessionCodeResponse> resource) {
                                // A null emission is skipped, and the observer stays attached for
                                // later values.
                                if (resource == null) {
                                    return;
                                }
                                // Only SUCCESS and ERROR reach the callback. LOADING and any other
                                // status fall to default and are ignored.
                                switch (resource.status) {
                                    case SUCCESS:
                                        SuccessionCodeResponse response = resource.data;

                                        // A SUCCESS with no body counts as a network failure: code
                                        // -3000, with "-1" as both id and code.
                                        if (resource == null || response == null) {
                                            String defaultMsg =
                                                    ModuleManager.INSTANCE
                                                            .getService(IMainInternalService.class)
                                                            .getAppContext()
                                                            .getResources()
                                                            .getString(
                                                                    R.string
                                                                            .gsdk_account_network_error);
                                            TTSuccessionCodeResult result =
                                                    buildSuccessionCodeResultWithInfo(
                                                            -3000, defaultMsg, "-1", "-1");
                                            callback.onFailed(result);
                                            AccountMonitor.successionCodeCreateFailMonitor(
                                                    -3000, defaultMsg);
                                            return;
                                        }

                                        int code = response.code;
                                        String message = response.message;
                                        SuccessionCodeData data = response.data;
                                        // A creation counts only when the code is 0 and data is
                                        // present. A reply with code 0 and no data reaches
                                        // onFailed with code 0 and the server message.
                                        if (code == 0 && data != null) {
                                            TTSuccessionCodeResult result =
                                                    buildSuccessionCodeResultWithInfo(
                                                            code,
                                                            message,
                                                            data.succession_id,
                                                            data.succession_code);
                                            callback.onSuccess(result);
                                            long consumeTime = System.currentTimeMillis() - startTime;
                                            AccountMonitor.successionCodeCreateSuccessMonitor(
                                                    consumeTime);
                                        } else {
                                            TTSuccessionCodeResult result =
                                                    buildSuccessionCodeResultWithInfo(
                                                            code, message, "-1", "-1");
                                            callback.onFailed(result);
                                            AccountMonitor.successionCodeCreateFailMonitor(
                                                    code, message);
                                        }
                                        Timber.tag("LoginWithoutUiManager")
                                                .d(
                                                        "createSuccessionCode -> status: ERROR, code: %s, message: %s",
                                                        code, message);
                                        break;
                                    // A transport error shows a toast with the generic network
                                    // message as well as returning the -3000 failure. The query
                                    // and change calls do not show this toast.
                                    case ERROR:
                                        // 显示默认错误码信息，并且 toast 提示
                                        String defaultErrorMessage =
                                                ModuleManager.INSTANCE
                                                        .getService(IMainInternalService.class)
                                                        .getAppContext()
                                                        .getResources()
                                                        .getString(
                                                                R.string
                                                                        .gsdk_account_network_error);
                                        ToastUtils.showToast(
                                                ModuleManager.INSTANCE
                                                        .getService(IMainInternalService.class)
                                                        .getAppContext(),
                                                defaultErrorMessage);

                                        TTSuccessionCodeResult result =
                                                buildSuccessionCodeResultWithInfo(
                                                        -3000, defaultErrorMessage, "-1", "-1");

                                        Timber.tag("LoginWithoutUiManager")
                                                .d(
                                                        "createSuccessionCode -> status: ERROR, message: %s",
                                                        resource.message);
                                        callback.onFailed(result);
                                        AccountMonitor.successionCodeCreateFailMonitor(
                                                -3000, defaultErrorMessage);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
    }

    /**
     * Logs in with a succession id and code. On code 0 the returned user is marked as a
     * succession-code login, given a ttUserId from its first connect info, saved, stored as the
     * current user and returned. A server code flagged as needing verification opens a
     * verification dialog on activity, and the whole call is retried once the dialog passes. Other
     * server codes fail with the server code, transport errors fail with -3000, and both set
     * is_auto_login to false.
     */
    public void loginNoUIWithSuccessionCode(
            final Activity activity,
            @Nullable final TTSuccessionCodeInfo successionCodeInfo,
            final boolean shouldReport,
            final ICallback<TTUserInfoResult> callback) {
        Timber.tag("LoginWithoutUiManager")
                .d(
                        "loginNoUIWithSuccessionCode -> activity: %s, ttSuccessionCodeInfo: %s, shouldReport: %s, callback: %s",
                        activity, successionCodeInfo, shouldReport, callback);

        // Only the first attempt reports. The retry after verification passes shouldReport false,
        // so the start is not reported twice. The login way is set from user type 99 before the
        // reports read it back.
        if (shouldReport) {
            ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class)
                    .setLoginWay(
                            UserTypeHelper.getPlatformNameByUserType(99));
            LoginReporter.sendLoginClick(99, false);
            LoginReporter.sendLogin(
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(),
                    0,
                    "",
                    /* isSuccess= */ false,
                    "",
                    "home");
        }

        final long startTime = System.currentTimeMillis();

        new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                final IRetrofitService retrofitService =
                        ModuleManager.INSTANCE.getService(IRetrofitService.class);
                AccountApi accountApi =
                        retrofitService
                                .createNewRetrofit(ChannelConstants.BSDK_SERVER_URL)
                                .create(AccountApi.class);

                HashMap<String, Object> params = new HashMap<>();
                // Without succession info the request is still sent, with "-1" as both id and
                // code.
                if (successionCodeInfo != null) {
                    params.put("succession_id", successionCodeInfo.succession_id);
                    params.put("succession_code", successionCodeInfo.succession_code);
                } else {
                    params.put("succession_id", "-1");
                    params.put("succession_code", "-1");
                }
                params.put(
                        "login_id",
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                params.put(
                        "ui_flag",
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());

                Timber.tag("LoginWithoutUiManager")
                        .d("loginNoUIWithSuccessionCode -> create call, params: %s", params.keySet().toString());

                return accountApi.codeLogin(true, params);
            }
        }.asLiveData()
                .observeForever(
                        new Observer<Resource<UserInfoResponse>>() {
                            @Override
                            public void onChanged(@Nullable Resource<UserInfoResponse> resource) {

                                if (resource == null) {
                                    return;
                                }

                                switch (resource.status) {
                                    case SUCCESS:
                                        UserInfoResponse userInfoResponse = resource.data;

                                        if (userInfoResponse != null) {
                                            if (userInfoResponse.code == 0) {
                                                UserInfoData userInfoData = userInfoResponse.data;

                                                // Marked as a succession-code login before saving.
                                                // switchAccount later treats entries with isScLogin
                                                // 1 as needing no server switch.
                                                userInfoData.isScLogin = 1;
                                                processConnectInfo(userInfoData);

                                                // The account is saved and flagged for auto login
                                                // before the callback runs, so the caller finds it
                                                // already persisted.
                                                new LoginAccountStore()
                                                        .saveLoginAccount(userInfoData);
                                                SpUtil.setSharedPreferences(
                                                        "is_auto_login",
                                                        true,
                                                        ModuleManager.INSTANCE
                                                                .getService(IMainInternalService
                                                                        .class)
                                                                .getAppContext());

                                                userInfoResponse.data = userInfoData;
                                                // The global user is replaced before result.data
                                                // reads it back, so the result holds the adapted
                                                // user that was just stored.
                                                AccountManager.getInstance()
                                                        .setTTUserInfo(
                                                                AccountManager.getInstance()
                                                                        .adapt(userInfoData));

                                                TTUserInfoResult result = new TTUserInfoResult();
                                                result.data = AccountManager.getInstance().getTTUserInfo();
                                                result.code = userInfoResponse.code;
                                                result.message = userInfoResponse.message;
                                                callback.onSuccess(result);

                                                if (userInfoData != null) {
                                                    // multiBindStatus is copied into the shared login
                                                    // config, as LoginResultObserver does for the
                                                    // history logins.
                                                    AccountConstants.LoginConfig.multiBindStatus =
                                                            userInfoData.multiBindStatus;

                                                    long consumeTime =
                                                            System.currentTimeMillis() - startTime;
                                                    AccountMonitor.successionCodeLoginSuccessMonitor(
                                                            userInfoData.userId, consumeTime);
                                                }
                                            } else {
                                                // Verification case: the dialog's onSuccess retries
                                                // with the same arguments, so the request is sent
                                                // again and its parameters, such as login_id and
                                                // ui_flag, are read again.
                                                if (userInfoResponse.isSharkProcessingError()) {
                                                    SharkProcessingHelper.showSharkProcessingDialog(
                                                            activity,
                                                            userInfoResponse.code,
                                                            new SharkProcessingHelper.VerifyCallback() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    LoginWithoutUiManager.this
                                                                            .loginNoUIWithSuccessionCode(
                                                                                    activity,
                                                                                    successionCodeInfo,
                                                                                    false,
                                                                                    callback);
                                                                }

                                                                @Override
                                                                public void onFail(
                                                                        int errorCode,
                                                                        @Nullable
                                                                                JSONObject extraData,
                                                                        @Nullable
                                                                                SharkProcessingHelper
                                                                                        .VerifyCallback
                                                                                        verifyCallback) {
                                                                    Timber.tag(
                                                                                    "LoginWithoutUiManager")
                                                                            .d(
                                                                                    "loginNoUIWithSuccessionCode -> shark processing failed, code: %s, extra: %s, callback: %s",
                                                                                    errorCode,
                                                                                    extraData,
                                                                                    verifyCallback);
                                                                    // A -1 from the verifier is reported as -102701 with
                                                                    // the activity-null message. The codes listed in
                                                                    // isSharkDismissError give -102700. Any other code
                                                                    // reopens the dialog with the callback the verifier
                                                                    // supplied, without sending a new request.
                                                                    if (errorCode == -1) {
                                                                        String errorMsg =
                                                                                ModuleManager.INSTANCE
                                                                                        .getService(
                                                                                                IMainInternalService
                                                                                                        .class)
                                                                                        .getAppContext()
                                                                                        .getResources()
                                                                                        .getString(
                                                                                                R.string
                                                                                                        .gsdk_account_succession_code_activity_null);
                                                                        TTUserInfoResult result =
                                                                                new TTUserInfoResult();
                                                                        result.data =
                                                                                new TTUserInfo();
                                                                        result.code =
                                                                                -102701;
                                                                        result.message = errorMsg;
                                                                        callback.onFailed(result);
                                                                        AccountMonitor
                                                                                .successionCodeLoginFailMonitor(
                                                                                        -102701,
                                                                                        errorMsg);
                                                                        LoginReporter.sendLoginFail(
                                                                                "quote",
                                                                                "",
                                                                                -102701,
                                                                                errorMsg,
                                                                                errorMsg,
                                                                                resource.logId,
                                                                                "home");
                                                                    } else if (isSharkDismissError(
                                                                            errorCode)) {
                                                                        String errorMsg =
                                                                                ModuleManager.INSTANCE
                                                                                        .getService(
                                                                                                IMainInternalService
                                                                                                        .class)
                                                                                        .getAppContext()
                                                                                        .getResources()
                                                                                        .getString(
                                                                                                R.string
                                                                                                        .gsdk_account_succession_code_shark_dialog_dismiss_error_message);
                                                                        TTUserInfoResult result =
                                                                                new TTUserInfoResult();
                                                                        result.data =
                                                                                new TTUserInfo();
                                                                        result.code =
                                                                                -102700;
                                                                        result.message = errorMsg;
                                                                        callback.onFailed(result);
                                                                        AccountMonitor
                                                                                .successionCodeLoginFailMonitor(
                                                                                        -102700,
                                                                                        errorMsg);
                                                                        LoginReporter.sendLoginFail(
                                                                                "quote",
                                                                                "",
                                                                                -102700,
                                                                                errorMsg,
                                                                                errorMsg,
                                                                                resource.logId,
                                                                                "home");
                                                                    } else {
                                                                        SharkProcessingHelper
                                                                                .showSharkProcessingDialog(
                                                                                        activity,
                                                                                        userInfoResponse
                                                                                                .code,
                                                                                        verifyCallback);
                                                                    }
                                                                }
                                                            });
                                                } else {
                                                    // Plain server failure: the caller gets the server
                                                    // code and message, with an empty TTUserInfo as data
                                                    // rather than null.
                                                    TTUserInfoResult result = new TTUserInfoResult();
                                                    result.data = new TTUserInfo();
                                                    result.code = userInfoResponse.code;
                                                    result.message = userInfoResponse.message;
                                                    callback.onFailed(result);
                                                    AccountMonitor.successionCodeLoginFailMonitor(
                                                            userInfoResponse.code,
                                                            userInfoResponse.message);
                                                    LoginReporter.sendLoginFail(
                                                            "quote",
                                                            "",
                                                            userInfoResponse.code,
                                                            userInfoResponse.message,
                                                            userInfoResponse.message,
                                                            resource.logId,
                                                            "home");
                                                }

                                                // Runs for every non-zero code, including the
                                                // verification case while its dialog is still open.
                                                SpUtil.setSharedPreferences(
                                                        "is_auto_login",
                                                        false,
                                                        ModuleManager.INSTANCE
                                                                .getService(IMainInternalService
                                                                        .class)
                                                                .getAppContext());
                                            }

                                            Timber.tag("LoginWithoutUiManager")
                                                    .d(
                                                            "loginNoUIWithSuccessionCode -> status: SUCCESS, code: %d, message: %s",
                                                            userInfoResponse.code,
                                                            userInfoResponse.message);
                                        }
                                        break;
                                    case ERROR:
                                        // Transport error: -3000 with the generic network message.
                                        // Unlike createSuccessionCode, no toast is shown.
                                        String defaultErrorMessage =
                                                ModuleManager.INSTANCE
                                                        .getService(IMainInternalService.class)
                                                        .getAppContext()
                                                        .getResources()
                                                        .getString(
                                                                R.string
                                                                        .gsdk_account_network_error);

                                        TTUserInfoResult result = new TTUserInfoResult();
                                        result.data = new TTUserInfo();
                                        result.code = -3000;
                                        result.message = defaultErrorMessage;

                                        SpUtil.setSharedPreferences(
                                                "is_auto_login",
                                                false,
                                                ModuleManager.INSTANCE
                                                        .getService(IMainInternalService.class)
                                                        .getAppContext());

                                        callback.onFailed(result);

                                        AccountMonitor.successionCodeLoginFailMonitor(
                                                -3000,
                                                defaultErrorMessage);
                                        LoginReporter.sendLoginFail(
                                                "quote",
                                                "",
                                                -3000,
                                                defaultErrorMessage,
                                                defaultErrorMessage,
                                                resource.logId,
                                                "home");

                                        Timber.tag("LoginWithoutUiManager")
                                                .d(
                                                        "loginNoUIWithSuccessionCode -> status: ERROR, message: %s",
                                                        resource.message);
                                        break;
                                    default:
                                        break;
                                }
                            }

                            // Copies the puid of the first connect info into ttUserId. A null
                            // user, or a null or empty list, leaves the data unchanged. Only index
                            // 0 is used: two connect infos with puids 7 and 9 give ttUserId 7.
                            private void processConnectInfo(UserInfoData userInfoData) {
                                Timber.tag("LoginWithoutUiManager")
                                        .d(
                                                "loginNoUIWithSuccessionCode userInfoData: %s", userInfoData);
                                if (userInfoData == null) {
                                    return;
                                }

                                List<ConnectInfoData> connectInfos = userInfoData.connect_infos;
                                if (connectInfos == null || connectInfos.isEmpty()) {
                                    return;
                                }

                                userInfoData.ttUserId = connectInfos.get(0).puid;
                                Timber.tag("LoginWithoutUiManager")
                                        .d(
                                                "loginNoUIWithSuccessionCode after process userInfoData: %s",
                                                userInfoData);
                            }
                        });
    }

    /**
     * Fetches the succession id and code already issued to the current user. The request carries
     * only the token, and only when a user is held and a unique id is configured. Code 0 returns
     * the server's id and code. Any other code or a missing body fails, and a transport error
     * fails with -3000 without a toast.
     */
    public void querySuccessionCode(final ICallback<TTSuccessionCodeResult> callback) {
        Timber.tag("LoginWithoutUiManager").d("querySuccessionCode -> callback: " + callback);

        final long startTime = System.currentTimeMillis();
        new NetworkOnlyBoundResource<SuccessionCodeResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<SuccessionCodeResponse>> createCall() {
                final IRetrofitService retrofitService =
                        ModuleManager.INSTANCE.getService(IRetrofitService.class);
                AccountApi accountApi =
                        retrofitService
                                .createNewRetrofit(ChannelConstants.BSDK_SERVER_URL)
                                .create(AccountApi.class);
                HashMap<String, Object> params = new HashMap<>();
                if (AccountManager.getInstance().getTTUserInfo() != null && hasUniqueId()) {
                    params.put("token", AccountManager.getInstance().getTTUserInfo().getToken());
                }

                Timber.tag("LoginWithoutUiManager")
                        .d(
                                "querySuccessionCode -> create call, user info: "
                                        + AccountManager.getInstance().getTTUserInfo());
                return accountApi.queryCode(true, params);
            }
        }.asLiveData()
                .observeForever(
                        new Observer<Resource<SuccessionCodeResponse>>() {
                            @Override
                            public void onChanged(
                                    @Nullable Resource<SuccessionCodeResponse> resource) {
                                if (resource == null) {
                                    Timber.tag("LoginWithoutUiManager")
                                            .d("querySuccessionCode -> resource is null");
                                    return;
                                }

                                switch (resource.status) {
                                    case SUCCESS:
                                        // A SUCCESS with no body maps to -3000 and is monitored as
                                        // a query failure.
                                        if (resource.data == null) {
                                            Timber.tag("LoginWithoutUiManager")
                                                    .d(
                                                            "querySuccessionCode -> resource.data is null resource: "
                                                                    + resource);
                                            String defaultMsg =
                                                    ModuleManager.INSTANCE
                                                            .getService(IMainInternalService.class)
                                                            .getAppContext()
                                                            .getResources()
                                                            .getString(
                                                                    R.string
                                                                            .gsdk_account_network_error);
                                            TTSuccessionCodeResult result =
                                                    buildSuccessionCodeResult(
                                                            -3000,
                                                            defaultMsg);
                                            callback.onFailed(result);
                                            AccountMonitor.successionCodeQueryFailMonitor(
                                                    -3000,
                                                    defaultMsg);
                                            return;
                                        }

                                        SuccessionCodeResponse response = resource.data;
                                        // Success here means code 0, whereas changeSuccessionCode
                                        // uses response.isSuccess().
                                        if (response.code == 0) {
                                            SuccessionCodeData data = response.data;
                                            TTSuccessionCodeResult result =
                                                    buildSuccessionCodeResultWithInfo(
                                                            response.code,
                                                            response.message,
                                                            data.succession_id,
                                                            data.succession_code);
                                            callback.onSuccess(result);
                                            long consumeTime = System.currentTimeMillis() - startTime;
                                            AccountMonitor.successionCodeQuerySuccessMonitor(
                                                    consumeTime);
                                        } else {
                                            // Failures carry an empty TTSuccessionCodeInfo from
                                            // buildSuccessionCodeResult, not "-1" placeholders.
                                            TTSuccessionCodeResult result =
                                                    buildSuccessionCodeResult(
                                                            response.code, response.message);
                                            callback.onFailed(result);
                                            AccountMonitor.successionCodeQueryFailMonitor(
                                                    response.code, response.message);
                                            Timber.tag("LoginWithoutUiManager")
                                                    .d(
                                                            "querySuccessionCode -> status: SUCCESS, code: %d, message: %s",
                                                            response.code, response.message);
                                        }
                                        break;
                                    case ERROR:
                                        String defaultErrorMessage =
                                                ModuleManager.INSTANCE
                                                        .getService(IMainInternalService.class)
                                                        .getAppContext()
                                                        .getResources()
                                                        .getString(
                                                                R.string
                                                                        .gsdk_account_network_error);
                                        TTSuccessionCodeResult result =
                                                buildSuccessionCodeResult(
                                                        -3000,
                                                        defaultErrorMessage);
                                        callback.onFailed(result);
                                        AccountMonitor.successionCodeQueryFailMonitor(
                                                -3000,
                                                defaultErrorMessage);
                                        Timber.tag("LoginWithoutUiManager")
                                                .d(
                                                        "querySuccessionCode -> status: ERROR, message: %s",
                                                        resource.message);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
    }

    /**
     * Replaces the current user's succession code with successionCode. It applies the same local
     * length and format checks as createSuccessionCode, but with codes -102601 and -102602. A
     * server reply that needs verification opens a dialog on activity, and passing it calls this
     * method again from the top, so validation and timing restart. The argument logs replace the
     * code with a mask.
     */
    public void changeSuccessionCode(
            final Activity activity,
            final String successionCode,
            final ICallback<TTSuccessionCodeResult> callback) {
        Timber.tag("LoginWithoutUiManager")
                .d(
                        "changeSuccessionCode -> activity: %s, successionCode: %s, callback: %s",
                        activity, "******", callback);

        // Taken before validation. After a verification retry, the new call takes its own start
        // time.
        final long startTime = System.currentTimeMillis();

        if (callback == null) {
            Timber.tag("LoginWithoutUiManager")
                    .d("changeSuccessionCode -> callback is null");
            return;
        }

        // A 7-character code fails here with -102601. An 8-character all-lowercase code passes
        // this check but does not match the pattern checked next.
        if (successionCode == null
                || successionCode.length() < 8
                || successionCode.length() > 20) {
            String errorMessage =
                    ModuleManager.INSTANCE
                            .getService(IMainInternalService.class)
                            .getAppContext()
                            .getResources()
                            .getString(
                                    R.string.gsdk_account_succession_code_length_error_message);
            callback.onFailed(buildSuccessionCodeResult(-102601, errorMessage));
            AccountMonitor.successionCodeChangeFailMonitor(-102601, errorMessage);
            Timber.tag("LoginWithoutUiManager")
                    .d("changeSuccessionCode -> succession code length error");
            return;
        }

        // The same pattern as in createSuccessionCode: letters and digits only, 8 to 20 long, with
        // at least two of the three character kinds.
        if (!StringFormatUtils.verifyStringFormat(
                "(((?=.*[A-Z])(?=.*[a-z]))|((?=.*[a-z])(?=.*[A-Z]))|((?=.*[A-Z])(?=.*[0-9]))|((?=.*[0-9])(?=.*[A-Z]))|((?=.*[a-z])(?=.*[0-9]))|((?=.*[0-9])(?=.*[a-z]))|((?=.*[A-Z])(?=.*[a-z])(?=[0-9]))|((?=.*[A-Z])(?=.*[0-9])(?=[a-z]))|((?=.*[a-z])(?=.*[A-Z])(?=[0-9]))|((?=.*[a-z])(?=.*[0-9])(?=[A-Z]))|((?=.*[0-9])(?=.*[A-Z])(?=[a-z]))|((?=.*[0-9])(?=.*[a-z])(?=[A-Z])))^[a-zA-Z0-9]{8,20}$",
                successionCode)) {
            String errorMessage =
                    ModuleManager.INSTANCE
                            .getService(IMainInternalService.class)
                            .getAppContext()
                            .getResources()
                            .getString(
                                    R.string.gsdk_account_succession_code_format_error_message);
            callback.onFailed(buildSuccessionCodeResult(-102602, errorMessage));
            AccountMonitor.successionCodeChangeFailMonitor(-102602, errorMessage);
            Timber.tag("LoginWithoutUiManager")
                    .d("changeSuccessionCode -> succession code format error");
            return;
        }

        new NetworkOnlyBoundResource<SuccessionCodeResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<SuccessionCodeResponse>> createCall() {
                final IRetrofitService retrofitService =
                        ModuleManager.INSTANCE.getService(IRetrofitService.class);
                AccountApi accountApi =
                        retrofitService
                                .createNewRetrofit(ChannelConstants.BSDK_SERVER_URL)
                                .create(AccountApi.class);
                HashMap<String, Object> params = new HashMap<>();
                // The token rule is the same as for create and query: a held user and a non-empty
                // unique id are both required.
                if (AccountManager.getInstance().getTTUserInfo() != null && hasUniqueId()) {
                    params.put("token", AccountManager.getInstance().getTTUserInfo().getToken());
                }
                params.put("succession_code", successionCode);
                Timber.tag("LoginWithoutUiManager")
                        .d(
                                "changeSuccessionCode -> create call, user info: %s, succession code: %s",
                                AccountManager.getInstance().getTTUserInfo(), "******");
                return accountApi.changeCode(true, params);
            }
        }.asLiveData()
                .observeForever(
                        new Observer<Resource<SuccessionCodeResponse>>() {
                            @Override
                            public void onChanged(
                                    @Nullable Resource<SuccessionCodeResponse> resource) {
                                if (resource == null) {
                                    Timber.tag("LoginWithoutUiManager")
                                            .d("changeSuccessionCode -> resource is null");
                                    return;
                                }

                                switch (resource.status) {
                                    case SUCCESS:
                                        // A SUCCESS with no body is treated as a network failure,
                                        // code -3000, and monitored as a change failure.
                                        if (resource.data == null) {
                                            Timber.tag("LoginWithoutUiManager")
                                                    .d(
                                                            "changeSuccessionCode -> resource or resource.data is null resource: "
                                                                    + resource);
                                            String errorMessage =
                                                    ModuleManager.INSTANCE
                                                            .getService(IMainInternalService.class)
                                                            .getAppContext()
                                                            .getResources()
                                                            .getString(
                                                                    R.string
                                                                            .gsdk_account_network_error);
                                            TTSuccessionCodeResult result =
                                                    buildSuccessionCodeResult(
                                                            -3000,
                                                            errorMessage);
                                            callback.onFailed(result);
                                            AccountMonitor.successionCodeChangeFailMonitor(
                                                    -3000,
                                                    errorMessage);
                                            return;
                                        }

                                        SuccessionCodeResponse response = resource.data;
                                        // Success is decided by response.isSuccess(). The returned
                                        // id and code are then passed on, and the time elapsed
                                        // since the method start is monitored.
                                        if (response.isSuccess()) {
                                            SuccessionCodeData data = response.data;
                                            TTSuccessionCodeResult result =
                                                    buildSuccessionCodeResultWithInfo(
                                                            response.code,
                                                            response.message,
                                                            data.succession_id,
                                                            data.succession_code);
                                            callback.onSuccess(result);
                                            long consumeTime = System.currentTimeMillis() - startTime;
                                            AccountMonitor.successionCodeChangeSuccessMonitor(
                                                    consumeTime);
                                        } else if (response.isSharkProcessingError()) {
                                            SharkProcessingHelper.showSharkProcessingDialog(
                                                    activity,
                                                    response.code,
                                                    new SharkProcessingHelper.VerifyCallback() {
                                                        @Override
                                                        public void onSuccess() {
                                                            LoginWithoutUiManager.this
                                                                    .changeSuccessionCode(
                                                                            activity,
                                                                            successionCode,
                                                                            callback);
                                                            Timber.tag(
                                                                            "LoginWithoutUiManager")
                                                                    .d(
                                                                            "changeSuccessionCode -> shark processing success");
                                                        }

                                                        @Override
                                                        public void onFail(
                                                                int code,
                                                                @Nullable
                                                                        JSONObject extraData,
                                                                SharkProcessingHelper.VerifyCallback verifyCallback) {
                                                            Timber.tag(
                                                                            "LoginWithoutUiManager")
                                                                    .d(
                                                                            "changeSuccessionCode -> shark processing failed, code: %s, extra: %s, callback: %s",
                                                                            code, extraData, verifyCallback);
                                                            if (code == -1) {
                                                                String errorMsg =
                                                                        ModuleManager.INSTANCE
                                                                                .getService(
                                                                                        IMainInternalService
                                                                                                .class)
                                                                                .getAppContext()
                                                                                .getResources()
                                                                                .getString(
                                                                                        R.string
                                                                                                .gsdk_account_succession_code_activity_null);
                                                                TTSuccessionCodeResult result =
                                                                        buildSuccessionCodeResult(
                                                                                -102603,
                                                                                errorMsg);
                                                                callback.onFailed(result);
                                                                AccountMonitor
                                                                        .successionCodeChangeFailMonitor(
                                                                                -102603,
                                                                                errorMsg);
                                                            } else if (isSharkDismissError(code)) {
                                                                String errorMsg =
                                                                        ModuleManager.INSTANCE
                                                                                .getService(
                                                                                        IMainInternalService
                                                                                                .class)
                                                                                .getAppContext()
                                                                                .getResources()
                                                                                .getString(
                                                                                        R.string
                                                                                                .gsdk_account_succession_code_shark_dialog_dismiss_error_message);
                                                                TTSuccessionCodeResult result =
                                                                        buildSuccessionCodeResult(
                                                                                -102600,
                                                                                errorMsg);
                                                                callback.onFailed(result);
                                                                AccountMonitor
                                                                        .successionCodeChangeFailMonitor(
                                                                                -102600,
                                                                                errorMsg);
                                                            } else {
                                                                SharkProcessingHelper
                                                                        .showSharkProcessingDialog(
                                                                                activity,
                                                                                response.code,
                                                                                verifyCallback);
                                                            }
                                                        }
                                                    });
                                        } else {
                                            TTSuccessionCodeResult result =
                                                    buildSuccessionCodeResult(
                                                            response.code, response.message);
                                            callback.onFailed(result);
                                            AccountMonitor.successionCodeChangeFailMonitor(
                                                    response.code, response.message);
                                        }
                                        // This log runs for all three SUCCESS outcomes, including
                                        // while a verification dialog is still pending.
                                        Timber.tag("LoginWithoutUiManager")
                                                .d(
                                                        "changeSuccessionCode -> status: SUCCESS, code: %d, message: %s",
                                                        response.code, response.message);
                                        break;
                                    // Transport error: -3000 with the generic network message and
                                    // no toast.
                                    case ERROR:
                                        String errorMessage =
                                                ModuleManager.INSTANCE
                                                        .getService(IMainInternalService.class)
                                                        .getAppContext()
                                                        .getResources()
                                                        .getString(
                                                                R.string.gsdk_account_network_error);
                                        TTSuccessionCodeResult result =
                                                buildSuccessionCodeResult(
                                                        -3000,
                                                        errorMessage);
                                        callback.onFailed(result);
                                        AccountMonitor.successionCodeChangeFailMonitor(
                                                -3000,
                                                errorMessage);
                                        Timber.tag("LoginWithoutUiManager")
                                                .d(
                                                        "changeSuccessionCode -> status: ERROR, message: %s",
                                                        resource.message);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
    }

    /**
     * Failure result whose data is a fresh empty TTSuccessionCodeInfo, so callers can read data
     * without a null check.
     */
    private TTSuccessionCodeResult buildSuccessionCodeResult(int errorCode, String errorMsg) {
        TTSuccessionCodeResult result = new TTSuccessionCodeResult();
        result.code = errorCode;
        result.message = errorMsg;
        result.data = new TTSuccessionCodeInfo();
        return result;
    }

    /**
     * Result carrying the id and code exactly as given. Failure paths pass "-1" for both, so a
     * create failing with server code 5 yields code 5 with id "-1" and code "-1".
     */
    private TTSuccessionCodeResult buildSuccessionCodeResultWithInfo(
            int code,
            String message,
            String successionId,
            String successionCode) {
        TTSuccessionCodeResult result = new TTSuccessionCodeResult();
        result.code = code;
        result.message = message;
        result.data = new TTSuccessionCodeInfo(successionId, successionCode);
        return result;
    }

    /**
     * True when the configured unique id is neither null nor empty, since TextUtils.isEmpty covers
     * both; "" gives false. It decides whether succession-code requests carry the token.
     */
    private boolean hasUniqueId() {
        return !TextUtils.isEmpty(
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
    }

    // 这些验证失败码不再重新弹出验证框
    private boolean isSharkDismissError(int code) {
        // Callers check -1 before calling this. Any code that is neither -1 nor one of these makes
        // them reopen the dialog.
        return code == 4
                || code == 2
                || code == 5
                || code == 3
                || code == 1000
                || code == 998;
    }

    /**
     * Delivers one delete outcome. It detaches from the stream it captured, maps true to
     * onSuccess(true) and false or null to onFailed(false), and then clears the manager's delete
     * fields.
     */
    class DeleteAccountObserver implements Observer<Boolean> {
        /**
         * Field initializers copy the manager's fields when the observer is constructed, which
         * binds it to the call that created it.
         */
        private final ICallback<Boolean> callback = deleteCallback;

        private final MediatorLiveData<Boolean> resultLiveData = deleteResultLiveData;

        @Override
        public void onChanged(@Nullable Boolean o) {
            if (resultLiveData != null) {
                resultLiveData.removeObserver(this);
            }

            if (callback != null) {
                if (o != null && o) {
                    callback.onSuccess(true);
                } else {
                    callback.onFailed(false);
                }
            }

            // Clears these fields unconditionally, whichever delete last set them.
            LoginWithoutUiManager.this.deleteObserver = null;
            LoginWithoutUiManager.this.deleteResultLiveData = null;
            LoginWithoutUiManager.this.deleteCallback = null;
        }
    }

    /**
     * Fires once: on the first emission, even a null list, it detaches from historyAccountLiveData
     * and passes the list to the callback stored at that moment. Later database changes are not
     * delivered.
     */
    class HistoryAccountObserver implements Observer<List<UserInfoData>> {
        @Override
        public void onChanged(@Nullable List<UserInfoData> infos) {
            if (historyAccountLiveData != null) {
                historyAccountLiveData.removeObserver(this);
            }

            // A null list goes to onSuccess, not onFailed. switchAccount's lookup callback turns
            // it into -16001, and autoLoginWithoutUI into "no history account".
            if (accountListCallback != null) {
                accountListCallback.onSuccess(infos);
            }

            LoginWithoutUiManager.this.accountListCallback = null;
            LoginWithoutUiManager.this.historyAccountLiveData = null;
            LoginWithoutUiManager.this.historyObserver = null;
        }
    }

    /**
     * Turns the SecondEnterGameHelper result into a TTUserInfoResult for its callback. It stays
     * attached through LOADING and, after the first SUCCESS or ERROR, removes itself from
     * loginLiveData and resets the shared login state. On code 0 it stores the user globally,
     * persists it merged with the local history entry and sets is_auto_login. On other codes it
     * clears that flag and reports the failure.
     */
    class LoginResultObserver implements Observer<Resource<UserInfoResponse>> {

        /**
         * Nulled after the final status, so any later emission returns at once.
         */
        ICallback<TTUserInfoResult> callback;

        public LoginResultObserver(ICallback<TTUserInfoResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onChanged(@Nullable Resource<UserInfoResponse> userInfoResponseResource) {
            if (callback == null) {
                return;
            }

            // A null emission or a missing accountList ends the login as a failure with a null
            // result.
            if (userInfoResponseResource == null || accountList == null) {
                callback.onFailed(null);
                resetLoginState();
                return;
            }

            // Timing starts at this emission, so the success monitor measures the work done in
            // this method up to the success check.
            long startTime = System.currentTimeMillis();

            switch (userInfoResponseResource.status) {
                case SUCCESS:
                    UserInfoResponse userInfo = userInfoResponseResource.data;
                    if (userInfo != null) {
                        TTUserInfoResult result = new TTUserInfoResult();
                        // result.data is built from the response before the code is checked, so
                        // failures also carry the adapted response user.
                        result.data = AccountManager.getInstance().adapt(userInfo.data);
                        result.code = userInfo.code;
                        result.message = userInfo.message;
                        if (userInfo.code == 0) {
                            long duration = System.currentTimeMillis();
                            UserInfoData userInfoData = userInfo.data;

                            if (userInfoData != null) {
                                AccountConstants.LoginConfig.multiBindStatus =
                                        userInfoData.multiBindStatus;
                                ModuleManager.INSTANCE
                                        .getService(IGameSdkConfigService.class)
                                        .setsUserId(userInfoData.userId);
                                ModuleManager.INSTANCE
                                        .getService(IMainInternalService.class)
                                        .appLogUpdateCustomHeaders();
                                AccountManager.getInstance()
                                        .setTTUserInfo(
                                                AccountManager.getInstance()
                                                        .adapt(userInfoData));
                            }

                            // Restores ttUserId and isScLogin from the history entry with the same
                            // userId before saving. An entry saved by a succession-code login
                            // therefore keeps isScLogin 1 after a history login.
                            for (Object o : accountList) {
                                if (o instanceof UserInfoData && userInfoData != null) {
                                    UserInfoData tmpData = (UserInfoData) o;
                                    if (tmpData.userId == userInfoData.userId) {
                                        userInfoData.ttUserId = tmpData.ttUserId;
                                        userInfoData.isScLogin = tmpData.isScLogin;
                                    }
                                }
                            }

                            // Saved with is_auto_login set to true before the callback, so a
                            // success callback finds the account already persisted.
                            new LoginAccountStore().saveLoginAccount(userInfoData);
                            SpUtil.setSharedPreferences(
                                    "is_auto_login",
                                    true,
                                    ModuleManager.INSTANCE
                                            .getService(IMainInternalService.class)
                                            .getAppContext());

                            callback.onSuccess(result);
                            if (userInfoData != null) {
                                AccountMonitor.autoLoginSuccessMonitor(
                                        userInfoData.userId,
                                        UserTypeHelper.getPlatformNameByUserType(userInfoData.userType),
                                        duration - startTime);
                            }
                            break;
                        } else {
                            SpUtil.setSharedPreferences(
                                    "is_auto_login",
                                    false,
                                    ModuleManager.INSTANCE
                                            .getService(IMainInternalService.class)
                                            .getAppContext());
                            LoginReporter.sendLoginFail(
                                    ModuleManager.INSTANCE
                                            .getService(IGameSdkConfigService.class)
                                            .getLoginWay(),
                                    "",
                                    userInfo.code,
                                    result.message,
                                    null,
                                    userInfoResponseResource.logId,
                                    "auto");
                            // The configured and globally held user is cleared only when a switch
                            // left currentUserInfo set.
                            if (currentUserInfo != null) {
                                ModuleManager.INSTANCE
                                        .getService(IGameSdkConfigService.class)
                                        .resetUserInfo();
                                ModuleManager.INSTANCE
                                        .getService(IMainInternalService.class)
                                        .appLogUpdateCustomHeaders();
                                AccountManager.getInstance().setTTUserInfo(null);
                            }
                            callback.onFailed(result);
                            if (currentUserInfo != null) {
                                AccountMonitor.autoLoginFailMonitor(
                                        userInfo.code,
                                        userInfo.message,
                                        currentUserInfo.userId,
                                        UserTypeHelper.getPlatformNameByUserType(
                                                currentUserInfo.userType),
                                        "bsdk_fail");
                            } else {
                                AccountMonitor.autoLoginFailMonitor(
                                        userInfo.code, userInfo.message, -1, "", "bsdk_fail");
                            }
                            break;
                        }
                    }
                    break;
                // Transport error: -3000 is reported, monitored and sent as a login failure.
                // is_auto_login is not changed on this path.
                case ERROR:
                    TTUserInfoResult error = new TTUserInfoResult();
                    error.code = -3000;
                    callback.onFailed(error);
                    if (currentUserInfo != null) {
                        AccountMonitor.autoLoginFailMonitor(
                                -3000,
                                userInfoResponseResource.message,
                                currentUserInfo.userId,
                                UserTypeHelper.getPlatformNameByUserType(currentUserInfo.userType),
                                "bsdk_fail");
                    } else {
                        AccountMonitor.autoLoginFailMonitor(
                                -3000, userInfoResponseResource.message, -1, "", "bsdk_fail");
                    }
                    LoginReporter.sendLoginFail(
                            ModuleManager.INSTANCE
                                    .getService(IGameSdkConfigService.class)
                                    .getLoginWay(),
                            "",
                            -3000,
                            error.message,
                            null,
                            userInfoResponseResource.logId,
                            "auto");
                    break;
            }

            // A LOADING status skips cleanup, so the observer keeps waiting for the final status.
            if (userInfoResponseResource.status != Resource.Status.LOADING
                    && loginLiveData != null) {
                loginLiveData.removeObserver(this);
                callback = null;
                resetLoginState();
            }
        }
    }

    /**
     * Handles the server's switch-account reply for switchAccount. A message equal to "success",
     * ignoring case, continues into startSecondEnterGame with the matched history entry. Any other
     * message, or a transport error, fails loginCallback through buildLoginFailResult and resets
     * the login state. It acts only while loginCallback and currentUserInfo are set, and it
     * ignores null and LOADING emissions.
     */
    class SwitchAccountHandler {

        public void onSwitchResult(@Nullable Resource<TTSwitchAccountResponse> resource) {
            if (loginCallback == null || currentUserInfo == null) {
                return;
            }

            if (resource == null) {
                return;
            }

            switch (resource.status) {
                case SUCCESS:
                    TTSwitchAccountResponse res = resource.data;
                    if (res != null) {
                        // errorCode stays 0 when the response has no data block.
                        // buildLoginFailResult replaces it when detailErrorInfo is present.
                        int errorCode = 0;
                        if (res.data != null) {
                            errorCode = res.data.error_code;
                        }
                        // Success is judged by the message text, not by a code. "SUCCESS" passes,
                        // while "ok" fails with the errorCode from res.data, or 0 when data is
                        // missing.
                        if ("success".equalsIgnoreCase(res.message)) {
                            SecondEnterGameHelper helper = new SecondEnterGameHelper();
                            if (currentUserInfo != null) {
                                startSecondEnterGame(helper, currentUserInfo, loginCallback);
                            } else {
                                loginCallback.onFailed(
                                        buildLoginFailResult(
                                                errorCode, res.message, res.detailErrorInfo));
                                resetLoginState();
                            }
                        } else {
                            // buildLoginFailResult runs before resetLoginState, so currentUserInfo
                            // is still set and the held user is cleared.
                            loginCallback.onFailed(
                                    buildLoginFailResult(
                                            errorCode, res.message, res.detailErrorInfo));
                            resetLoginState();
                            if (currentUserInfo != null) {
                                AccountMonitor.autoLoginFailMonitor(
                                        errorCode,
                                        resource.message,
                                        currentUserInfo.userId,
                                        UserTypeHelper.getPlatformNameByUserType(
                                                currentUserInfo.userType),
                                        "switch_account_fail");
                            } else {
                                AccountMonitor.autoLoginFailMonitor(
                                        errorCode, resource.message, -1, "", "switch_account_fail");
                            }
                        }
                    }
                    break;
                case ERROR:
                    Context context =
                            ModuleManager.INSTANCE
                                    .getService(IMainInternalService.class)
                                    .getAppContext();
                    // Without an app context the switch ends with no callback, and the login state
                    // is not reset.
                    if (context == null) {
                        return;
                    }
                    String msg =
                            ModuleManager.INSTANCE
                                    .getService(IMainInternalService.class)
                                    .getAppContext()
                                    .getString(R.string.gsdk_account_network_error);
                    // -3000 with the network message and no detail info, so the code is not
                    // translated.
                    loginCallback.onFailed(buildLoginFailResult(-3000, msg, null));
                    resetLoginState();
                    if (currentUserInfo != null) {
                        AccountMonitor.autoLoginFailMonitor(
                                -3000,
                                resource.message,
                                currentUserInfo.userId,
                                UserTypeHelper.getPlatformNameByUserType(currentUserInfo.userType),
                                "switch_account_fail");
                    } else {
                        AccountMonitor.autoLoginFailMonitor(
                                -3000, resource.message, -1, "", "switch_account_fail");
                    }
                    break;
            }
        }
    }
}
