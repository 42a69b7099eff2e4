/*
 * Runs a login, bind or profile request using only an access token. The factory wraps one target
 * in a task. A start method reads access_token from the bundle and sends it with an expiry of 0
 * through that target's api and a new inner callback. The matching cancel method cancels the
 * callback and clears the target. Start calls on a task built for another operation do nothing.
 */
package app.telvivel;

import android.os.Bundle;

class SimpleTokenLogin extends AuthTask {

	private BaseAuthLoginHandler.LoginResultCallback loginTask;

	private BindRequest.BindResultCallback bindTask;

	// callback the profile request is sent with
	private ProfileBase.ProfileCallbackAdapter profileTask;

	private String accessToken;

	SimpleTokenLogin(BaseAuthLoginHandler loginTarget) {
		super(loginTarget);
	}

	SimpleTokenLogin(BindRequest bindTarget) {
		super(bindTarget);
	}

	SimpleTokenLogin(ProfileBase profileTarget) {
		super(profileTarget);
	}

	static class SimpleTokenLoginFactory implements TaskFactory {

		@Override
		public AuthTask createLogin(BaseAuthLoginHandler loginTarget) {
			return new SimpleTokenLogin(loginTarget);
		}

		@Override
		public AuthTask createBind(BindRequest bindTarget) {
			return new SimpleTokenLogin(bindTarget);
		}

		@Override
		public AuthTask createProfile(ProfileBase profileTarget) {
			return new SimpleTokenLogin(profileTarget);
		}
	}

	private void parseBundle(Bundle values) {
		// If the bundle has no access_token, null is sent as the token.
		accessToken = values.getString("access_token");
	}

	@Override
	void startLogin(Bundle values) {
		if (loginTarget != null) {
			parseBundle(values);
			// Kept so cancelLogin can cancel the login while it is in flight.
			loginTask = loginTarget.new LoginResultCallback();
			loginTarget.api.ssoWithAccessTokenLogin(loginTarget.appKey, loginTarget.type, accessToken, 0, null,
			    loginTask);
		}
	}

	@Override
	void startBind(Bundle values) {
		if (bindTarget != null) {
			parseBundle(values);
			bindTask = bindTarget.new BindResultCallback();
			// Bind likewise sends an expiry of 0.
			bindTarget.api.ssoWithAccessTokenBind(bindTarget.appKey, bindTarget.type, accessToken, 0, null, bindTask);
		}
	}

	@Override
	void startProfile(Bundle values) {
		if (profileTarget != null) {
			parseBundle(values);
			profileTask = profileTarget.new ProfileCallbackAdapter();
			// The bundle carries no expiry here, so the request goes out with an
			// expiry of 0.
			profileTarget.profileApi.getOauthProfileByAccessToken(profileTarget.appKey, profileTarget.type, accessToken,
			    0, null, profileTask);
		}
	}

	@Override
	void cancelLogin() {
		if (loginTask != null) {
			loginTask.cancel();
			loginTask = null;
		}
		// A second cancelLogin finds both fields null and does nothing further.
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
		profileTarget = null;
	}
}
