// Stand-in for the maker's account (passport) SDK (not served by any registry): the Google sign-in service.
package app.telvivel;

import android.app.Activity;

/** The Google sign-in service. */
public interface AccountService2 extends Service2 {
    ActivityResultListener authorize(Activity activity, int mode, LoginCallback2 callback);

    void googleSignOut();
}
