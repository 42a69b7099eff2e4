/*
 * Starts a LINE login activity for a channel ID and turns its result into a LoginCallback2 call.
 * That happens through the handler returned by authorize, which the caller must feed from
 * onActivityResult.
 */
package app.telvivel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

class LineAuthorizerImpl implements LineAuthorizer {

	/**
	 * Used both to start the login activity and to pick its result out from other activity
	 * results.
	 */
	private static final int LOGIN_REQUEST_CODE = 1;
	
	private String channelId;
	
	LineAuthorizerImpl(String channelId) {
		this.channelId = channelId;
	}

	@Override
	public LineAuthResultHandler authorize(Activity activity, LoginCallback2 callback) {
		Intent loginIntent = LineLoginApi.getLoginIntent(activity, channelId);
		activity.startActivityForResult(loginIntent, LOGIN_REQUEST_CODE);
		return new LineActivityResultHandler(callback);
	}

	static class LineActivityResultHandler implements LineAuthResultHandler {

		LoginCallback2 listener;
		
		private LineActivityResultHandler(LoginCallback2 callback) {
			this.listener = callback;
		}
		
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Results with any other request code are ignored, so the caller may forward every
			// activity result here.
			if (requestCode == LOGIN_REQUEST_CODE) {
				LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
				switch (result.getResponseCode()) {
					case SUCCESS:
						// Only the access token string is passed on in the bundle.
						String accessToken = result.getLineCredential().getAccessToken().getAccessToken();
						Bundle bundle = new Bundle();
						bundle.putString("access_token", accessToken);
						listener.onSuccess(bundle);
						break;
					case CANCEL:
						listener.onError(new AuthError(true));
						break;
					default:
						listener.onError(new AuthError(result.getErrorData().getMessage()));
						break;
				}
			}
		}
		
	}
	
}
