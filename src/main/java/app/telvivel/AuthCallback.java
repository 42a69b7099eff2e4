/*
 * Records an "auth" event tagged with the constructor's app id, with result 1 on success or 0 plus
 * the error's platform code, message and cancel flag, then forwards to the subclass hook.
 */
package app.telvivel;

import android.os.Bundle;

public abstract class AuthCallback implements LoginCallback2 {
    private String appId;

    public AuthCallback(String str) {
        this.appId = str;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        EventReporter.platformAuthEvent(this.appId, "auth", 1, null, null, false, null);
        onAuthSuccess(bundle);
    }

    public abstract void onAuthSuccess(Bundle bundle);

    @Override
    public void onError(AuthError authError) {
        EventReporter.platformAuthEvent(this.appId, "auth", 0, authError.platformErrorCode, authError.platformErrorMsg, authError.isCancel, null);
        onAuthError(authError);
    }

    public abstract void onAuthError(AuthError authError);
}
