// Stand-in for the VK SDK (its served versions differ from the calls): the sign-in callback.
package com.vk.api.sdk.auth;

/** Told how a VK sign-in ended. */
public interface VKAuthCallback {
    void onLogin(VKAccessToken token);

    void onLoginFailed(int errorCode);
}
