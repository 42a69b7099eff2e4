/*
 * Builds LineAuthorizerImpl instances that use this factory's app key as the LINE channel ID, on
 * demand or as one instance registered once with ServiceRegistry.
 */
package app.telvivel;

import android.content.Context;

public class LineServiceFactory implements ServiceCreator<LineAuthorizer>, Initializer<LineAuthorizer> {

	String appKey;
	
	public LineServiceFactory(String appKey){
		super();
		this.appKey = appKey;
	}

	@Override
	public LineAuthorizer createService(Context context) {
		return new LineAuthorizerImpl(this.appKey);
	}

    @Override
    public void init(Context context) {
        ServiceRegistry.registerService(LineAuthorizer.class, new LineAuthorizerImpl(this.appKey));
    }
}
