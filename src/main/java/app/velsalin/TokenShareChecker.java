/*
 * Decides whether content can be shared by token: null content or an empty token fails at once,
 * otherwise a TokenValidator decides.
 */
package app.velsalin;

import android.text.TextUtils;

public class TokenShareChecker {

    private static volatile TokenShareChecker instance;

    private TokenShareChecker() {

    }

    public static TokenShareChecker getInstance() {

        if (null == instance) {
            synchronized (TokenShareChecker.class) {
                if (null == instance) {
                    instance = new TokenShareChecker();
                }
            }
        }
        return instance;
    }

    public boolean canShare(ShareContent2 content) {
        if (content == null || (TextUtils.isEmpty(content.getToken()))) {
            return false;
        }
        // A fresh validator is built per call, so no state carries over between checks.
        TokenValidator tokenValidator = new TokenValidator();

        return tokenValidator.validate(content);
    }
}
