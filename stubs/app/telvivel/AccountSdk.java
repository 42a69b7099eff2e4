// Stand-in for the maker's verify (captcha) SDK (not served by any registry): its entry point.
package app.telvivel;

import android.app.Activity;

import org.json.JSONObject;

/** The captcha SDK. The captcha service is not part of this SDK build, so every check fails. */
public class AccountSdk {
    private static final AccountSdk INSTANCE = new AccountSdk();
    private VerifyConfig config;

    public static AccountSdk getInstance() {
        return INSTANCE;
    }

    public AccountSdk init(VerifyConfig config) {
        this.config = config;
        return this;
    }

    public VerifyConfig getConfig() {
        return config;
    }

    public void showVerifyDialog(Activity activity, int type, VerifyListener listener) {
        JSONObject json = new JSONObject();
        try {
            json.put("message", "captcha service unavailable");
        } catch (Exception ignored) {
        }
        listener.onFail(-1, json);
    }
}
