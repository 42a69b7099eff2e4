/*
 * Starts a VK login for a list of scopes and returns a handler that turns the activity result into
 * a LoginCallback2 call. Scopes are translated to VK SDK scopes by name, with OFFLINE always
 * added. The handler copies the token's fields into a Bundle or maps the failure code to an
 * AuthError.
 */
package app.telvivel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vk.api.sdk.VK;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VKAuthorizerImpl implements VKAuthorizer {

    private static final String UNKNOWN_MESSAGE = "Unknown";
    private static final String CANCEL_MESSAGE = "Cancel";

    @Override
    public VKAuthResultHandler authorize(Activity activity, LoginCallback2 callback) {
        // Without an explicit list, the login asks for the WALL scope only, plus the OFFLINE scope
        // added below.
        List<Scope> scopes =  Arrays.asList(Scope.WALL);
        return authorize(activity, scopes, callback);
    }

    @Override
    public VKAuthResultHandler authorize(Activity activity, List<Scope> scope, LoginCallback2 callback) {
        List<VKScope> scopes = new ArrayList<>();
        for (int i = 0; i < scope.size(); i++) {
            // Mapping is by constant name, so each Scope constant needs a VKScope of the same
            // name; otherwise valueOf throws IllegalArgumentException.
            scopes.add(VKScope.valueOf(scope.get(i).name()));
        }
        scopes.add(VKScope.OFFLINE);
        VK.login(activity, scopes);
        return new VKActivityResultHandler(callback);
    }

    static class VKActivityResultHandler implements VKAuthResultHandler {
        LoginCallback2 listener;

        public VKActivityResultHandler(LoginCallback2 callback) {
            this.listener = callback;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // There is no request-code check here; every forwarded result goes to
            // VK.onActivityResult with this callback.
            VKAuthCallback callback = new VKAuthCallback() {

                @Override
                public void onLogin(@NotNull VKAccessToken token) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone_access_key", token.getPhoneAccessKey());
                    bundle.putString("phone", token.getPhone());
                    bundle.putString("access_token", token.getAccessToken());
                    bundle.putLong("created", token.getCreated());
                    bundle.putString("email", token.getEmail());
                    bundle.putString("secret", token.getSecret());
                    // The user ID is boxed and may be null; it is unboxed into the bundle only
                    // when present, so user_id can be absent.
                    if (token.getUserId() != null) {
                        bundle.putInt("user_id", token.getUserId());
                    }
                    listener.onSuccess(bundle);
                }

                @Override
                public void onLoginFailed(int errorCode) {
                    AuthError error = new AuthError();
                    // The raw code is kept as a string, so code 1 becomes "1" with isCancel set,
                    // and any other code gets the Unknown message.
                    error.platformErrorCode = String.valueOf(errorCode);
                    if (errorCode == 1) {// #  User denied login process
                        error.isCancel = true;
                        error.platformErrorMsg = CANCEL_MESSAGE;
                        listener.onError(error);
                    } else {
                        error.platformErrorMsg = UNKNOWN_MESSAGE;
                        listener.onError(error);
                    }
                }

            };
            // Replaces a missing result Intent with an empty one, so VK.onActivityResult always
            // receives a non-null Intent.
            if (data == null){
                data = new Intent();
            }
            VK.onActivityResult(requestCode, resultCode, data, callback);
        }
    }

}
