/*
 * Runs a Kakao login and gives the caller an access token and its lifetime. authorize drops any
 * earlier session callback, registers a new one and opens the current Kakao session. When the
 * session opens, a token-info request supplies the expiry, and the outcome goes to the
 * LoginCallback2. The returned handler must receive the activity's results so the session can
 * complete. The sessionCallback field is the state that authorize and onDestroy share.
 */
package app.telvivel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.auth.ApiResponseCallback;
import com.kakao.auth.AuthService;
import com.kakao.auth.AuthType;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.KakaoSDK;
import com.kakao.auth.Session;
import com.kakao.auth.network.response.AccessTokenInfoResponse;
import com.kakao.network.ErrorResult;
import com.kakao.util.exception.KakaoException;

class KakaoAuthorizerImpl implements KakaoAuthorizer {

	private Context context;
	private ISessionCallback sessionCallback;

	KakaoAuthorizerImpl(Context context) {
		this.context = context;
		init();
	}
	
	/**
	 * Initializes the Kakao SDK only when no adapter is set yet, so building several instances
	 * does not re-initialize it.
	 */
	public void init() {
		if (KakaoSDK.getAdapter() == null) {
			KakaoSDK.init(new KakaoSdkAdapter(context));
		}
	}

	@Override
	public KakaoAuthResultHandler authorize(Activity activity, LoginCallback2 callback) {
		Session currSession = Session.getCurrentSession();
		// Detaches the callback left by an earlier call and closes an open session, so each call
		// starts a fresh login that no stale callback can report into.
		if (currSession != null){
			if (sessionCallback != null){
				currSession.removeCallback(sessionCallback);
				sessionCallback = null;
			}
			if (currSession.isOpened()) {
				Session.getCurrentSession().close();
			}
		}

		sessionCallback = new ISessionCallback() {
			@Override
			public void onSessionOpened() {
				final Session session = Session.getCurrentSession();
				if (session != null) {
					AuthService.getInstance().requestAccessTokenInfo(new ApiResponseCallback<AccessTokenInfoResponse>() {
						@Override
						public void onSessionClosed(ErrorResult errorResult) {
							notifyFailure(callback, errorResult);
						}

						@Override
						public void onNotSignedUp() {
							// No ErrorResult exists here; passing null makes notifyFailure build
							// its fixed -1 error.
							notifyFailure(callback, null);
						}

						@Override
						public void onFailure(ErrorResult errorResult) {
							notifyFailure(callback, errorResult);
						}

						@Override
						public void onSuccess(AccessTokenInfoResponse result) {
							String accessToken = session.getTokenInfo().getAccessToken();
							// The token string comes from the session, while the expiry, in
							// milliseconds, comes from the token-info response.
							long expires = result.getExpiresInMillis();

							Bundle bundle = new Bundle();
							bundle.putString("access_token", accessToken);
							bundle.putLong("expires_in", expires);

							if (callback != null) {
								callback.onSuccess(bundle);
							}
						}

						@Override
						public void onFailureForUiThread(ErrorResult errorResult) {
							notifyFailure(callback, errorResult);
						}
					});
				}
			}

			@Override
			public void onSessionOpenFailed(KakaoException exception) {
				if (callback != null) {
					callback.onError(new AuthError(exception.getMessage()));
				}
			}
		};

		// With no current session nothing is opened, and neither callback method is ever invoked.
		if (Session.getCurrentSession() != null) {
			Session.getCurrentSession().addCallback(sessionCallback);
			Session.getCurrentSession().open(AuthType.KAKAO_LOGIN_ALL, activity);
		}
		return new KakaoActivityResultHandler();
	}

	/**
	 * Converts a Kakao ErrorResult into an AuthError carrying its code and message, or a fixed -1
	 * error when the result is null, then notifies the callback if one was given.
	 */
	private void notifyFailure(LoginCallback2 callback, ErrorResult result) {
		AuthError error = result != null ?
				new AuthError(result.getErrorCode(), result.getErrorMessage()) :
				new AuthError("-1", "not sigin up");

		if (callback != null) {
			callback.onError(error);
		}

	}

	@Override
	public void onDestroy() {
		// Does nothing unless authorize left a callback attached; otherwise it detaches it, closes
		// the session and clears the field so a later authorize starts clean.
		if (sessionCallback != null && Session.getCurrentSession() != null) {
			Session.getCurrentSession().removeCallback(sessionCallback);
			Session.getCurrentSession().close();
			sessionCallback = null;
		}
	}
	
	static class KakaoActivityResultHandler implements KakaoAuthResultHandler {

		private KakaoActivityResultHandler() { }

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			if (Session.getCurrentSession() != null) {
				Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data);
			}
		}
	}
	
}
