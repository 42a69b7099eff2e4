/*
 * Shows the most recently used history account, lets the user pick another account from a popup
 * list, delete accounts, add a new account, and log in with the chosen one. When the view is
 * created, a fragment-scoped view model queries the history. The first successful result fills
 * accountList with up to six accounts followed by one String entry, which the adapter draws as the
 * add-account row. selectedUserData tracks the account shown in the header. Entering the game
 * first waits for the logout check. startLogin then starts either a second login through the view
 * model or a switch through SwitchAccountHelper, and AccountManager handles the outcome. The popup
 * and its adapter are built on the first tap and share accountList, so every change to the list
 * must be followed by notifyDataSetChanged.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.DpUtils;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.dialog.DeleteAccountDialog;
import com.bytedance.ttgame.sdk.module.account.login.utils.RecyclerLinearLayoutManager;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.utils.RTLUtils;

import app.obladex.LogoutManager;
import app.obladex.DeleteClickListener;
import app.obladex.BindItemClickListener;
import app.obladex.SwitchAccountHelper;
import app.obladex.DateUtil;
import app.obladex.AddAccountViewBinder;
import app.obladex.LoginViewModel;
import app.obladex.AccountConstants;
import app.obladex.AccountHistoryRepositoryImpl;
import app.obladex.HistoryAccountViewBinder;
import app.obladex.AccountHistoryViewModel;
import app.obladex.HistoryAccountViewModelFactory;
import app.obladex.AccountEventLogger;
import app.obladex.LoginImageLoader;
import app.obladex.Logger;
import app.obladex.PlatformUtils;
import app.obladex.AccountManager;
import app.tt_sdk_common.LoadingCapable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.drakeet.multitype.MultiTypeAdapter;

import timber.log.Timber;

/**
 * 切换账号页面
 */
public class SwitchAccountFragment extends Fragment implements View.OnClickListener {

    public static final int MIN_ACCOUNT_IN_RECYCLER_DATA = 2;

    private ImageView closeImage;
    private ImageView iconImage;
    private TextView nicknameText;
    private TextView lastLoginTimeText;
    private RelativeLayout currentAccountLayout;
    private ImageView showAllCountImage;
    private TextView moreText;
    private Button enterGameButton;
    private ImageView logoImage;

    private PopupWindow popupWindow;
    private MultiTypeAdapter adapter;
    private TextView lastLoginTipText;

