/*
 * Supplies KakaoAuthorizerImpl instances, either fresh on each createService call or as one
 * instance registered with ServiceRegistry under KakaoAuthorizer.
 */
package app.telvivel;

import android.content.Context;

public class KakaoServiceFactory implements ServiceCreator<KakaoAuthorizer>, Initializer<KakaoAuthorizer> {

	@Override
	public KakaoAuthorizer createService(Context context) {
		return new KakaoAuthorizerImpl(context);
	}

    @Override
    public void init(Context context) {
        ServiceRegistry.registerService(KakaoAuthorizer.class, new KakaoAuthorizerImpl(context));
    }
}
