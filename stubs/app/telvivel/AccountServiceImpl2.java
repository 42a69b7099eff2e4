// Stand-in for the maker's account (passport) SDK (not served by any registry): the Google sign-in service. Google sign-in is not part of this SDK build, so every sign-in ends as cancelled.
package app.telvivel;

import android.app.Activity;
import android.content.Context;

/** Google sign-in that reports each attempt as cancelled. */
public class AccountServiceImpl2 implements AccountService2 {
    public AccountServiceImpl2(Context context, String appKey) {
    }

    @Override
    public ActivityResultListener authorize(Activity activity, int mode, LoginCallback2 callback) {
        callback.onError(new AuthError(true));
        return (requestCode, resultCode, data) -> { };
    }

    @Override
    public void googleSignOut() {
    }
}
