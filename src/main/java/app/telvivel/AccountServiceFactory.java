/*
 * Builds an AccountService bound to the application context, and either returns it directly or
 * registers it in ServiceRegistry during init. The constructor used decides which credentials
 * exist: the three-argument one sets appId and appSecret, the two-argument one sets fallbackId,
 * and buildService picks the matching AccountServiceImpl constructor.
 */
package app.telvivel;

import android.content.Context;
import android.text.TextUtils;

public class AccountServiceFactory implements ServiceCreator<AccountService>, Initializer<AccountService> {

    private String appId;
    private String appSecret;
    private String clientToken;

    private String fallbackId;

    public AccountServiceFactory(String appId, String appSecret, String clientToken) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.clientToken = clientToken;
    }

    public AccountServiceFactory(String fallbackId, String clientToken) {
        this.fallbackId = fallbackId;
        this.clientToken = clientToken;
    }

    @Override
    public AccountService createService(Context context) {
        return buildService(context);
    }

    @Override
    public void init(Context context) {
        ServiceRegistry.registerService(AccountService.class, buildService(context));
    }

    private AccountService buildService(Context context) {
        // A null context yields null, and registerService ignores a null service.
        if (context == null) return null;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
            return new AccountServiceImpl(context.getApplicationContext(), fallbackId, clientToken);
        }
        return new AccountServiceImpl(context.getApplicationContext(), appId, appSecret, clientToken);
    }
}
