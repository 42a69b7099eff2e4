/*
 * Runs a Twitter login through a new TwitterAuthClient and reports the session's token, secret,
 * user ID and user name to the LoginCallback2. Each outcome is also recorded through
 * PlatformAuthTracker before the callback runs. The returned handler holds the same client, so the
 * caller's activity results must be routed through it for the login to finish.
 */
package app.telvivel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

class TwitterAuthorizerImpl implements TwitterAuthorizer {

	private static final String PLATFORM_NAME = "twitter";

    @Override
	public TwitterAuthResultHandler authorize(Activity activity, final LoginCallback2 callback) {
		// A new client is created on each call; the handler returned below keeps this same
		// instance for delivering the result.
		TwitterAuthClient authClient = new TwitterAuthClient();
		authClient.authorize(activity, new Callback<TwitterSession>() {
			@Override
			public void success(Result<TwitterSession> result) {

                String token = result.data.getAuthToken().token;
                long id = result.data.getUserId();
                String userName = result.data.getUserName();
                String secret = result.data.getAuthToken().secret;

				Bundle bundle = new Bundle();
				bundle.putString("auth_token", token);
				bundle.putLong("id", id);
				bundle.putString("user_name", userName);
				bundle.putString("secret", secret);

                // The tracker event is sent before the callback, so it is recorded even if the
                // callback throws.
                PlatformAuthTracker.onPlatformAuthEvent(PLATFORM_NAME, 1, null, null, false, null);
				callback.onSuccess(bundle);
            }

			@Override
			public void failure(TwitterException exception) {
                PlatformAuthTracker.onPlatformAuthEvent(PLATFORM_NAME, 0, null, exception.getMessage(), false, null);
				callback.onError(new AuthError(exception.getMessage()));
			}
		});
		return new TwitterActivityResultHandler(authClient);
	}

	static class TwitterActivityResultHandler implements TwitterAuthResultHandler {

		TwitterAuthClient authClient;
		
		private TwitterActivityResultHandler(TwitterAuthClient authClient) {
			this.authClient = authClient;
		}
		
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Results whose request code differs from the client's are ignored, so every activity
			// result can be forwarded here.
			if (requestCode == authClient.getRequestCode()) {
				authClient.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	
}
