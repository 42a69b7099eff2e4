// Stand-in for the maker's account (passport) SDK (not served by any registry): the environment the app hands it.
package app.telvivel;

import android.content.Context;

/** What the passport SDK needs from the app: host, context, network, event sink, captcha and security hooks, flags. */
public interface AccountSdkConfig {
    String host();

    Context getApplicationContext();

    AccountNetwork getNetwork();

    AppLogListener getMonitor();

    BdTruingSdk getIBdTruing();

    AccountSecSdk getISec();

    boolean isSecureCaptchaEnabled();

    boolean isLocalTest();

    boolean isSaveLoginInfo();

    boolean isSupportMultiLogin();
}
