/*
 * Supplies VKAuthorizerImpl instances. init also initializes the VK SDK with the context before
 * registering one instance, while createService only constructs one.
 */
package app.telvivel;

import android.content.Context;

import com.vk.api.sdk.VK;

public class VKServiceFactory implements ServiceCreator<VKAuthorizer>, Initializer<VKAuthorizer> {
    @Override
    public VKAuthorizer createService(Context context) {
        return new VKAuthorizerImpl();
    }

    @Override
    public void init(Context context) {
        VK.initialize(context);
        ServiceRegistry.registerService(VKAuthorizer.class, new VKAuthorizerImpl());
    }
}
