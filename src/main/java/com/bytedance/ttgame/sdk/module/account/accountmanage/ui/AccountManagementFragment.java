/*
 * Shows the account's sign-in platforms as a list and lets the user bind, unbind, change or
 * force-bind them. onCreate reads the current account from the arguments, and onViewCreated fills
 * accountItems with one BindAuth per login type in the configured order, which the adapter draws
 * through BindAccountBinder. A row tap goes to onItemClick, which chooses a path from the
 * multi-bind switch and the row's bound state, may show a confirmation dialog, and then runs the
 * platform authorization and a request on the activity-scoped AccountBindViewModel. Each request
 * adds its own observer to the matching LiveData; on a handled result the observer updates the
 * row, saves the account, logs, and normally removes itself. Multi-bind, unbind and force-bind
 * outcomes are also broadcast through notifyLoginStatus.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.ConnectInfoData;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.accountmanage.dialog.BindConflictTipDialog;
import com.bytedance.ttgame.sdk.module.account.accountmanage.dialog.ChangeBindTipDialog;
import com.bytedance.ttgame.sdk.module.account.accountmanage.dialog.UnbindAlertDialog;
import com.bytedance.ttgame.sdk.module.account.accountmanage.dialog.UnbindTipDialog;
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.utils.ToastUtils;

import app.obladex.AccountArgs;
import app.obladex.AccountBindViewModel;
import app.obladex.AccountConstants;
import app.obladex.AccountEventLogger;
import app.obladex.AccountManager;
import app.obladex.AccountMonitor;
import app.obladex.AccountRepositoryImpl;
import app.obladex.AuthErrorUtil;
import app.obladex.BindAccountBinder;
import app.obladex.BindAuth;
import app.obladex.BindItemClickListener;
import app.obladex.ConfirmDialogListener;
import app.obladex.LegacyVersionCompat;
import app.obladex.LoginMethod;
import app.obladex.Logger;
import app.obladex.PlatformUtils;
import app.tt_sdk_common.LoadingCapable;
import app.telvivel.AccountService2;
import app.telvivel.ServiceRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Relies on its host activity for several steps. Loading indicators need it to implement
 * LoadingCapable. The bind limit, failure handling and current-account updates need
 * AccountManagementActivity. With another host those calls are skipped, and in multi-bind mode an
 * unbound tap then only shows the bind-limit toast.
 */
public class AccountManagementFragment extends Fragment implements View.OnClickListener {
	/**
	 * The account being managed, read from the fragment arguments; it stays null when no arguments
	 * were given. Its userId and token go into the requests built here, and its connect_infos or
	 * userType decide which rows start bound.
	 */
	private UserInfoData userInfo;

	private RecyclerView recyclerView;
	private MultiTypeAdapter adapter;
	private BindAccountBinder accountItemBinder;
	private ImageView closeButton;
	/**
	 * Obtained from the activity scope, so the results this fragment posts to its bind LiveData
	 * are visible to anything else using that same activity-scoped instance.
	 */
	private AccountBindViewModel viewModel;

	//绑定列表
	private List<BindAuth> accountItems = new ArrayList<>();
	/**
	 * Created by initItemClickListener before the binder, because the binder receives it in its
	 * constructor.
	 */
	private BindItemClickListener itemClickListener;
	/**
	 * Platforms in configured display order. Both builders add exactly one row per entry, in
	 * order, so row index i in accountItems always refers to index i here.
	 */
	private List<LoginMethod> loginTypes = new ArrayList<>();

	//绑定方式
	private int bindPosition = -1;//在绑定模式里面只需要记住当前帐号的绑定方式

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// The account is stored serialized under AccountArgs.CURRENT_ACCOUNT, and the cast
			// expects a UserInfoData there.
			userInfo = (UserInfoData) getArguments().getSerializable(AccountArgs.CURRENT_ACCOUNT);
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery attaches the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_account_management, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recyclerView = view.findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new MultiTypeAdapter();
		// Must run before the binder is built, since the binder takes the listener as a
		// constructor argument.
		initItemClickListener();
		// The binder receives bindPosition while it is still -1. buildItemsFromUserType later
		// pushes the real single-bind position through setBindPosition, so the binder has to exist
		// before the rows are built.
		accountItemBinder = new BindAccountBinder(itemClickListener, bindPosition);
		adapter.register(BindAuth.class, accountItemBinder);
		// The adapter is handed accountItems while it is still empty; the builders below add the
		// rows to this same list object.
		adapter.setItems(accountItems);
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// Must come before either builder, because both iterate loginTypes.
		loadLoginTypes();
		// Multi-bind marks every platform that appears in connect_infos. Single-bind marks at most
		// one platform: the one matching the account's own userType.
		if(AccountConstants.LoginConfig.multiBindStatus){
			buildAccountItems();
		}else{
			buildItemsFromUserType();
		}

		closeButton = view.findViewById(R.id.img_close);
		closeButton.setOnClickListener(this);

		//获取activity 范围内共享的viewmodel
		if (getActivity() != null) {
			// With no attached activity, viewModel stays null. startMultiBind checks for that
			// before sending its request.
			viewModel = ViewModelProviders.of(getActivity()).get(AccountBindViewModel.class);
		}

