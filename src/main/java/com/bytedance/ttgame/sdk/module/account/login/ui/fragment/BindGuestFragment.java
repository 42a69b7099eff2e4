/*
 * Fragment that offers two choices for a user identified by bind_way: confirm starts a visitor
 * bind through BindVisitorViewModel, and cancel starts an account login through LoginViewModel.
 * onCreate reads the user id, bind way and password flag from the arguments, and onViewCreated
 * then builds both view models and observes their LiveData. Each button shows the host
 * LoginActivity's loading dialog before starting its request, and each observer hides it again. On
 * success an observer pushes the UserInfoResponse into the activity-scoped LoginViewModel, turns
 * on the is_auto_login preference and saves the account. On failure it shows a toast, turns that
 * preference off and reports monitor and event data. The host must be a LoginActivity, because the
 * code casts getActivity() to it.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.utils.ToastUtils;

import app.obladex.AccountConstants;
import app.obladex.AccountEventLogger;
import app.obladex.AccountLogger;
import app.obladex.AccountLoginViewModelFactory;
import app.obladex.AccountMonitor;
import app.obladex.AccountRepositoryImpl;
import app.obladex.BindVisitorViewModel;
import app.obladex.LoginViewModel;
import app.obladex.LoginViewModelFactory;
import app.obladex.PlatformType;
import app.obladex.PlatformUtils;
import app.obladex.VisitorBindRepositoryImpl;

public class BindGuestFragment extends Fragment implements View.OnClickListener{

    private Button cancelButton;
    private Button confirmButton;
    private ImageView loginTypeImage;
    /**
     * User type from the bind_way argument. The value 2 selects the phone-specific monitor calls
     * and names, and other values are resolved through PlatformUtils.
     */
    private int bindWay;
    // 手机号登录时是否为密码登录
    private boolean isPwdLogin;
    /**
     * From tt_user_id. On success, both observers copy it into ttUserId of the returned user data.
     */
    private long userId;

    //游客升级模块
    private ViewModelProvider.Factory viewModelFactory;
    /**
     * Created in onViewCreated, which also builds the factories and obtains the view models from
     * them.
     */
    private VisitorBindRepositoryImpl loginRepository;
    private BindVisitorViewModel bindVisitorViewModel;
    private AccountRepositoryImpl accountStore;

    //账号登录模块
    private ViewModelProvider.Factory accountLoginFactory;
    /**
     * Scoped to this fragment and separate from the activity-scoped LoginViewModel that receives
     * the final result.
     */
    private LoginViewModel accountLoginViewModel;

    // loginType 名称
    private String loginTypeName;

    /**
     * Action codes, 1 for confirm and 2 for cancel, passed to sendVisitorBindShow and
     * sendVisitorBindSuccess.
     */
    private int confirmAction = 1;
    private int cancelAction = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: user id 0, bind way 0 and isPwdLogin
        // false.
        if (getArguments() != null) {
            userId = getArguments().getLong("tt_user_id");
            bindWay = getArguments().getInt("bind_way");
            isPwdLogin = getArguments().getBoolean("is_pwd_login");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_guest, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = view.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        loginTypeImage = view.findViewById(R.id.img_login_type);
        // bindWay is already set here because onCreate runs before onViewCreated.
        loginTypeImage.setImageDrawable(PlatformUtils.getIconIdByUserType(getActivity(), bindWay));

        loginRepository = new VisitorBindRepositoryImpl();
        viewModelFactory = LoginViewModelFactory.getInstance(loginRepository);
        // ViewModelProviders.of(this, …) returns this fragment's existing instance if one exists,
        // and uses the factory only otherwise.
        bindVisitorViewModel = ViewModelProviders.of(this, viewModelFactory).get(BindVisitorViewModel.class);

        accountStore = new AccountRepositoryImpl();
        accountLoginFactory = new AccountLoginViewModelFactory(accountStore);
        accountLoginViewModel = ViewModelProviders.of(this, accountLoginFactory).get(LoginViewModel.class);

        // Observers are registered before any click can start a request, so every result reaches a
        // handler.
        observeAccountLogin();
        observeBindVisitor();

        // Computed after isPwdLogin is read. For example, bindWay 2 with isPwdLogin true gives
        // "password".
        loginTypeName = getLoginTypeName(bindWay);

        AccountEventLogger.guestBindShow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            // The cast to LoginActivity is skipped when the host is missing or finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                ((LoginActivity)getActivity()).showLoadingDialog();
            }
            // Passes 0 as the first argument alongside bindWay, and the result arrives in
            // observeAccountLogin.
            accountLoginViewModel.startAccountLogin(0, bindWay);
            AccountEventLogger.sendVisitorBindShow(cancelAction);
        } else if (id == R.id.btn_confirm) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                ((LoginActivity)getActivity()).showLoadingDialog();
            }
            // The result arrives in observeBindVisitor.
            bindVisitorViewModel.startBindVisitor(bindWay);
            AccountEventLogger.sendVisitorBindShow(confirmAction);
        }
    }

    private void observeAccountLogin() {
        accountLoginViewModel.accountLogin().observe(this, new Observer<Resource<UserInfoResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<UserInfoResponse> resource) {
                // Timing starts when the observer receives a value. endTime is read at the top of
                // the SUCCESS case, and the difference is what the success monitors receive.
                long startTime = System.currentTimeMillis();
                // A null value only hides the loading dialog. Nothing is reported and the
                // preference is left unchanged.
                if (resource == null) {
                    if (getActivity() != null && ! getActivity().isFinishing()) {
                        ((LoginActivity)getActivity()).dismissLoadingDialog();
                    }
                    return;
                }
                switch (resource.status) {
                    case SUCCESS:
                        // 统计
                        long endTime = System.currentTimeMillis();
                        if (getActivity() != null && ! getActivity().isFinishing()) {
                            ((LoginActivity)getActivity()).dismissLoadingDialog();
                        }
                        UserInfoResponse userInfo = resource.data;
                        // A SUCCESS status still needs isSuccess() on the body; otherwise,
                        // including a null body, the failure branch below runs.
                        if (userInfo != null && userInfo.isSuccess()) {
                            UserInfoData data = userInfo.data;
                            if (data != null) {
                                // The returned data gets the argument user id, and its
                                // multiBindStatus is copied into the shared
                                // AccountConstants.loginConfig.
                                data.ttUserId = userId; /* 设置ttUserId */
                                AccountConstants.loginConfig.multiBindStatus = data.multiBindStatus;
                            }
                            userInfo.data = data;
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                // Setting the activity-scoped LoginViewModel, not this fragment's,
                                // hands the user to observers of the host's login LiveData.
                                ViewModelProviders.of(getActivity())
                                        .get(LoginViewModel.class)
                                        .getLoginLiveData().setValue(userInfo);
                            }
                            // Auto login is enabled and the account saved only after a successful
                            // body.
                            SpUtil.setSharedPreferences("is_auto_login",true,ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                            if ((userInfo != null) && (userInfo.data != null)) {
                                new AccountRepositoryImpl().saveLoginAccount(userInfo.data);
                            }
                            // For bindWay 2, isPwdLogin chooses between the phone password and
                            // phone code monitors. Any other bind way reports an auth login tagged
                            // with loginTypeName.
                            if (bindWay == 2 && data != null) {
                                if (isPwdLogin) {
                                    AccountMonitor.phonePasswordLoginSuccessMonitor(data.userId, endTime - startTime);
                                } else {
                                    AccountMonitor.phoneCodeLoginSuccessMonitor(data.userId, endTime - startTime);
                                }
                            } else if (bindWay != 2 && userInfo != null && data != null) {
                                AccountMonitor.authLoginSuccessMonitor(data.userId, loginTypeName, endTime - startTime);
                            }
                        } else {
                            // A null body gives an empty message, so no toast is shown.
                            String msg = userInfo != null ? userInfo.message : "";
                            if (!TextUtils.isEmpty(msg)) {
                                AccountLogger.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),msg);
                            }
                            SpUtil.setSharedPreferences("is_auto_login",false,ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                            if (bindWay == 2 && userInfo != null) {
                                if (isPwdLogin) {
                                    AccountMonitor.phonePasswordLoginFailMonitor(userInfo.code, userInfo.code + "", userInfo.message, "bsdk_bind_visitor_cancel_fail");
                                } else {
                                    AccountMonitor.phoneCodeLoginFailMonitor(userInfo.code, userInfo.code + "", userInfo.message, "bsdk_bind_visitor_cancel_fail");
                                }
                            } else if (bindWay != 2 && userInfo != null) {
                                // The non-phone failure reports the fixed code -100018, with the
                                // server code passed as a string.
                                AccountMonitor.authLoginFailMonitor(-100018, userInfo.code + "", userInfo.message, loginTypeName, "bsdk_bind_visitor_cancel_fail");
                            }
                            // With no body, the event uses code -1 and message "fail".
                            AccountEventLogger.sendLoginFail(loginTypeName, "", userInfo != null ? userInfo.code : -1, userInfo != null ? userInfo.message : "fail", null, resource.logId, "home");
                        }
                        break;
                    // Network error path: show the network error string, report -3000 with the
                    // resource message, and turn auto login off.
                    case ERROR:
                        if (getActivity() != null && ! getActivity().isFinishing()) {
                            ((LoginActivity)getActivity()).dismissLoadingDialog();
                        }
                        AccountLogger.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_network_error));
                        if (resource != null) {
                            AccountMonitor.authLoginFailMonitor(-3000, "-3000", resource.message, loginTypeName, "bsdk_bind_visitor_cancel_fail");
                            AccountEventLogger.sendLoginFail(loginTypeName, "", -3000, resource.message, null, resource.logId, "home");
                        }
                        SpUtil.setSharedPreferences("is_auto_login",false,ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void observeBindVisitor() {
        // Mirrors observeAccountLogin for the bind request, but uses the visitor-bind monitors and
        // events and leaves loginConfig unchanged.
        bindVisitorViewModel.bindVisitor().observe(this, new Observer<Resource<UserInfoResponse> >() {
            @Override
            public void onChanged(@Nullable Resource<UserInfoResponse> resource) {
                long startTime = System.currentTimeMillis();
                if (resource == null) {
                    if (getActivity() != null && ! getActivity().isFinishing()) {
                        ((LoginActivity)getActivity()).dismissLoadingDialog();
                    }
                    return;
                }
                switch (resource.status) {
                    case SUCCESS:
                        // 统计
                        long endTime = System.currentTimeMillis();
                        UserInfoResponse userInfo = resource.data;
                        if (getActivity() != null && ! getActivity().isFinishing()) {
                            ((LoginActivity)getActivity()).dismissLoadingDialog();
                        }
                        // Same body check as the login observer. A failed or null body goes to the
                        // else branch.
                        if (userInfo != null && userInfo.isSuccess()) {
                            UserInfoData data = userInfo.data;
                            if (data != null) {
                                data.ttUserId = userId; /* 设置ttUserId */
                            }
                            userInfo.data = data;

                            if (getActivity() != null && !getActivity().isFinishing()) {
                                ViewModelProviders.of(getActivity())
                                        .get(LoginViewModel.class)
                                        .getLoginLiveData().setValue(userInfo);
                            }
                            SpUtil.setSharedPreferences("is_auto_login",true,ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                            if ((userInfo != null) && (userInfo.data != null)) {
                                new AccountRepositoryImpl().saveLoginAccount(userInfo.data);
                            }
                            // The success monitor needs user data for its user id. The event below
                            // is sent even when data is null.
                            if (data != null) {
                                AccountMonitor.authVisitorBindSuccessMonitor(data.userId, loginTypeName, endTime - startTime);
                            }
                            // Success reports confirmAction (1), while both failure paths below
                            // report cancelAction (2).
                            AccountEventLogger.sendVisitorBindSuccess(confirmAction);
                        } else {
                            // Uses ToastUtils here, whereas the ERROR case below uses
                            // AccountLogger.showToast.
                            if (userInfo != null && !TextUtils.isEmpty(userInfo.message)) {
                                ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),userInfo.message);
                            }
                            SpUtil.setSharedPreferences("is_auto_login",false,ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                            if (userInfo != null) {
                                AccountMonitor.authVisitorBindFailMonitor(userInfo.code, userInfo.code, userInfo.message, loginTypeName);
                            }
                            AccountEventLogger.sendVisitorBindSuccess(cancelAction);
                            // The login-fail event here carries -3000 and the resource message,
                            // not the body's code.
                            AccountEventLogger.sendLoginFail(loginTypeName, "", -3000, resource.message, null, resource.logId, "home");

                        }
                        break;
                    case ERROR:
                        if (getActivity() != null && ! getActivity().isFinishing()) {
                            ((LoginActivity)getActivity()).dismissLoadingDialog();
                        }
                        AccountLogger.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_network_error));
                        if (resource != null) {
                            AccountMonitor.authVisitorBindFailMonitor(-3000, -3000, resource.message, loginTypeName);
                        }
                        SpUtil.setSharedPreferences("is_auto_login",false,ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                        AccountEventLogger.sendVisitorBindSuccess(cancelAction);
                        // resource is non-null here because the null case returned earlier.
                        AccountEventLogger.sendLoginFail(loginTypeName, "", -3000, resource.message, null, resource.logId, "home");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Maps a bind way to the name used in monitoring. For 2, isPwdLogin gives "password" or
     * "verify_code". Other values use PlatformUtils' platform name, or an empty string when no
     * platform matches.
     */
    private String getLoginTypeName(int loginWay) {
        String loginTypeName = "";
        PlatformType platformType = null;
        if (loginWay == 2) {
            if (isPwdLogin) {
                return "password";
            } else {
                return "verify_code";
            }
        }
        platformType = PlatformUtils.getPlatformByUserType(loginWay);
        if (platformType != null)
            loginTypeName = platformType.getPlatformName();
        return loginTypeName;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null && ! getActivity().isFinishing()) {
            ((LoginActivity)getActivity()).dismissLoadingDialog();
        }
    }

}
