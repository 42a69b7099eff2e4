/*
 * Runs a login, bind or profile request from a bundle with openid, access_token and expires_in
 * keys. The factory builds a task around one target. A start method reads the bundle and sends the
 * token and a numeric expiry through that target's api with a new inner callback. The cancel
 * method cancels that callback and clears the target, so later start calls do nothing.
 */
package app.telvivel;

import android.os.Bundle;

class QqTokenLogin extends AuthTask {

	private BaseAuthLoginHandler.LoginResultCallback loginTask;

	private BindRequest.BindResultCallback bindTask;

	// assigned in startProfile; the profile request is sent with this callback
	private ProfileBase.ProfileCallbackAdapter profileTask;

	private String accessToken;

	private String openId;

	/**
	 * Raw text of expires_in as it arrives in the bundle; expireTime holds its numeric form.
	 */
	private String expiresIn;

	private long expireTime;

	QqTokenLogin(BaseAuthLoginHandler loginTarget) {
		super(loginTarget);
	}

	QqTokenLogin(BindRequest bindTarget) {
		super(bindTarget);
	}

	QqTokenLogin(ProfileBase profileTarget) {
		super(profileTarget);
	}

	static class QqTokenLoginFactory implements TaskFactory {

		@Override
		public AuthTask createLogin(BaseAuthLoginHandler loginTarget) {
			return new QqTokenLogin(loginTarget);
		}

		@Override
		public AuthTask createBind(BindRequest bindTarget) {
			return new QqTokenLogin(bindTarget);
		}

		@Override
		public AuthTask createProfile(ProfileBase profileTarget) {
			return new QqTokenLogin(profileTarget);
		}
	}

	private void parseBundle(Bundle values) {
		openId = values.getString("openid");
		accessToken = values.getString("access_token");
		expiresIn = values.getString("expires_in");
		// For example, an expires_in of "3600" gives 3600, with 0L passed as the default.
		expireTime = NumberUtils.parseLong(expiresIn, 0L);
	}

	@Override
	void startLogin(Bundle values) {
		if (loginTarget != null) {
			parseBundle(values);
			loginTask = loginTarget.new LoginResultCallback();
			// Login sends the fixed type "qzone_sns" instead of the target's type, while bind and
			// profile send the target's type.
			loginTarget.api.ssoWithAccessTokenLogin(loginTarget.appKey, "qzone_sns", accessToken, expireTime, null,
			    loginTask);
		}
	}

	@Override
	void startBind(Bundle values) {
		if (bindTarget != null) {
			parseBundle(values);
			bindTask = bindTarget.new BindResultCallback();
			bindTarget.api.ssoWithAccessTokenBind(bindTarget.appKey, bindTarget.type, accessToken, expireTime, null,
			    bindTask);
		}
	}

	@Override
	void startProfile(Bundle values) {
		if (profileTarget != null) {
			parseBundle(values);
			profileTask = profileTarget.new ProfileCallbackAdapter();
			profileTarget.profileApi.getOauthProfileByAccessToken(profileTarget.appKey, profileTarget.type,
			    accessToken, expireTime, null, profileTask);
		}

	}

	@Override
	void cancelLogin() {
		if (loginTask != null) {
			loginTask.cancel();
			loginTask = null;
		}
		loginTarget = null;
	}

	@Override
	void cancelBind() {
		if (bindTask != null) {
			bindTask.cancel();
			bindTask = null;
		}
		bindTarget = null;
	}

	@Override
	void cancelProfile() {
		if (profileTask != null) {
			profileTask.cancel();
			profileTask = null;
		}
		// After this, startProfile on the same task does nothing, because it checks profileTarget
		// first.
		profileTarget = null;
	}
}