		//埋点
		AccountEventLogger.sendBindingManageCardShow();

	}

	/**
	 * 加载平台
	 */
	private void loadLoginTypes() {

		// Replaces loginTypes with the platforms ordered by the configured sort value, rather than
		// appending to the list.
		loginTypes = PlatformUtils.getLoginTypes(AccountConstants.LoginConfig.sort);
	}

	/**
	 * 初始化帐号绑定信息，账号列表
	 *  【多绑定】账号所有绑定方式的状态信息（是否被绑定）
	 */
	private void buildAccountItems(){
		// Adds one row per login type in order, keeping positions aligned with loginTypes.
		for(LoginMethod loginType : loginTypes){
			addAccountItem(loginType);
		}
	}

	/**
	 * 根据绑定状态添加item
	 */
	private void addAccountItem(LoginMethod loginType){
		boolean isBind = false;
		// A platform counts as bound when any connect_infos entry carries the user type that
		// PlatformUtils maps the platform to. For example, an account with connections to two
		// listed platforms starts with exactly those two rows bound.
		for(ConnectInfoData connectInfoData : userInfo.connect_infos){
			if(connectInfoData.user_type == PlatformUtils.getUserType(loginType.getPlatform())){
				isBind = true;
				break;
			}
		}
		// Both branches add one row, so alignment with loginTypes holds whatever the bind state
		// is.
		if(isBind){
			accountItems.add(new BindAuth(loginType, true));
		}else{
			accountItems.add(new BindAuth(loginType, false));
		}
	}

	/**
	 * 根据平台排序和当前user_type建立帐号绑定信息，账号列表
	 */
	private void buildItemsFromUserType() {
		// Starts from a no-argument BindAuth. Only user types 5 to 10 assign it a login method and
		// mark it bound; userType 1, any other value, or a null userInfo leave it as constructed.
		BindAuth currentBindAuth = new BindAuth();
		if (userInfo != null) {
			int userType = userInfo.userType;
			if (userType != 1) {
				// Maps the account's own user type to a single platform. For example, 6 gives
				// Facebook, so the Facebook row becomes the bound one.
				switch (userType) {
					case 5:
						currentBindAuth.loginType = LoginMethod.Gmail;
						currentBindAuth.isBind = true;
						break;
					case 6:
						currentBindAuth.loginType = LoginMethod.Facebook;
						currentBindAuth.isBind = true;
						break;
					case 7:
						currentBindAuth.loginType = LoginMethod.Twitter;
						currentBindAuth.isBind = true;
						break;
					case 8:
						currentBindAuth.loginType = LoginMethod.Line;
						currentBindAuth.isBind = true;
						break;
					case 9:
						currentBindAuth.loginType = LoginMethod.Kakao;
						currentBindAuth.isBind = true;
						break;
					case 10:
						currentBindAuth.loginType = LoginMethod.VK;
						currentBindAuth.isBind = true;
						break;
					default:
						break;
				}
			}
		}
		//单绑逻辑
		boolean isbind;
		// Each configured login type is compared by reference with the account's platform, and a
		// match sets bindPosition and informs the binder. Example: loginTypes [Gmail, Facebook,
		// Twitter] with userType 6 gives rows false, true, false and bindPosition 1. With no
		// match, bindPosition stays -1.
		for (int i = 0; i < loginTypes.size(); i++) {
			isbind = loginTypes.get(i) == currentBindAuth.loginType;
			if (isbind) {
				bindPosition = i;
				accountItemBinder.setBindPosition(bindPosition);
				accountItems.add(new BindAuth(loginTypes.get(i), true));
			} else {
				accountItems.add(new BindAuth(loginTypes.get(i), false));
			}
		}
	}



	/******************************************************
	 * 点击事件   模式：解绑，重新绑定（换绑），绑定
	 *******************************************************/
	private void initItemClickListener() {
		// The binder reports the tapped view and adapter position, and that position indexes
		// accountItems directly.
		itemClickListener = (view, position) -> {
			onItemClick(view, position);
		};
	}

	private void onItemClick(View view, int position) {
		// 当前选择按钮的点击事件
		boolean isBind = accountItems.get(position).isBind;
		// A bound row only reacts in multi-bind mode, and only when the cloud value is_can_unbind,
		// cast and unboxed as a Boolean, is true. In single-bind mode a tap on the bound row does
		// nothing.
		if (isBind) { //当前绑定的，进入帐号解绑模式
			if(AccountConstants.LoginConfig.multiBindStatus && (Boolean)ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("is_can_unbind")){
				//如果是解绑
				int userType = PlatformUtils.getUserType(accountItems.get(position).loginType.getPlatform());
				//buried point
				AccountEventLogger.sendBindingBindClick(isBind,userType);

				//跳转到准备解绑弹窗
				TTUserInfo ttUserInfo = AccountManager.getInstance().getTTUserInfo();
				// Unbinding is offered when the logged-in user type is 1 or more than one
				// connection exists; otherwise the row is the account's only binding and the alert
				// is shown instead. Example: user type 6 with a single connection gets the alert,
				// while the same account with two connections gets the confirmation.
				if(ttUserInfo.getUserType() == 1 || (ttUserInfo.getConnect_infos() != null && ttUserInfo.getConnect_infos().size() > 1)){
					showUnbindTip(position);
				}else{
					showUnbindAlert(position);
				}
			}
		} else { //当前没绑定的，进入帐号绑定状态
			//如果是绑定
			int userType = PlatformUtils.getUserType(accountItems.get(position).loginType.getPlatform());
			//buried point
			AccountEventLogger.sendBindingBindClick(isBind,userType);
			if(AccountConstants.LoginConfig.multiBindStatus){
				// Extra binds are gated by the host activity's canBindMore. A false result, or any
				// other host, shows the bind-limit toast instead of starting authorization.
				if(getActivity() instanceof AccountManagementActivity && ((AccountManagementActivity) getActivity()).canBindMore()){
					startMultiBind(view, position);
				}else {
					ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),
							ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_bind_limit));
				}
			}else{
				// Single-bind mode allows one platform at a time. When a row is already bound
				// (bindPosition at least 0), binding another replaces it and goes through the
				// change dialog first.
				if (bindPosition >= 0) {
					showChangeBindTip(view, position);
				} else {
					startSingleBind(view, position);
				}
			}
		}
	}

	//唯一绑定方式不能解绑时的提示弹框，点击我知道了按钮后上报埋点
	private void showUnbindAlert(int position) {
		// userType is captured here so the acknowledge callback logs the same platform as the show
		// event.
		final int userType = PlatformUtils.getUserType(accountItems.get(position).loginType.getPlatform());
		UnbindAlertDialog d = UnbindAlertDialog.create(this.getContext(), () -> sendKnownClick(userType));
		// The dialog is shown, and its show event logged, only when create returned one that is
		// not already on screen.
		if ( d != null && !d.isShowing()) {
			d.showDialog();
			//buried point
			AccountEventLogger.sendBindingReserveShow(userType);
		}
	}

	//点击我知道了的按钮
	private static void sendKnownClick(int userType){
		AccountEventLogger.sendBindingKnownClick(userType);
	}

	//解绑确认弹框
	private void showUnbindTip(int position) {
		final int userType = PlatformUtils.getUserType(accountItems.get(position).loginType.getPlatform());
		// Confirming logs and starts the unbind request for this row; cancelling only logs.
		UnbindTipDialog d = UnbindTipDialog.create(this.getContext(), new ConfirmDialogListener() {
			@Override
			public void onConfirm() {
				//buried point
				AccountEventLogger.sendBindingUnbindConfirmClick(userType);
				startUnbind(position);
			}
			@Override
			public void onCancel() {
				//buried point
				AccountEventLogger.sendBindingUnbindCancelClick(userType);
			}
		});
		if ( d != null && !d.isShowing()) {
			d.showDialog();
			//buried point
			AccountEventLogger.sendBindingUnbindCardShow(userType);
		}

	}


	//换绑确认弹框
	private void showChangeBindTip(View v, int loginTypePosition) {
		// bindPosition is a valid index here, because onItemClick routes to this dialog only when
		// it is at least 0. The platform names are captured for every log call from the dialog.
		final String lastAccount = accountItems.get(bindPosition).loginType.getName();
		final String newAccount = accountItems.get(loginTypePosition).loginType.getName();
		ChangeBindTipDialog d = ChangeBindTipDialog.create(this.getContext(), new ChangeBindTipDialog.ChangeListener() {
			@Override
			public void onChange() {
				AccountEventLogger.sendChangeBindConfirm(lastAccount,newAccount);
				// Confirming starts authorization for the new platform. The old row is cleared
				// only later, once the server accepts the change.
				startChangeBind(v, loginTypePosition);
			}
			@Override
			public void onCancel() {
				AccountEventLogger.sendChangeBindCancel(lastAccount,newAccount);
			}
		}, lastAccount, newAccount);
		if ( d != null && !d.isShowing()) {
			d.showDialog();
			AccountEventLogger.sendChangeBindShow(lastAccount,newAccount);
		}
	}

	//绑定冲突弹框
	private void showBindConflictTip(int loginTypePosition,String conflictBindErrMsg){
		final int userType = PlatformUtils.getUserType(accountItems.get(loginTypePosition).loginType.getPlatform());

		// Reached when a multi-bind request returns -1014. Confirm retries as a forced bind.
		// Cancel hands the failure to the host activity and logs the result with code -1014.
		BindConflictTipDialog d = BindConflictTipDialog.create(this.getContext(), new ConfirmDialogListener() {
			@Override
			public void onConfirm() {
				//buried point
				AccountEventLogger.sendBindingConflictConfirmClick(userType);
				//需要调用强制绑定接口
				forceRebind(loginTypePosition);
			}
			@Override
			public void onCancel() {
				//buried point
				AccountEventLogger.sendBindingConflictCancelClick(userType);
				if(getActivity() instanceof AccountManagementActivity){
					((AccountManagementActivity)getActivity()).bindFailProcess(userInfo);
				}
				//buried point
				AccountEventLogger.sendBindingBindResult(false,userType,-1014,conflictBindErrMsg,1);
			}
		},conflictBindErrMsg);
		if ( d != null && !d.isShowing()) {
			d.showDialog();
			//buried point
			AccountEventLogger.sendBindingConflictShow(userType);
		}
	}

	/******************************************************
	 * 单绑流程
	 *******************************************************/
	private void startSingleBind(View v, int loginTypePosition) {
		//性能埋点：绑定：bindStartTime
		final long bindStartTime = System.currentTimeMillis();

		//校验相关的 缓存数据
		if (accountItems == null || accountItems.isEmpty() || accountItems.size() <= loginTypePosition) {
			// A stale or out-of-range position only logs and returns, so no authorization starts.
			Logger.d("gsdk_bind", "authorizeLogin -> single bind with ui fail, mDatas info error, mDatas:%s, position:%s",
					accountItems, loginTypePosition);
			return;
		}

		final LoginMethod loginType = accountItems.get(loginTypePosition).loginType;

		AccountEventLogger.startBind(userInfo,1,loginType.getPlatform().getPlatformName());

		final int userType = PlatformUtils.getUserType(accountItems.get(loginTypePosition).loginType.getPlatform());
		// onClickAction runs the platform's own authorization on the tapped view. The server bind
		// is sent only from onSuccess, and the login response is kept for its ttUserId.
		loginType.onClickAction(v, new LoginMethod.ExtendedAuthListener() {

			@Override
			public void onSuccess(UserInfoResponse loginResponse) {
				// Loading is shown only when the host supports it; this flow never hides it
				// itself.
				if (getActivity() instanceof LoadingCapable) {
					((LoadingCapable)getActivity()).showLoading();
				}

				//执行绑定逻辑
				HashMap<String, Object> authParams = buildBindParams(0, PlatformUtils.getUserType(accountItems.get(loginTypePosition).loginType.getPlatform()), 1);

				// The params use flag 0 and a fixed user_type of 1. startChangeBind sends flag 1,
				// and startMultiBind sends the account's own user type.
				viewModel.startBind(authParams);

				// A new observer is added for each authorization. Because LiveData hands its
				// current value to a newly active observer, a value already held from an earlier
				// request can be delivered to this observer as well.
				viewModel.getBindData().observe(AccountManagementFragment.this, new Observer<Resource<UserInfoResponse>>() {
					@Override
					public void onChanged(@Nullable final Resource<UserInfoResponse> state) {
						// A null state is ignored, and the observer stays registered.
						if (state == null) {
							return;
						}

						// Only SUCCESS and ERROR finish the flow. Any other status leaves the
						// observer waiting.
						switch (state.status) {
							case SUCCESS:
								UserInfoResponse userInfoResponse = state.data;
								//正常绑定流程
								long userIdVI = -1;
								// A SUCCESS status can still carry a failed server response, so
								// both a null body and isSuccess false take the failure path.
								if (userInfoResponse == null || !userInfoResponse.isSuccess()) {
									//绑定失败时
									UserInfoResponse userInfoFail = new UserInfoResponse();
									// The failure object copies code and message only when a body
									// exists; for a null body it is posted with its default
									// fields.
									if(userInfoResponse != null){
										userInfoFail.code = userInfoResponse.code;
										userInfoFail.message = userInfoResponse.message;
										//buried point
										AccountEventLogger.sendBindingBindResult(false,loginType.getPlatform().getPlatformName(),userInfoResponse.code,userInfoResponse.message,1);
									}
									// The single-bind observer removes itself once a result is
									// handled, so a later tap does not leave older handlers on the
									// same bind LiveData.
									viewModel.getBindLiveData().setValue(userInfoFail);
									//性能埋点：绑定：bindEndTime
									if (userInfoResponse != null) {
										// userIdVI, which is -1, is reported when no account was
										// passed in.
										AccountMonitor.authBindFailMonitor(
												userInfoResponse.code,userInfoResponse.message, "bsdk_fail",
												userInfo == null ? userIdVI : userInfo.userId,
												PlatformUtils.getPlatformNameByUserType(userType), true
										);
									}
									//登出google
									signOutGoogleIfNeeded();
									// Without this removal, later values on the bind LiveData
									// would reach this observer again.
									viewModel.getBindData().removeObserver(this);
									return;
								}
								//绑定成功后，执行以下逻辑
								//性能埋点：绑定：bindEndTime
								long bindEndTime = System.currentTimeMillis();
								//首先更新绑定图标
								accountItems.get(loginTypePosition).isBind = true;
								// The newly bound row becomes the single bound position, and the
								// binder is told before the row redraws.
								bindPosition = loginTypePosition;
								accountItemBinder.setBindPosition(bindPosition);
								adapter.notifyItemChanged(loginTypePosition);
								//还原ttuserid
								userInfoResponse.data.ttUserId = loginResponse.data.ttUserId;
								new AccountRepositoryImpl().saveLoginAccount(userInfoResponse.data);
								//buried point
								AccountEventLogger.sendBindingBindResult(true,userType,0,"",1);
								// Success is posted to the shared bind LiveData after the local
								// save, and the elapsed time since the tap is then reported.
								viewModel.getBindLiveData().setValue(userInfoResponse);
								//性能埋点：绑定：bindEndTime
								if (userInfoResponse != null && userInfoResponse.data != null) {
									AccountMonitor.authBindSuccessMonitor(userInfoResponse.data.userId,
											PlatformUtils.getPlatformNameByUserType(userType), true, bindEndTime - bindStartTime);
								}else {
									AccountMonitor.authBindSuccessMonitor(-1L,
											PlatformUtils.getPlatformNameByUserType(userType), true, bindEndTime - bindStartTime);
								}
								viewModel.getBindData().removeObserver(this);
								break;
							case ERROR:
								//登出google
								signOutGoogleIfNeeded();
								//buried point
								AccountEventLogger.sendBindingBindResult(false,userType,-3000,state.message,1);
								// Request errors post a generic network failure and log code -3000
								// with the error message.
								viewModel.getBindLiveData().setValue(AuthErrorUtil.failWithNetWorkError());
								if (state != null && userInfo != null) {
									AccountMonitor.authBindFailMonitor(-3000,state.message, "bsdk_fail", userInfo.userId, PlatformUtils.getPlatformNameByUserType(userType), true);
								}
								viewModel.getBindData().removeObserver(this);
								break;
							default:
								break;
						}
					}
				});
			}

			@Override
			public void onFailed(int errorCode, String errorMsg, String originErrCode) {

				UserInfoResponse userInfoResponseFail = AuthErrorUtil.authTriFailure(
						ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_authorization_failure));
				//buried point
				AccountEventLogger.sendBindingBindResult(false,userType,errorCode,errorMsg,1);
				viewModel.getBindLiveData().setValue(userInfoResponseFail);
				//登出google
				signOutGoogleIfNeeded();
			}
		});
	}

	/******************************************************
	every thing here is multi bind code!
	*******************************************************/
	/**
	 * 多绑的绑定动作
	 */
	private void startMultiBind(View v, int loginTypePosition) {
		Logger.d("gsdk_bind", "authorizeBind()");

		//性能埋点：绑定：bindStartTime
		final long bindStartTime = System.currentTimeMillis();

		if (accountItems == null || accountItems.isEmpty() || accountItems.size() <= loginTypePosition) {
			Logger.d("gsdk_bind", "authorizeBind -> multi bind with ui fail, mDatas info error, mDatas:%s, position:%s",
					accountItems, loginTypePosition);
			return;
		}
		final LoginMethod loginType = accountItems.get(loginTypePosition).loginType;

		AccountEventLogger.startBind(userInfo,1,loginType.getPlatform().getPlatformName());
		// The user type is resolved once and reused for logging, params and monitoring.
		// signOutGoogleIfNeeded runs before authorization when the user type is 5.
		int userType = PlatformUtils.getUserType(loginType.getPlatform());
		//登出google
		if(userType == 5){
			signOutGoogleIfNeeded();
		}
		loginType.onClickAction(v, new LoginMethod.ExtendedAuthListener() {
			@Override
			public void onSuccess(UserInfoResponse loginResponse) {

				// Without the activity-scoped view model there is nothing to send the bind with,
				// so the flow stops right after authorization.
				if(viewModel == null){
					Logger.d("gsdk_bind", "authorizeBind -> accountManagementViewModel is null, so return");
					return;
				}
				if(getActivity() instanceof LoadingCapable){
					((LoadingCapable) getActivity()).showLoading();
				}
				//绑定相关的userInfo参数
				HashMap<String, Object> authParams = buildBindParams(0, userType, userInfo.userType);
				// user_type here is the account's own userType, not the fixed 1 used by the
				// single-bind flows.
				viewModel.startBind(authParams);
				viewModel.getBindData().observe(AccountManagementFragment.this, new Observer<Resource<UserInfoResponse>>() {
					@Override
					public void onChanged(@Nullable final Resource<UserInfoResponse> state) {
						if (state == null) {
							return;
						}
						switch (state.status) {
							case SUCCESS:
								UserInfoResponse userInfoResponse = state.data;
								// A SUCCESS without a body returns early, without hiding loading
								// or removing the observer.
								if(userInfoResponse == null){
									Logger.d("gsdk_bind", "authorizeBind -> userInfoResponse is null, so return");
									return;
								}
								// Loading is hidden before the result is examined, so both the
								// success and the failure branch below leave it cleared.
								if(getActivity() instanceof LoadingCapable){
									((LoadingCapable) getActivity()).hideLoading();
								}
								//正常绑定流程
								if (userInfoResponse.isSuccess()) {
									//性能埋点：绑定：bindEndTime
									long bindEndTime = System.currentTimeMillis();
									//首先更新绑定图标
									accountItems.get(loginTypePosition).isBind = true;
									//多绑不记录bindPosition
									adapter.notifyItemChanged(loginTypePosition);
									//还原ttuserid
									userInfoResponse.data.ttUserId = loginResponse.data.ttUserId;
									//账号信息本地数据库
									new AccountRepositoryImpl().saveLoginAccount(userInfoResponse.data);

									//更新页面的当前用户信息
									if(getActivity() instanceof AccountManagementActivity){
										((AccountManagementActivity)getActivity()).mCurrentUserInfoData = userInfoResponse.data;
									}

									//buried point
									AccountEventLogger.sendBindingBindResult(true,userType,0,"",1);
									//性能埋点：绑定：bindEndTime
									if (userInfo != null) {
										AccountMonitor.authBindSuccessMonitor(userInfo.userId,
												PlatformUtils.getPlatformNameByUserType(userType), true, bindEndTime - bindStartTime);
									}
									//Toast提示
									ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),
											ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_bind_success));
									Logger.d("gsdk_bind", "authorizeBind -> bind success");
								} else {
									//以下逻辑只有在失败情况执行
									//登出google
									signOutGoogleIfNeeded();
									//接口返回错误码：绑定冲突
									if (userInfoResponse.code == -1014) {
										// A -1014 conflict hands control to the conflict dialog
										// and returns before notifyLoginStatus, so no event is
										// broadcast here; the dialog's confirm or cancel finishes
										// the flow.
										showBindConflictTip(loginTypePosition,userInfoResponse.message);
										viewModel.getBindData().removeObserver(this);
										return;
									}
									//普通绑定失败逻辑
									if(getActivity() instanceof AccountManagementActivity){
										((AccountManagementActivity)getActivity()).bindFailProcess(userInfo);
									}
									//buried point
									AccountEventLogger.sendBindingBindResult(false,userType,userInfoResponse.code,userInfoResponse.message,1);
									//性能埋点：绑定：bindEndTime
									if (userInfo != null) {
										AccountMonitor.authBindFailMonitor(
												userInfoResponse.code,userInfoResponse.message, "bsdk_fail",
												userInfo.userId,
												PlatformUtils.getPlatformNameByUserType(userType), true
										);
									}

									//Toast提示
									ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), userInfoResponse.message);
									Logger.d("gsdk_bind", "authorizeBind -> bind fail, code:%s, message:%s", userInfoResponse.code, userInfoResponse.message);
								}
								// Success and ordinary failure both broadcast a login-status event
								// with action 1, meaning bind.
								notifyLoginStatus(userInfoResponse,userType,1);
								//清除观察者
								viewModel.getBindData().removeObserver(this);
								break;
							case ERROR:
								//登出google
								signOutGoogleIfNeeded();
								// A request error clears loading, lets the host handle the
								// failure, shows a network toast and broadcasts a network-failure
								// result.
								if(getActivity() instanceof LoadingCapable){
									((LoadingCapable) getActivity()).hideLoading();
								}
								if(getActivity() instanceof AccountManagementActivity){
									((AccountManagementActivity)getActivity()).bindFailProcess(userInfo);
								}
								//buried point
								AccountEventLogger.sendBindingBindResult(false,userType,-3000,state.message,1);
								//性能埋点：绑定：bindEndTime
								if (userInfo != null) {
									AccountMonitor.authBindFailMonitor(
											-3000,state.message, "bsdk_fail",
											userInfo.userId,
											PlatformUtils.getPlatformNameByUserType(userType), true);
								}
								Logger.d("gsdk_bind", "authorizeBind -> bind fail, message:%s, loginId:", state.message, state.logId);
								ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),
										ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_network_error));
								notifyLoginStatus(AuthErrorUtil.failWithNetWorkError(),userType,1);
								//清除观察者
								viewModel.getBindData().removeObserver(this);
								break;
							default:
								break;
						}
					}
				});
			}

			@Override
			public void onFailed(int i, String s, String s1) {
				// An authorization failure broadcasts the generic authorization-failure message.
				// The platform's raw codes only go to the event log and the debug log.
				String message = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_authorization_failure);
				ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), message);
				//buried point
				AccountEventLogger.sendBindingBindResult(false,userType,i,s,1);
				Logger.d("gsdk_bind", "authorizeBind -> authorize fail, errorCode:%s, errorMsg:%s, originErrCode:%s", i, s, s1);
				notifyLoginStatus(AuthErrorUtil.authTriFailure(message),userType,1);
			}
		});

	}

	/**
	 * 解绑入口   多绑
	 */
	private void startUnbind(int loginTypePosition) {
		//校验相关的 缓存数据
		if (accountItems == null || accountItems.isEmpty() || accountItems.size() <= loginTypePosition) {
			Logger.d("gsdk_bind", "unBind -> single unbind with ui fail, mDatas info error, mDatas:%s, position:%s",
					accountItems, loginTypePosition);
			return;
		}
		//显示loading
		if(getActivity() instanceof LoadingCapable){
			((LoadingCapable) getActivity()).showLoading();
		}

		// Timing starts after validation and after loading is shown, so it covers only the
		// request.
		final long unBindStartTime = System.currentTimeMillis();

		final LoginMethod loginType = accountItems.get(loginTypePosition).loginType;
		final int userType = PlatformUtils.getUserType(loginType.getPlatform());

		//解绑打点。
		AccountEventLogger.unbindStart(userInfo,1,loginType.getPlatform().getPlatformName());

		// The unbind sends the platform's user type as unbind_type, together with the account's
		// own user_type and token; no user_id is included.
		HashMap<String, Object> params = new HashMap<>();
		params.put("unbind_type", userType);
		params.put("user_type", userInfo.userType);
		params.put("token", userInfo.token);

		//发起事件
		viewModel.startUnBind(params);
		//监听结果
		viewModel.getUnBindData().observe(this, new Observer<Resource<UserInfoResponse>>() {
			@Override
			public void onChanged(@Nullable Resource<UserInfoResponse> resource) {
				if (resource == null) {
					return;
				}
				switch (resource.status) {
					case SUCCESS:
						UserInfoResponse userInfoResponse = resource.data;
						if (userInfoResponse == null ) {
							return;
						}
						//隐藏loading
						if(getActivity() instanceof LoadingCapable){
							((LoadingCapable) getActivity()).hideLoading();
						}
						if (userInfoResponse.isSuccess()) {
							long unBindEndTime = System.currentTimeMillis();
							//更新游客帐号相关数据
							if (LegacyVersionCompat.isUnbindVisitor(userInfoResponse.data)) {
								// When isUnbindVisitor reports it for the returned data,
								// deleteOtherVisitor and setLastLoginVisitorClientUUID are run on
								// that same data.
								LegacyVersionCompat.deleteOtherVisitor(userInfoResponse.data);
								LegacyVersionCompat.setLastLoginVisitorClientUUID(userInfoResponse.data);
							}
							//解绑后ui状态更新
							accountItems.get(loginTypePosition).isBind = false;
							// Only the row flag changes. bindPosition is left alone because
							// unbinding is reachable only in multi-bind mode, where it is not
							// tracked.
							adapter.notifyItemChanged(loginTypePosition);
							if(getActivity() instanceof AccountManagementActivity){
								AccountManagementActivity mActivity = (AccountManagementActivity)getActivity();

								// The activity first restores its passport uid on the returned
								// data. It then either runs its current-account unbind process, or
								// saves the data and makes it the current user info.
								mActivity.findBackCurrentPassportUid(userInfoResponse.data);

								//解绑的是当前账号时走当前账号解绑流程，否则更新本地账号缓存
								if(mActivity.isUnBindCurrentAccount(userType,userInfoResponse.data)){
									mActivity.unbindCurrentProcess(userInfoResponse.data);
								}else{
									//更新用户信息 ，仅仅解绑其他账号后更新用户信息
									new AccountRepositoryImpl().saveLoginAccount(userInfoResponse.data);
									((AccountManagementActivity)getActivity()).mCurrentUserInfoData = userInfoResponse.data;
								}
							}
							//buried point
							AccountEventLogger.sendBindingUnbindResult(true,userType,0,"",1);

							if (userInfo != null) {
								AccountMonitor.unBindSuccessMonitor(userInfo.userId, PlatformUtils.getPlatformNameByUserType(userType), unBindEndTime - unBindStartTime);
							}
							//Toast提示
							ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),
									ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_unbind_success));
						} else {
							//buried point
							AccountEventLogger.sendBindingUnbindResult(false,userType,userInfoResponse.code,userInfoResponse.message,1);
							if (userInfo != null) {
								AccountMonitor.unBindFailMonitor(userInfoResponse.code,userInfoResponse.message, "bsdk_fail",
										userInfo.userId,
										PlatformUtils.getPlatformNameByUserType(userType));
							}
							//Toast提示
							ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), userInfoResponse.message);
						}

						// Action 0 marks the broadcast as an unbind, for both a successful and a
						// failed server response.
						notifyLoginStatus(userInfoResponse,userType,0);
						//删除动作的监听执行结果
						viewModel.getUnBindData().removeObserver(this);
						break;
					case ERROR:
						//隐藏loading
						if(getActivity() instanceof LoadingCapable){
							((LoadingCapable) getActivity()).hideLoading();
						}
						//buried point
						AccountEventLogger.sendBindingUnbindResult(false,userType,-3000,resource.message,1);
						if (userInfo != null) {
							AccountMonitor.unBindFailMonitor(-3000,resource.message, "bsdk_fail",
									userInfo.userId,
									PlatformUtils.getPlatformNameByUserType(userType));
						}
						//Toast提示
						ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),
								ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_network_error));
						notifyLoginStatus(AuthErrorUtil.failWithNetWorkError(),userType,0);
						viewModel.getUnBindData().removeObserver(this);
						break;

					default:
						break;
				}
			}
		});
	}

	/**
	 * 更换帐号绑定（单绑）
	 * 之前没选中的帐号变成选中状态，前一个选中帐号则变为未选中。
	 */
	private void startChangeBind(View v, int loginTypePosition) {
		//性能埋点：绑定：bindStartTime
		final long changeBindStartTime = System.currentTimeMillis();

		//校验相关的 缓存数据
		if (accountItems == null || accountItems.isEmpty() || accountItems.size() <= loginTypePosition) {
			Logger.d("gsdk_bind", "changeBind -> single bind with ui fail, mDatas info error, mDatas:%s, position:%s",
					accountItems, loginTypePosition);
			return;
		}
		final LoginMethod loginType = accountItems.get(loginTypePosition).loginType;
		// bindUserType is fixed from the row before authorization and used for event logs. The
		// observer recomputes userType from the same row for monitoring.
		final int bindUserType = PlatformUtils.getUserType(loginType.getPlatform());

		AccountEventLogger.startBind(userInfo,1,loginType.getPlatform().getPlatformName());
		loginType.onClickAction(v, new LoginMethod.ExtendedAuthListener() {

			@Override
			public void onSuccess(UserInfoResponse loginResponse) {
				if (getActivity() instanceof LoadingCapable) {
					((LoadingCapable)getActivity()).showLoading();
				}

				//执行绑定逻辑
				HashMap<String, Object> authParams = buildBindParams(1, PlatformUtils.getUserType(accountItems.get(loginTypePosition).loginType.getPlatform()), 1);

				// flag 1 marks this request as a change of the single binding; user_type is 1, as
				// in startSingleBind.
				viewModel.startBind(authParams);
				viewModel.getBindData().observe(AccountManagementFragment.this, new Observer<Resource<UserInfoResponse>>() {
					@Override
					public void onChanged(@Nullable final Resource<UserInfoResponse> state) {
						int userType = PlatformUtils.getUserType(accountItems.get(loginTypePosition).loginType.getPlatform());
						if (state == null) {
							return;
						}
						long userIdVI = -1;
						switch (state.status) {
							case SUCCESS:
								//（点击不同的帐号代表之前已经绑定了）
								UserInfoResponse userInfoResponse = state.data;
								// A missing body or a detached fragment ends handling early,
								// without removing the observer. getContext is needed below to
								// reach the activity's view model.
								if (userInfoResponse == null || getContext() == null) {
									return;
								}
								//正常绑定流程
								if (userInfoResponse.isSuccess()) {
									// Order matters here: the old row is cleared through
									// bindPosition before bindPosition moves, otherwise the new
									// row would be cleared instead. Example: with row 0 bound and
									// row 2 tapped, row 0 becomes false, row 2 becomes true, and
									// bindPosition becomes 2.
									long changeBindEndTime = System.currentTimeMillis();
									//首先更新绑定图标。取消之前的绑定
									accountItems.get(bindPosition).isBind = false;
									adapter.notifyItemChanged(bindPosition);
									accountItems.get(loginTypePosition).isBind = true;
									adapter.notifyItemChanged(loginTypePosition);
									bindPosition = loginTypePosition;
									accountItemBinder.setBindPosition(bindPosition);
									//还原ttuserid
									userInfoResponse.data.ttUserId = loginResponse.data.ttUserId;
									new AccountRepositoryImpl().saveLoginAccount(userInfoResponse.data);
									AccountEventLogger.sendBindingBindResult(true,bindUserType,0,"",1);
									// Fetches the view model again from the context cast to
									// AccountManagementActivity; with that activity as host, this
									// is the same instance as viewModel. Monitoring for change
									// binds passes false where the other flows pass true.
									ViewModelProviders.of(((AccountManagementActivity) getContext())).get(AccountBindViewModel.class).getBindLiveData().setValue(userInfoResponse);

									//性能埋点：绑定：bindEndTime
									AccountMonitor.authBindSuccessMonitor(userInfo == null ? userIdVI : userInfo.userId,
											PlatformUtils.getPlatformNameByUserType(userType), false, changeBindEndTime - changeBindStartTime);
								} else {
									//绑定失败时
									signOutGoogleIfNeeded();
									//buried point
									AccountEventLogger.sendBindingBindResult(false,bindUserType,userInfoResponse.code,userInfoResponse.message,1);
									// A failure posts the server response itself, whereas
									// startSingleBind copies its code and message into a new
									// object.
									viewModel.getBindLiveData().setValue(userInfoResponse);

									//性能埋点：绑定：bindEndTime
									AccountMonitor.authBindFailMonitor(
											userInfoResponse.code,userInfoResponse.message, "bsdk_fail",
											userInfo == null ? userIdVI : userInfo.userId,
											PlatformUtils.getPlatformNameByUserType(userType), false
									);
								}
								viewModel.getBindData().removeObserver(this);
								break;
							case ERROR:
								//登出google
								signOutGoogleIfNeeded();
								//buried point
								AccountEventLogger.sendBindingBindResult(false,bindUserType,-3000,state.message,1);
								viewModel.getBindLiveData().setValue(AuthErrorUtil.failWithNetWorkError());

								//性能埋点：绑定：bindEndTime
								if (state != null) {
									AccountMonitor.authBindFailMonitor(
											-3000,state.message, "bsdk_fail",
											userInfo == null ? userIdVI : userInfo.userId,
											PlatformUtils.getPlatformNameByUserType(userType), false);
								}
								viewModel.getBindData().removeObserver(this);
								break;

							default:
								break;
						}
					}
				});

			}

			@Override
			public void onFailed(int errorCode, String errorMsg, String originErrCode) {
				UserInfoResponse userInfoResponseFail = AuthErrorUtil.authTriFailure(
						ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_authorization_failure)
				);

				AccountEventLogger.sendBindingBindResult(false,bindUserType,errorCode,errorMsg,1);
				viewModel.getBindLiveData().setValue(userInfoResponseFail);
				//登出google
				signOutGoogleIfNeeded();
			}
		});
	}



	/**
	 * 绑定冲突时，调用强制绑定接口
	 */
	public void forceRebind(int loginTypePosition) {
		//检验相关的 缓存数据
		if (accountItems == null || accountItems.isEmpty() || accountItems.size() <= loginTypePosition) {
			Logger.d("gsdk_bind", "forceRebind -> multi force bind with ui fail, mDatas info error, mDatas:%s, position:%s",
					accountItems, loginTypePosition);
			return;
		}
		//显示loading
		if(getActivity() instanceof LoadingCapable){
			((LoadingCapable) getActivity()).showLoading();
		}

		final long startForceBindTime = System.currentTimeMillis();
		final LoginMethod loginType = accountItems.get(loginTypePosition).loginType;
		final int bindUserType = PlatformUtils.getUserType(loginType.getPlatform());
		AccountEventLogger.startForciblyBind(userInfo,1,loginType.getPlatform().getPlatformName());

		HashMap<String, Object> params = new HashMap<>();
		// flag follows userInfo.isBound as 1 or 0, and force 1 marks this request as a forced bind
		// after the -1014 conflict.
		params.put("flag", userInfo.isBound ? 1 : 0);
		params.put("bind_type", bindUserType);
		params.put("force", 1);
		params.put("user_type", userInfo.userType);
		params.put("user_id", userInfo.userId);
		params.put("token", userInfo.token);

		//登出google
		if(bindUserType == 5){
			signOutGoogleIfNeeded();
		}

		//开始强制重新绑定
		viewModel.startForceReBind(params);
		// No authorization step runs here; the request goes straight out, and a new observer waits
		// on the force-rebind LiveData.
		viewModel.getForceRebindData().observe(this, new Observer<Resource<UserInfoResponse>>() {
			@Override
			public void onChanged(@Nullable Resource<UserInfoResponse> resource) {
				if (resource == null) {
					return;
				}
				switch (resource.status) {
					case SUCCESS:
						UserInfoResponse userInfoResponse = resource.data;
						if (userInfoResponse == null ) {
							return;
						}
						if(getActivity() instanceof LoadingCapable){
							((LoadingCapable) getActivity()).hideLoading();
						}
						//-1014情况的强制绑定
						if (userInfoResponse.isSuccess()) {
							long forceBindEndTime = System.currentTimeMillis();
							//ui显示更新
							accountItems.get(loginTypePosition).isBind = true;
							adapter.notifyItemChanged(loginTypePosition);
							//更新页面的当前用户信息
							if(getActivity() instanceof AccountManagementActivity){
								AccountManagementActivity mActivity = (AccountManagementActivity) getActivity();
								// The ttUserId comes from the activity's findPuidForforceReind,
								// because a forced bind has no fresh login response to take it
								// from.
								userInfoResponse.data.ttUserId = mActivity.findPuidForforceReind(bindUserType, userInfoResponse.data);
								mActivity.mCurrentUserInfoData = userInfoResponse.data;
							}
							// The account is saved locally whether or not the host is
							// AccountManagementActivity.
							new AccountRepositoryImpl().saveLoginAccount(userInfoResponse.data);

							//buried point
							AccountEventLogger.sendBindingBindResult(true,bindUserType,0,"",1);
							//性能埋点：绑定：bindEndTime
							if (userInfo != null) {
								AccountMonitor.authBindSuccessMonitor(userInfo.userId,
										PlatformUtils.getPlatformNameByUserType(bindUserType), true, forceBindEndTime - startForceBindTime);
							}
							//Toast提示
							ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),
									ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_bind_success));
						} else {
							//后端帐号系统返回错误：普通绑定失败提示
							//登出google
							signOutGoogleIfNeeded();
							//普通绑定的失败情况
							if(getActivity() instanceof AccountManagementActivity){
								((AccountManagementActivity)getActivity()).bindFailProcess(userInfo);
							}
							//buried point
							AccountEventLogger.sendBindingBindResult(false,bindUserType,userInfoResponse.code,userInfoResponse.message,1);
							//性能埋点：绑定：bindEndTime
							if (userInfo != null) {
								AccountMonitor.authBindFailMonitor(
										userInfoResponse.code,userInfoResponse.message, "bsdk_fail",
										userInfo.userId,
										PlatformUtils.getPlatformNameByUserType(bindUserType), true
								);
							}
							//Toast提示
							ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), userInfoResponse.message);
						}
						// Success and server-side failure both broadcast with action 1, meaning
						// bind.
						notifyLoginStatus(userInfoResponse,bindUserType,1);
						//删除
						viewModel.getForceRebindData().removeObserver(this);
						break;
					case ERROR:
						//登出google
						signOutGoogleIfNeeded();
						//隐藏loading
						if(getActivity() instanceof LoadingCapable){
							((LoadingCapable) getActivity()).hideLoading();
						}
						//接口调用逻辑错误，网络问题。
						if(getActivity() instanceof AccountManagementActivity){
							((AccountManagementActivity)getActivity()).bindFailProcess(userInfo);
						}
						//buried point
						AccountEventLogger.sendBindingBindResult(false,bindUserType,-3000,resource.message,1);
						//性能埋点：绑定：bindEndTime
						if (userInfo != null) {
							AccountMonitor.authBindFailMonitor(
									-3000,resource.message, "bsdk_fail",
									userInfo.userId,
									PlatformUtils.getPlatformNameByUserType(bindUserType), true);
						}
						//Toast提示
						ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),
								ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_network_error));

						notifyLoginStatus(AuthErrorUtil.failWithNetWorkError(),bindUserType,1);
						viewModel.getForceRebindData().removeObserver(this);
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * 登出google 账号
	 */
	private void signOutGoogleIfNeeded() {
		// Signs out only when the SDK config exists and its channel op equals bsdkintl. If the
		// registry has no AccountService2, nothing is signed out.
		if(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null && ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp().equals("bsdkintl") ){
			AccountService2 accountService = ServiceRegistry.getService(AccountService2.class);
			if(accountService != null) {
				accountService.googleSignOut();
			}
		}
	}


	/**
	 * 绑定请求的参数
	 * @param param flag
	 * @param userType 目标绑定渠道 bind_type
	 * @param userTypeFlag user_type
	 */
	private HashMap<String, Object> buildBindParams(int param, int userType, int userTypeFlag) {
		// Without a current account the map comes back empty. Example: buildBindParams(1, t, 1)
		// yields bind_type t, flag 1, user_type 1, plus the account's user_id and token.
		HashMap<String, Object> params = new HashMap<>();
		if (userInfo != null) {
			params.put("bind_type", userType);
			params.put("flag", param);
			params.put("user_type", userTypeFlag);
			params.put("user_id", userInfo.userId);
			params.put("token", userInfo.token);
		}

		return params;
	}

	@Override
	public void onClick(View view) {
		// Only the close image uses this listener. A detached fragment ignores the tap instead of
		// finishing anything.
		if (view.getId() == R.id.img_close) {
			if(getActivity() == null){
				return;
			}
			getActivity().finish();
		}
	}

	@Override
	public void onDestroy() {
		//关闭
		AccountEventLogger.sendBindingManageCardClose();
		// The close event is logged before super.onDestroy runs.
		super.onDestroy();
	}

	/**
	 * 广播绑定/解绑结果
	 * @param bindLoginType 绑定渠道
	 * @param action 1：绑定 0：解绑
	 */
	private void notifyLoginStatus(UserInfoResponse userInfoResponse,int bindLoginType,int action){
		// Success means code 0 with data present. The adapted user info is then stored in
		// AccountManager, and the result carries whatever getTTUserInfo returns afterwards.
		TTUserInfoResult userInfoResult = new TTUserInfoResult();
		userInfoResult.code = userInfoResponse.code;
		userInfoResult.message = userInfoResponse.message;
		if(userInfoResponse.code ==0  && userInfoResponse.data != null) { //成功
			//1. 获取用户信息
			TTUserInfo ttUserinfo = AccountManager.getInstance().adapt(userInfoResponse.data);
			//2. 设置动作类型
			ttUserinfo.setBindType(bindLoginType);
			ttUserinfo.setBindStatus(action);
			//重置TT_USERINFO
			AccountManager.getInstance().setTTUserInfo(ttUserinfo);
			userInfoResult.data =  AccountManager.getInstance().getTTUserInfo();
		} else { //失败
			//3. 创建对象
			TTUserInfo ttUserinfo = new TTUserInfo();
			//4. 设置动作类型
			ttUserinfo.setBindType(bindLoginType);
			ttUserinfo.setBindStatus(action);
			// On failure a bare TTUserInfo carries only the bind type and action, plus the
			// conflicting user id when the server sent data.
			if(userInfoResponse.data != null){
				ttUserinfo.setConflictUserId(userInfoResponse.data.conflictUserId);
			}
			userInfoResult.data = ttUserinfo;
		}
		//5. 事件广播
		LoginStatusEvent stateChangEvent = new LoginStatusEvent(userInfoResult, 3);

		// The event is posted on the default EventBus with type 3, so subscribers receive both
		// bind (action 1) and unbind (action 0) outcomes.
		EventBus.getDefault().post(stateChangEvent);
	}
}
