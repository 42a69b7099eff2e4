// Stand-in for the maker's account (passport) SDK (not served by any registry): the Twitter sign-in service.
package app.telvivel;

import android.app.Activity;

/** Starts a Twitter sign-in. */
public interface TwitterAuthorizer extends Service2 {
    TwitterAuthResultHandler authorize(Activity activity, LoginCallback2 callback);
}
