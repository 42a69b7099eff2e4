// Stand-in for the VK SDK (its served versions differ from the calls): setup and sign-in. The sign-in screen is VK's
// (VKSignInActivity), which plays the user signing in; its answer comes back through the activity result.
package com.vk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;

import java.util.Collection;

/** VK sign-in: starts the sign-in screen and reads its answer (none: the user denied, code 1). */
public final class VK {
    private static final int REQUEST_CODE = 282;

    private VK() {
    }

    /**
     * Does nothing here, while the VK SDK reads the app id and sets up its config.
     */
    public static void initialize(Context context) {
    }

    /**
     * The scopes are ignored, unlike in the VK SDK.
     */
    public static void login(Activity activity, Collection<VKScope> scopes) {
        activity.startActivityForResult(new Intent(activity, VKSignInActivity.class), REQUEST_CODE);
    }

    /** False for a result that is not the sign-in's. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKAuthCallback callback) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(VKSignInActivity.ACCESS_TOKEN)) {
            callback.onLogin(new VKAccessToken(data.getStringExtra(VKSignInActivity.ACCESS_TOKEN),
                    data.getIntExtra(VKSignInActivity.USER_ID, 0), data.getLongExtra(VKSignInActivity.CREATED, 0),
                    data.getStringExtra(VKSignInActivity.SECRET)));
        } else {
            callback.onLoginFailed(1);
        }
        return true;
    }
}
