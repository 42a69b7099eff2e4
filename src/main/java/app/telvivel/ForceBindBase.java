/*
 * Force-binds an account after an auth step succeeds. The bundle's access token and network type
 * are saved, then oneForceBindLogin is sent with the app key and a bind type of 1, and its
 * callback reports to onBindSuccess or onBindError. Setting cancelled through cancel makes later
 * listener calls return at once, and cancels the request callback if it exists.
 */
package app.telvivel;

import android.content.Context;
import android.os.Bundle;

public abstract class ForceBindBase extends AuthRequestBase implements BindListener {

	protected BdAccountApi api;

	private Context context;

	private volatile boolean cancelled = false;

	private String accessToken;

	private String netType;

	private ForceBindCallback callback;

	private String appKey;

	private final static int bindType = 1;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            activitycontext如果是界面使用getApplicationContext!<b>
	 * @param appKey
	 */
	public ForceBindBase(Context context, String appKey) {
		// The context is stored as given, not converted to the application context.
		this.context = context;
		this.api = AccountApiFactory.createBDAccountApi(context);
		this.appKey = appKey;
	}

	@Override
	public void onSuccess(Bundle values) {
		if (cancelled) {
			return;
		}
		saveBundle(values);
		callback = new ForceBindCallback() {

			@Override
			public void onSuccess(ResultCallback<BindResult> result) {
				onBindSuccess(result);
			}

			@Override
			public void onError(ResultCallback<BindResult> errorResult, int errorCode) {
				onBindError(getForceBindErrorResponse(errorResult, netType));
			}

		};
		api.oneForceBindLogin(accessToken, netType, appKey, bindType, callback);
	}

	@Override
	public void onError(AuthError error) {
		if (cancelled) {
			return;
		}
		handleAuthError(error);
		onBindError(error);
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
}
