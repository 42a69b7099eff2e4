/*
 * Binds a mobile number once an earlier auth step reports success. onSuccess stores the access
 * token and network type from the bundle, then sends the bind request with a callback that
 * forwards to onBindSuccess or onBindError. The volatile cancelled flag, set by cancel, makes both
 * listener methods return early. Cancel also cancels the bind callback if one was created.
 */
package app.telvivel;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import org.json.JSONObject;

/**
 * 本机号码绑定
 *
 */
public abstract class BindMobileBase extends AuthRequestBase implements ProfileBindListener {

	protected BdAccountApi api;

	private Context context;

	private volatile boolean cancelled = false;

	private String accessToken;

	private String netType;

	private MobileBindCallback callback;
	private String       extraParam;
	private int          extraFlag;
	/**
	 * Passed unchanged to oneBindMobile; the defaults are an empty string and 0 until
	 * setExtraParams replaces all three.
	 */
	private Map extraParams;

	/**
	 * 构造函数
	 *
	 * @param context activitycontext如果是界面使用getApplicationContext!<b>
	 */
	public BindMobileBase(Context context) {
		this.context = context.getApplicationContext();
		this.api = AccountApiFactory.createBDAccountApi(this.context);

		this.extraParam = "";
		this.extraFlag = 0;
	}

	public void setExtraParams(String extraParam,int extraFlag,Map extraParams){
		this.extraParam=extraParam;
		this.extraFlag=extraFlag;
		this.extraParams=extraParams;
	}

	@Override
	public final void onSuccess(Bundle values) {
		if (cancelled) {
			return;
		}
		saveBundle(values);
		callback = new MobileBindCallback() {

			@Override
			public void onSuccess(ResultCallback<BindProfileResult> result) {
				onBindSuccess(result);
			}

			@Override
			public void onError(ResultCallback<BindProfileResult> errorResult, int errorCode) {
				// The network type saved from the bundle goes into the error response.
				onBindError(getBindErrorResponse(errorResult, netType));
			}
		};
		api.oneBindMobile(accessToken, netType, extraParam, extraFlag, extraParams, callback);
	}

	@Override
	public final void onError(AuthError error) {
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

	@Override
	public JSONObject onSendEvent() {
		return null;
	}
}
