// Stand-in for the VK SDK (sign-in is not part of this SDK build): the sign-in callback.
package com.vk.api.sdk.auth;

/** Told how a VK sign-in ended. */
public interface VKAuthCallback {
    void onLogin(VKAccessToken token);

    void onLoginFailed(int errorCode);
}