    /**
     * Mixed list: UserInfoData entries followed by a single String entry for the add-account row.
     * The adapter gets this same instance through setItems, and it is also passed to
     * AccountManager.autoLoginResult.
     */
    private List<Object> accountList = new ArrayList<>();
    /**
     * First account of the first successful query; the delete handler compares against it by
     * userId.
     */
    private UserInfoData firstUserData;
    /**
     * Account shown in the header and used by startLogin; set by showAccountInfo and onItemClick.
     */
    private UserInfoData selectedUserData;
    private BindItemClickListener itemClickListener;
    private DeleteClickListener deleteClickListener;
    /**
     * Only used as a size threshold; the copy itself uses subList(0, 6), so the two must stay
     * equal for the limit to hold.
     */
    private int historyLimit = 6;
    private ViewModelProvider.Factory viewModelFactory;
    private AccountHistoryRepositoryImpl loginRepository;
    private AccountHistoryViewModel viewModel;
    /**
     * Set to "home" by navigateToHome and sent with the show event the next time this view is
     * created, then cleared.
     */
    private String pendingNavSource = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_switch_account, container, false);
        showAllCountImage = v.findViewById(R.id.img_show_all_count);
        showAllCountImage.setImageResource(R.drawable.icon_down);
        iconImage = v.findViewById(R.id.img_icon);
        nicknameText = v.findViewById(R.id.tv_nickname);
        lastLoginTipText = v.findViewById(R.id.tv_last_login_tip);
        lastLoginTimeText = v.findViewById(R.id.tv_last_login_time);
        currentAccountLayout = v.findViewById(R.id.rl_current_acount);
        // This fragment is the click listener for all four controls; onClick tells them apart by
        // view id.
        currentAccountLayout.setOnClickListener(this);
        moreText = v.findViewById(R.id.tv_more);
        moreText.setOnClickListener(this);
        enterGameButton = v.findViewById(R.id.btn_enter_game);
        enterGameButton.setOnClickListener(this);
        closeImage = v.findViewById(R.id.img_close);
        closeImage.setOnClickListener(this);
        logoImage = v.findViewById(R.id.img_logo);
        // The logo URL comes from cloud config and is cast to String. When it is empty, the
        // layout's own image stays, and R.drawable.logo is passed to the loader as its fallback.
        String logo_url = (String) ModuleManager.INSTANCE.getService(ICloudService.class)
                .fetchValue("logo_url");
        if (!TextUtils.isEmpty(logo_url) && logoImage != null) {
            LoginImageLoader.setNetworkImage(getActivity(), logoImage, logo_url, R.drawable.logo);
        }
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                .setSourceToActivation("history");
        //初始化viewModel
        loginRepository = new AccountHistoryRepositoryImpl();
        // The factory supplies the repository. Scoping to this fragment keeps the same view model
        // across configuration changes.
        viewModelFactory = new HistoryAccountViewModelFactory(loginRepository);
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(AccountHistoryViewModel.class);
        // The observers are tied to the view's lifecycle, so results that arrive after the view
        // is destroyed are not delivered.
        viewModel.queryHistoryAccounts().observe(getViewLifecycleOwner(),
                (resource) -> onHistoryAccountsResult(resource));
        // The query runs after the observer is registered, and its result is handled in
        // onHistoryAccountsResult.
        viewModel.startQueryHistoryData();
        viewModel.secondLoginResult().observe(getViewLifecycleOwner(), result -> onAutoLoginResult(result));
        // The source is reset after logging, so a later appearance is logged with an empty source
        // unless navigateToHome sets it again.
        AccountEventLogger.sendLoginShow(1, "history", pendingNavSource);
        pendingNavSource = "";
    }

    /**
     * Picks the user type to report. It uses the server's userType when the response carries data
     * and the local selection's userType when it does not; it stays -1 for a null resource or null
     * resource.data. The server's multiBindStatus is also written into the global config that
     * updateAccountView reads.
     */
    private void onAutoLoginResult(Resource<UserInfoResponse> resource) {
        int type = -1;
        if (resource != null && resource.data != null) {
            if (resource.data.data != null) {
                AccountConstants.loginConfig.multiBindStatus = resource.data.data.multiBindStatus;
                type = resource.data.data.userType;
                Timber.tag("gsdk_login").d(String.valueOf(type));
            } else {
                // 如果没有返回data，就用本地选中的
                if (selectedUserData != null) {
                    type = selectedUserData.userType;
                }
            }
        }
        AccountManager.getInstance().autoLoginResult(
                SwitchAccountFragment.this,
                resource,
                accountList,
                type,
                "history");
    }

    /**
     * Called from the SwitchAccountHelper callback in startLogin.
     */
    private void onSwitchAccountResult(Resource<TTSwitchAccountResponse> resource) {
        // loginWay 未设置时用 userType 补上
        if (selectedUserData != null && selectedUserData.loginWay == 0) {
            // For example, loginWay 0 with userType 5 becomes loginWay 5 before the selection is
            // passed on.
            selectedUserData.loginWay = selectedUserData.userType;
        }
        AccountManager.getInstance().switchAccountResult(getActivity(),
                resource,
                viewModel,
                selectedUserData);
    }

    /**
     * Only delivered after the popup has been built, because that is where the deleteAccount
     * observer is registered. The removal relies on UserInfoData equality.
     */
    private void onDeleteAccountResult(Resource<UserInfoData> resource) {
        if (resource != null && resource.status == Resource.Status.SUCCESS && resource.data != null) {
            boolean b = accountList.remove(resource.data);
            if (b) {
                // 删除的是第一个位置的账号时，才需要更新登录返回值的数据
                if (firstUserData != null && resource.data.userId == firstUserData.userId) {
                    UserInfoResponse response = new UserInfoResponse();
                    response.code = -100000;
                    response.data = firstUserData;
                    if (getActivity() != null) {
                        ViewModelProviders.of(getActivity()).get(LoginViewModel.class)
                                .getLoginLiveData().setValue(response);
                    }
                }
                // Needed because the adapter holds this same list.
                adapter.notifyDataSetChanged();
                // A size above one means at least one account remains beside the String row. For
                // example, [A, B, ""] minus A leaves [B, ""] and shows B, while [A, ""] minus A
                // leaves [""] and leaves this page.
                if (accountList.size() > 1) {
                    // 删除后展示列表中的第一个账号
                    showAccountInfo((UserInfoData) accountList.get(0));
                } else {
                    dismissPopup();
                    // Popping switch_account inclusively removes this page from the back stack, so
                    // back does not return to an empty list.
                    NavOptions navOptions = new NavOptions.Builder()
                            .setPopUpTo(R.id.switch_account, true)
                            .build();
                    if (getActivity() != null) {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("source", "history");
                            // findNavController throws when no controller is attached to the view;
                            // the exception is printed and the page stays.
                            Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment))
                                    .navigate(R.id.action_to_main, bundle, navOptions);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the first successful result fills the list; later ones just refresh the header. Errors
     * are ignored, so the header keeps its previous content.
     */
    private void onHistoryAccountsResult(Resource<List<UserInfoData>> resource) {
        switch (resource.status) {
            case SUCCESS: {
                if (accountList.isEmpty()) {
                    // 第一次更新数据
                    if (resource != null) {
                        if (resource.data != null && !resource.data.isEmpty()) {
                            UserInfoData data = resource.data.get(0);
                            // 初始时，默认选择第一个账号
                            showAccountInfo(data);

                            firstUserData = resource.data.get(0);
                            // For example, 8 stored accounts give the first 6, and 3 give all 3;
                            // adding the String row makes 7 or 4 entries.
                            if (resource.data.size() >= historyLimit) {
                                accountList.addAll(resource.data.subList(0, 6));
                            } else {
                                accountList.addAll(resource.data);
                            }
                        }
                        // The add-account row is appended even when the query returned no
                        // accounts, leaving the list as [""].
                        accountList.add(new String());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // On refresh, a selection the user already made wins over the first account.
                    if (accountList.get(0) instanceof UserInfoData) {
                        // 刷新时，优先展示已选中的账号
                        showAccountInfo(selectedUserData == null ?
                                (UserInfoData) accountList.get(0) : selectedUserData);
                    }

                }

                break;
            }
            case ERROR:
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        // The four branches match the listeners set in onCreateView.
        int id = v.getId();
        if (id == R.id.rl_current_acount) {
            showHistoryPopup(currentAccountLayout);
        } else if (id == R.id.tv_more) {
            // Opens the add-account page and records the "more" click.
            navigateToHome();
            AccountEventLogger.sendLoginMoreClick(1);
        } else if (id == R.id.btn_enter_game) {
            enterGame();
        } else if (id == R.id.img_close) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            AccountEventLogger.sendLoginShowClose("quit", "history");
        }
    }

    /**
     * Shows loading first. Loading is hidden again on logout failure or on startLogin's early
     * return; otherwise the login result handlers take over.
     */
    private void enterGame() {
        if (getActivity() instanceof LoadingCapable) {
            LoadingCapable capable = (LoadingCapable) getActivity();
            capable.showLoading();
        }
        // 登陆之前，判断之前的账号是否退出
        if (accountList != null && !accountList.isEmpty()) {
            // 切换第二个用户触发登录埋点
            if (accountList.size() >= 2 && selectedUserData != null) {
                AccountEventLogger.sendLoginClick(selectedUserData.userType, false);
            }
        }
        // Login starts only after the logout check reports success.
        LogoutManager.judgeLogout(new LogoutManager.LogoutCallback() {
            @Override
            public void logoutSuccess() {
                startLogin();
            }

            @Override
            public void logoutFailed() {
                if (getActivity() instanceof LoadingCapable) {
                    LoadingCapable capable = (LoadingCapable) getActivity();
                    capable.hideLoading();
                }
            }
        });
    }

    /**
     * Clears the cached user info and sets the login type before the guard. Without at least one
     * account, the String row and a selection, it only hides loading.
     */
    private void startLogin() {
        AccountManager.getInstance().setTTUserInfo(null);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                .setLoginType("history");
        if (accountList == null || accountList.size() < 2 || selectedUserData == null) {
            if (getActivity() instanceof LoadingCapable) {
                ((LoadingCapable) getActivity()).hideLoading();
            }
            return;
        }
        if (accountList != null && !accountList.isEmpty()) {
            // 切换第二个用户触发登录埋点
            if (accountList.size() >= 2 && selectedUserData != null) {
                // The platform name comes from userType and is read back from the config for the
                // login event.
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(
                        PlatformUtils.getPlatformNameByUserType(selectedUserData.userType));
                AccountEventLogger.sendLogin(ModuleManager.INSTANCE.getService(
                        IGameSdkConfigService.class).getLoginWay(), 1, "", false,
                        "", "history");
                // userType 1 or 100, or isScLogin 1, goes through startSecondLogin, whose result
                // reaches onAutoLoginResult via the secondLoginResult observer. Every other
                // account is switched by ttUserId through SwitchAccountHelper.
                if (selectedUserData.userType == 1 ||
                        selectedUserData.userType == 100 ||
                        selectedUserData.isScLogin == 1) {
                    if (selectedUserData != null) {
                        Logger.d("SwitchAccountFragment", "startLogin -> start auto login, currentChoseData:%s", selectedUserData);
                        viewModel.startSecondLogin(selectedUserData);
                    }
                } else {
                    if (selectedUserData != null) {
                        Logger.d("SwitchAccountFragment", "startLogin -> start switch login, currentChoseData:%s", selectedUserData);
                        SwitchAccountHelper.startSwithAccount(selectedUserData.ttUserId, new SwitchAccountHelper.ResultCallback() {
                            @Override
                            public void onResult(Resource<TTSwitchAccountResponse> resource) {
                                Logger.d("SwitchAccountFragment", "startLogin -> switch login result:%s", resource);
                                onSwitchAccountResult(resource);
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * Both listeners must exist before the binders are created, since they are passed into the
     * binder constructors in showHistoryPopup.
     */
    private void initCallbacks() {
        // 账号点击事件
        itemClickListener = (view, position) -> SwitchAccountFragment.this.onItemClick(view, position);

        deleteClickListener = SwitchAccountFragment.this::showDeleteDialog;
    }

    /**
     * The last position of a list with more than one entry is the String row. In [A, B, ""],
     * position 2 opens the add-account page and position 1 selects B. The popup is dismissed in
     * every case.
     */
    private void onItemClick(View view, int position) {
        // 如果有添加新账号选项，并且当前点击的为最后一项，就跳到添加新账号页面
        if (accountList != null && position == accountList.size() - 1 && accountList.size() > 1) {
            navigateToHome();
        } else {
            if (accountList == null || accountList.isEmpty()){
                return;
            }
            Object data = accountList.get(position);
            if (data instanceof UserInfoData) {
                UserInfoData userInfoData = (UserInfoData) data;
                selectedUserData = userInfoData;
                // The last-login tip only shows for the account at the head of the list.
                if (isFirstAccountSelected()) {
                    lastLoginTipText.setVisibility(View.VISIBLE);
                } else {
                    lastLoginTipText.setVisibility(View.GONE);
                }
                updateAccountView(userInfoData);
                // The date is always formatted with the English locale, whatever the device
                // locale.
                lastLoginTimeText.setText(String.format(getString(R.string.gsdk_account_last_login_time),
                        DateUtil.getYMDByLocale(userInfoData.loginTime, Locale.ENGLISH)));
            }
        }
        dismissPopup();
    }

    /**
     * The position comes from the account row's delete button and is cast to UserInfoData.
     * Deletion runs in the view model, and the result arrives in onDeleteAccountResult.
     */
    private void showDeleteDialog(int position) {
        DeleteAccountDialog dialog = DeleteAccountDialog.create(getContext(),
                new DeleteAccountDialog.ConfirmListener() {
                    @Override
                    public void onDelete() {
                        if (accountList != null && !accountList.isEmpty()) {
                            UserInfoData userInfoData = (UserInfoData) accountList.get(position);
                            viewModel.startDeleteData(userInfoData);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        dialog.showDialog();
    }

    /**
     * A null account is ignored. multiBindStatus is copied into the global config before
     * updateAccountView, which reads that flag.
     */
    private void showAccountInfo(UserInfoData userInfoData) {
        if (userInfoData != null) {
            selectedUserData = userInfoData;
            AccountConstants.loginConfig.multiBindStatus = selectedUserData.multiBindStatus;
            lastLoginTimeText.setText(String.format(getString(R.string.gsdk_account_last_login_time),
                    DateUtil.getYMDByLocale(userInfoData.loginTime, Locale.ENGLISH)));
            updateAccountView(userInfoData);
        }
    }

    /**
     * 可滑动的历史账号布局
     */
    private void showHistoryPopup(View anchor) {
        // Built once. The delete observer uses the fragment's own lifecycle and is registered
        // here, so delete results are observed only after the first popup.
        if (popupWindow == null) {
            viewModel.deleteAccount().observe(this, resource -> onDeleteAccountResult(resource));

            View popupView = LayoutInflater.from(getContext()).inflate(R.layout.item_popup_history_account, null, false);
            RecyclerView recyclerView = popupView.findViewById(R.id.ry_history_account);
            // 列表固定宽度 176dp
            recyclerView.setLayoutManager(new RecyclerLinearLayoutManager(getActivity(),
                    DpUtils.dip2px(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),
                            22 * 8)));

            initCallbacks();
            adapter = new MultiTypeAdapter();
            adapter.register(String.class, new AddAccountViewBinder(itemClickListener, getActivity()));
            adapter.register(UserInfoData.class, new HistoryAccountViewBinder(itemClickListener, deleteClickListener, getActivity()));
            // The adapter shares accountList rather than a copy of its own, so later changes to
            // the list show up after notifyDataSetChanged.
            adapter.setItems(accountList);
            recyclerView.setAdapter(adapter);

            adapter.notifyDataSetChanged();
            // Created focusable, so the popup takes input focus while shown.
            popupWindow = new PopupWindow(popupView,
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            // The interceptor never consumes events, so touches reach the popup's own views.
            popupWindow.setTouchInterceptor((v, event) -> onPopupTouch(v, event));
            popupWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_auto_login_acc));

            // Brings back the header views that were hidden when the popup opened.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setViewsVisibility(View.VISIBLE);
                }
            });
        }
        // RTL布局下，需要向左边靠拢显示完全，LTR 只需要向下弹出即可。
        String language = Locale.getDefault().getLanguage();
        // RTL languages get the left-aligned placement.
        if (RTLUtils.getInstance().isRTLLanguage(language)) {
            showPopupAt(true, anchor);
        } else {
            showPopupAt(false, anchor);
        }

        // The header views are hidden while the popup is over them.
        setViewsVisibility(View.GONE);
    }

    /**
     * Each view is null-checked before its visibility is set.
     */
    private void setViewsVisibility(int visibility) {
        if (currentAccountLayout != null) {
            currentAccountLayout.setVisibility(visibility);
        }
        if (moreText != null) {
            moreText.setVisibility(visibility);
        }
        if (enterGameButton != null) {
            enterGameButton.setVisibility(visibility);
        }
    }

    /**
     * Always returns false, so no touch is consumed.
     */
    private static boolean onPopupTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a popup that is still open so it does not outlive the fragment.
        dismissPopup();
    }

    private void dismissPopup() {
        // Only dismisses a popup that exists and is showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 导航到添加账号界面
     */
    private void navigateToHome() {
        // onViewCreated reads this when this page's view is created again after the user comes
        // back.
        pendingNavSource = "home";//记录跳转后操作的来源
        Bundle bundle = new Bundle();
        bundle.putString("source", "history");
        // These bundle keys are read by the destination page.
        bundle.putBoolean("is_need_shou_back", true);
        if (getActivity() != null) {
            try {
                Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment))
                        .navigate(R.id.action_to_main, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Compares the head entry's userId with the selection and returns true for an empty list. It
     * assumes the head entry is an account and that a selection has been set, which onItemClick
     * guarantees before calling it.
     */
    private boolean isFirstAccountSelected() {
        if (accountList != null && !accountList.isEmpty()) {
            UserInfoData currentInfo = (UserInfoData) accountList.get(0);
            return currentInfo.userId == selectedUserData.userId;
        }
        return true;
    }

    private void updateAccountView(UserInfoData userInfo) {
        if (userInfo == null) {
            return;
        }
        // With multi-bind on, a userType of 1 and connect infos present, the icon and nickname
        // come from the last connect entry. With two entries, index 1 is used.
        if (AccountConstants.loginConfig.multiBindStatus && userInfo.userType == 1
                && userInfo.connect_infos != null && userInfo.connect_infos.size() > 0) {
            int userType = userInfo.connect_infos.get(userInfo.connect_infos.size() - 1).user_type;
            iconImage.setImageDrawable(PlatformUtils.getIconIdByUserType(getContext(), userType));
            nicknameText.setText(userInfo.connect_infos.get(userInfo.connect_infos.size() - 1).nickname);
        } else {
            iconImage.setImageDrawable(PlatformUtils.getIconIdByUserType(getContext(), userInfo.userType));
            nicknameText.setText(userInfo.nickname);
        }
    }

    /**
     * 弹窗展示方法，rtl语言兼容处理
     *
     * @param ifRtlLayout 是否为rtl语言布局
     * @param anchor      anchor view
     */
    private void showPopupAt(boolean ifRtlLayout, View anchor) {
        // On API 24 exactly, the popup is placed at the anchor's window coordinates on the decor
        // view. Elsewhere it drops down with a y offset of minus the anchor height, so its top
        // lines up with the anchor's top, and RTL uses the Gravity.LEFT overload from API 19 on.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            if (ifRtlLayout) {
                popupWindow.showAtLocation(getActivity().getWindow().getDecorView(),
                        Gravity.LEFT, location[0], location[1]);
            } else {
                popupWindow.showAtLocation(getActivity().getWindow().getDecorView(),
                        Gravity.NO_GRAVITY, location[0], location[1]);
            }
            popupWindow.update();
        } else {
            if (ifRtlLayout) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    popupWindow.showAsDropDown(anchor, 0, -anchor.getHeight(), Gravity.LEFT);
                } else {
                    popupWindow.showAsDropDown(anchor, 0, -anchor.getHeight());
                }
            } else {
                popupWindow.showAsDropDown(anchor, 0, -anchor.getHeight());
            }
        }
    }
}
