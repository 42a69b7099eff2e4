// Stand-in for the maker's account (passport) SDK (not served by any registry): the VK sign-in service.
package app.telvivel;

import android.app.Activity;

import java.util.List;

/** Starts a VK sign-in, with the default or the given scopes. */
public interface VKAuthorizer extends Service2 {
    VKAuthResultHandler authorize(Activity activity, LoginCallback2 callback);

    VKAuthResultHandler authorize(Activity activity, List<Scope> scope, LoginCallback2 callback);
}
