/*
 * Maps an account-code response to a TTAccountCodeResult and spots the codes that need a captcha
 * check.
 */
package app.obladex;

import com.bytedance.ttgame.sdk.module.account.api.TTAccountCodeResult;

/**
 * Turns the server's account-code answer into the account layer's result.
 */
public class AccountCodeConverter {
    public static TTAccountCodeResult toTTAccountCodeResult(AccountCodeResponse response) {
        AccountCodeData data = response.getData();
        // Without data, the two-argument constructor is used and the result carries only the code
        // and message.
        if (data == null) {
            return new TTAccountCodeResult(response.code, response.message);
        }
        return new TTAccountCodeResult(response.code, response.message, data.getAccountCode(), data.getPassword());
    }

    /**
     * Codes -30001 and -30002 ask for a captcha check before the request is retried.
     */
    public static boolean isSharkProcessingError(AccountCodeResponse response) {
        // Any other code, including 0, is not a captcha case.
        return response.code == -30001 || response.code == -30002;
    }
}
