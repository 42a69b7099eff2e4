// Stand-in for the VK SDK (sign-in is not part of this SDK build): setup and sign-in. Every sign-in ends as cancelled.
package com.vk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;

import java.util.Collection;

/** VK sign-in; without the VK SDK there is no sign-in screen and every result is a cancel (code 1). */
public final class VK {
    private VK() {
    }

    public static void initialize(Context context) {
    }

    public static void login(Activity activity, Collection<VKScope> scopes) {
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKAuthCallback callback) {
        callback.onLoginFailed(1);
        return true;
    }
}
