// Stand-in for the maker's account (passport) SDK (not served by any registry): the captcha hook.
package app.telvivel;

import android.content.Context;

/** Captcha hook the passport SDK calls when the server asks for a check. */
public interface BdTruingSdk {
    boolean forceDisable();

    boolean init(Context context);

    void showVerifyDialog(int type, VerifyCallback callback);

    /** Result of a captcha check. */
    interface VerifyCallback {
    }
}
