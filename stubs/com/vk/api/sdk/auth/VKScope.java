// Stand-in for the VK SDK (its served versions differ from the calls): permissions.
package com.vk.api.sdk.auth;

/** VK permissions a sign-in asks for. */
public enum VKScope {
    WALL, OFFLINE
}
