// Stand-in for the Facebook SDK (sign-in is not part of this SDK build): sign-in. Every sign-in ends as cancelled.
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/** Facebook sign-in; without the Facebook SDK each sign-in reports onCancel to the registered callback. */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logOut() {
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        cancel();
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        cancel();
    }

    private void cancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
