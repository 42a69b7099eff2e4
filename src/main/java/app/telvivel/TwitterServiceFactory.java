/*
 * Sets up the Twitter SDK and registers one TwitterAuthorizerImpl with ServiceRegistry. There is
 * no createService, so init is the only way this factory supplies an authorizer.
 */
package app.telvivel;

import android.content.Context;
import android.text.TextUtils;

import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

public class TwitterServiceFactory implements Initializer<TwitterAuthorizer> {

    private String consumerKey;
    private String consumerSecret;

    public TwitterServiceFactory(){
        super();
    }

	public TwitterServiceFactory(String consumerKey, String consumerSecret){
		super();
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
	}

    @Override
    public void init(Context context) {
        PlatformAuthTracker.checkMonitorService();
        // Explicit credentials are used only when both key and secret are non-empty. The no-arg
        // constructor leaves both null, which takes the default initialization path.
        if(!TextUtils.isEmpty(consumerKey) && !TextUtils.isEmpty(consumerSecret)) {
            Twitter.initialize(new TwitterConfig.Builder(context)
                    .twitterAuthConfig(new TwitterAuthConfig(consumerKey, consumerSecret))
                    .build());
        } else {
            Twitter.initialize(context);
        }
        ServiceRegistry.registerService(TwitterAuthorizer.class, new TwitterAuthorizerImpl());
    }
}
