/*
 * Builds AccountServiceImpl2 instances from a context and the stored app key, either fresh on each
 * createService call or once in init, registered with ServiceRegistry under AccountService2.
 */
package app.telvivel;

import android.content.Context;

public class AccountServiceFactory2 implements ServiceCreator<AccountService2>, Initializer<AccountService2> {
	String appKey;

	public AccountServiceFactory2(String appKey) {
		super();
		this.appKey = appKey;
	}
	
	@Override
	public AccountService2 createService(Context context) {
		return new AccountServiceImpl2(context, appKey);
	}
	
	@Override
	public void init(Context context) {
		ServiceRegistry.registerService(AccountService2.class, new AccountServiceImpl2(context, appKey));
	}
}
