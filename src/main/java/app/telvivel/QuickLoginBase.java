/*
 * Completes a quick login once an auth step succeeds. onSuccess saves the access token and network
 * type from the bundle and calls quickAuthlogin with a callback. That callback forwards to
 * onLoginSuccess, or to onLoginError with a response built from the result and the network type.
 * After cancel, both listener methods return without acting, and the callback, if created, is
 * cancelled.
 */
package app.telvivel;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

public abstract class QuickLoginBase extends AuthRequestBase implements ProfileLoginListener {

	protected BdAccountApi api;

	private Context context;

	private volatile boolean cancelled = false;

	private String accessToken;

	private String netType;

	private AccountCallback callback;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            activitycontext如果是界面使用getApplicationContext!<b>
	 */
	public QuickLoginBase(Context context) {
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
		api.quickAuthlogin(accessToken, netType, null, callback);
	}

	@Override
	public final void onError(AuthError error) {
		if (cancelled) {
			return;
		}
		// The auth error is handed to handleAuthError before the subclass is told of the failure.
		handleAuthError(error);
		onLoginError(error);
	}

	/**
	 * 停止并忽略返回结果
	 */
	public void cancel() {
		cancelled = true;
		if (callback != null) {
			callback.cancel();
		}
	}

	private void saveBundle(Bundle bundle) {
		accessToken = bundle.getString("access_token");
		netType = bundle.getString("net_type");
	}

	@Override
	public JSONObject onSendEvent() {
		return null;
	}
}
