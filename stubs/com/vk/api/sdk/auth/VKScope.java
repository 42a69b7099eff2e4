// Stand-in for the VK SDK (sign-in is not part of this SDK build): permissions.
package com.vk.api.sdk.auth;

/** VK permissions a sign-in asks for. */
public enum VKScope {
    WALL, OFFLINE
}
