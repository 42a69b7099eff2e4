// Stand-in for the maker's account (passport) SDK (not served by any registry): its third-party login handler.
package app.telvivel;

import android.content.Context;
import android.os.Bundle;

/**
 * Receives a platform sign-in and turns it into a passport login. The passport service is not part of this
 * SDK build, so every sign-in ends in onLoginError.
 */
public abstract class BaseAuthLoginHandler implements LoginCallback2 {
    private int appAuth;

    public BaseAuthLoginHandler(Context context, String platformId, String platformName) {
    }

    public void setAppAuth(int appAuth) {
        this.appAuth = appAuth;
    }

    @Override
    public void onSuccess(Bundle result) {
        onLoginError(ErrorResult2.unavailable(new ErrorResult2(0, null)));
    }

    @Override
    public void onError(AuthError error) {
        onLoginError(new ErrorResult2(ErrorResult2.UNAVAILABLE, "platform sign-in failed"));
    }

    public abstract void onLoginSuccess(ErrorResult2 result);

    public abstract void onLoginError(ErrorResult2 result);
}
