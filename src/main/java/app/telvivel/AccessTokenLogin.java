/*
 * Runs a token-based login, bind or profile request for one auth target. A factory builds the task
 * around the target. A start method reads the access token and its expiry from the result bundle
 * and sends them through that target's api, using a new inner callback of the target. The matching
 * cancel method cancels that callback and drops the target. Only the branch whose target was set
 * in the constructor does anything.
 */
package app.telvivel;

import android.os.Bundle;

class AccessTokenLogin extends AuthTask {

	private BaseAuthLoginHandler.LoginResultCallback loginTask;

	private BindRequest.BindResultCallback bindTask;

	// set by startProfile; the profile request is sent with this callback
	private ProfileBase.ProfileCallbackAdapter profileTask;

	private String accessToken;

	private long expireIn;

	AccessTokenLogin(BaseAuthLoginHandler loginTarget) {
		super(loginTarget);
	}

	AccessTokenLogin(BindRequest bindTarget) {
		super(bindTarget);
	}

	AccessTokenLogin(ProfileBase profileTarget) {
		super(profileTarget);
	}

	static class AccessTokenLoginFactory implements TaskFactory {

		@Override
		public AuthTask createLogin(BaseAuthLoginHandler loginTarget) {
			return new AccessTokenLogin(loginTarget);
		}

		@Override
		public AuthTask createBind(BindRequest bindTarget) {
			return new AccessTokenLogin(bindTarget);
		}

		@Override
		public AuthTask createProfile(ProfileBase profileTarget) {
			return new AccessTokenLogin(profileTarget);
		}
	}

	/**
	 * A missing access_token gives null; a missing expire_in, or one not stored as a long, gives
	 * 0.
	 */
	private void parseBundle(Bundle values) {
		accessToken = values.getString("access_token");
		expireIn = values.getLong("expire_in", 0L);
	}

	@Override
	void startLogin(Bundle values) {
		if (loginTarget != null) {
			parseBundle(values);
			// The callback is kept so cancelLogin can cancel the request while it is in flight.
			loginTask = loginTarget.new LoginResultCallback();
			loginTarget.api.ssoWithAccessTokenLogin(loginTarget.appKey, loginTarget.type, accessToken, expireIn,
			    null, loginTask);
		}
	}

	@Override
	void startBind(Bundle values) {
		if (bindTarget != null) {
			parseBundle(values);
			bindTask = bindTarget.new BindResultCallback();
			bindTarget.api.ssoWithAccessTokenBind(bindTarget.appKey, bindTarget.type, accessToken, expireIn, null,
			    bindTask);
		}
	}

	@Override
	void startProfile(Bundle values) {
		if (profileTarget != null) {
			parseBundle(values);
			// The profile request is sent with profileTask, so cancelProfile can cancel it.
			profileTask = profileTarget.new ProfileCallbackAdapter();
			profileTarget.profileApi.getOauthProfileByAccessToken(profileTarget.appKey, profileTarget.type,
			    accessToken, expireIn, null, profileTask);
		}
	}

	@Override
	void cancelLogin() {
		if (loginTask != null) {
			loginTask.cancel();
			loginTask = null;
		}
		// Clearing the target makes any later startLogin on this task do nothing; a repeat cancel
		// only clears the fields again.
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
