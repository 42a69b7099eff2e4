/*
 * Runs a Facebook login with read or publish permissions and reports the outcome to a
 * LoginCallback2. Each call creates its own CallbackManager, registers a callback on the shared
 * LoginManager, clears any current session, and then starts the login. The returned LoginSession
 * must receive the host activity's onActivityResult, because only that forwarding lets the SDK
 * deliver the outcome. On success the caller gets the token, user id and expiry in a Bundle; a
 * cancel or an error becomes an AuthError. Every outcome is also reported to PlatformAuthTracker.
 */
package app.telvivel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collection;

class FacebookLoginProvider implements LoginProvider {

    /**
     * Name passed to PlatformAuthTracker with every outcome of this provider.
     */
    private static final String PROVIDER_NAME = "facebook";

    @Override
    public LoginSession loginWithReadPermissions(Activity context, Collection<String> permissions, final LoginCallback2 callback) {
        return loginWithPermissions(context, permissions, callback, false);
    }

    @Override
    public LoginSession loginWithPublishPermissions(Activity context, Collection<String> permissions, final LoginCallback2 callback) {
        return loginWithPermissions(context, permissions, callback, true);
    }

    private LoginSession loginWithPermissions(Activity context, Collection<String> permissions, final LoginCallback2 callback, boolean publish) {

        // A fresh manager per login; the callback registered below fires only once its
        // ResultHandler forwards the activity result.
        CallbackManager callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String accessToken = loginResult.getAccessToken().getToken();
                String userId = loginResult.getAccessToken().getUserId();
                // Stored as the expiry Date's epoch milliseconds, an absolute time rather than the
                // seconds remaining.
                long expiresIn = loginResult.getAccessToken().getExpires().getTime();

                Bundle result = new Bundle();
                result.putString("access_token", accessToken);
                result.putString("user_id", userId);
                result.putLong("expires_in", expiresIn);

                PlatformAuthTracker.onPlatformAuthEvent(PROVIDER_NAME,
                        1, null, null,
                        false, null);
                callback.onSuccess(result);
            }

            @Override
            public void onCancel() {
                // A cancel is reported through onError as well, so callbacks must handle it there.
                AuthError error = new AuthError(true);
                PlatformAuthTracker.onPlatformAuthEvent(PROVIDER_NAME,
                        0, null, null,
                        true, null);
                callback.onError(error);
            }

            @Override
            public void onError(FacebookException e) {
                AuthError error = new AuthError(e.getMessage());
                PlatformAuthTracker.onPlatformAuthEvent(PROVIDER_NAME,
                        0, null, e.getMessage(),
                        false, null);
                callback.onError(error);
            }
        });

        // Log out of any existing session before starting a new login
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }

        // publish selects the publish-permission flow; the permission collection is passed
        // unchanged either way.
        if (publish) {
            LoginManager.getInstance().logInWithPublishPermissions(context, permissions);
        } else {
            LoginManager.getInstance().logInWithReadPermissions(context, permissions);
        }

        return new ResultHandler(callbackManager);
    }

    /**
     * Wraps the per-login CallbackManager so that callers see only a LoginSession.
     */
    static class ResultHandler implements LoginSession {
        private CallbackManager callbackManager;

        private ResultHandler(CallbackManager callbackManager) {
            this.callbackManager = callbackManager;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Passes every result through; the manager itself checks whether the request code
            // belongs to Facebook.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
