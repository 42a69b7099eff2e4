/*
 * Sets up the Facebook SDK and registers FacebookLoginProvider as the LoginProvider. init casts
 * its context to Application, so callers must pass one or get a ClassCastException.
 */
package app.telvivel;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class FacebookInitializer implements Initializer<LoginProvider> {

    @Override
    public void init(final Context context) {
        PlatformAuthTracker.checkMonitorService();

        FacebookSdk.sdkInitialize(context);

        AppEventsLogger.activateApp((Application) context);

        ServiceRegistry.registerService(LoginProvider.class, new FacebookLoginProvider());
    }
}
