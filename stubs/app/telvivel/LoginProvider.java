// Stand-in for the maker's account (passport) SDK (not served by any registry): the Facebook sign-in service.
package app.telvivel;

import android.app.Activity;

import java.util.Collection;

/** Starts a Facebook sign-in with read or publish permissions. */
public interface LoginProvider extends Service2 {
    LoginSession loginWithReadPermissions(Activity activity, Collection<String> permissions, LoginCallback2 callback);

    LoginSession loginWithPublishPermissions(Activity activity, Collection<String> permissions, LoginCallback2 callback);
}
