/*
 * Finishes a login once an auth step succeeds. onSuccess stores the bundle's access token and
 * network type and sends quickAuthLoginOnly with a callback. That callback reports to
 * onLoginSuccess, or to onLoginError with a response built from the failed result and the network
 * type. The volatile cancelled flag, set by cancel, makes both listener methods return early.
 */
package app.telvivel;

import android.content.Context;
import android.os.Bundle;

public abstract class QuickLoginOnlyBase extends AuthRequestBase implements LoginListener {

	protected BdAccountApi api;

	private Context context;

	private volatile boolean cancelled = false;

	private String accessToken;

	private String netType;

	private AccountCallback callback;

	/**
	 * 构造函数
	 *
	 * @param context activitycontext如果是界面使用getApplicationContext!<b>
	 */
	public QuickLoginOnlyBase(Context context) {
		this.context = context.getApplicationContext();
		this.api = AccountApiFactory.createBDAccountApi(this.context);
	}

	@Override
	public final void onSuccess(Bundle values) {
		if (cancelled) {
			return;
		}
		saveBundle(values);
		callback = new AccountCallback() {

			@Override
			public void onSuccess(LoginResult result) {
				onLoginSuccess(result);
			}

			@Override
			public void onError(LoginResult errorResult, int errorCode) {
				onLoginError(getLoginErrorResponse(errorResult, netType));
			}
		};
		api.quickAuthLoginOnly(accessToken, netType, null, callback);
	}

	@Override
	public final void onError(AuthError error) {
		if (cancelled) {
			return;
		}
		handleAuthError(error);
		onLoginError(error);
	}

	/**
	 * 停止并忽略返回结果
	 */
	public void cancel() {
		cancelled = true;
		// The callback exists only after onSuccess has run, so a cancel before that only sets the
		// flag.
		if (callback != null) {
			callback.cancel();
		}
	}

	private void saveBundle(Bundle bundle) {
		accessToken = bundle.getString("access_token");
		netType = bundle.getString("net_type");
	}
}
