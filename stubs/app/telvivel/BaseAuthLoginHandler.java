// Stand-in for the maker's account (passport) SDK (not served by any registry): its third-party login handler.
package app.telvivel;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives a platform sign-in and turns it into a passport sign-in: the platform's token (and its user id when the
 * platform gives one) goes to the passport server, whose passport user and session end in onLoginSuccess; a refused
 * or failed sign-in ends in onLoginError (-2 when the user cancelled on the platform).
 */
public abstract class BaseAuthLoginHandler implements LoginCallback {
    private final String platformName;
    private int appAuth;

    public BaseAuthLoginHandler(Context context, String platformId, String platformName) {
        this.platformName = platformName;
    }

    public void setAppAuth(int appAuth) {
        this.appAuth = appAuth;
    }

    @Override
    public void onSuccess(Bundle result) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", platformName);
        params.put("access_token", first(result, "access_token", "auth_token", "accessToken"));
        params.put("uid", first(result, "user_id", "id", "userId"));
        PassportClient.post("/passport/auth/login/", params, (error, message, data) -> {
            ErrorResult2 login = PassportClient.fill(new ErrorResult2(error, message), error, message, data);
            if (error == 0) {
                onLoginSuccess(login);
            } else {
                onLoginError(login);
            }
        });
    }

    @Override
    public void onError(AuthError error) {
        onLoginError(new ErrorResult2(error.isCancel ? -2 : -1, error.platformErrorMsg));
    }

    private static String first(Bundle bundle, String... keys) {
        for (String key : keys) {
            Object value = bundle == null ? null : bundle.get(key);
            if (value != null && !String.valueOf(value).isEmpty()) {
                return String.valueOf(value);
            }
        }
        return "";
    }
}
