/*
 * Answer to ITTSharePermissionConfig.requestPermissions; a denial reports one permission string.
 */
package com.bytedance.ttgame.module.share.api.callback;

/**
 * The answer to a permission request made for a share.
 */
public interface TTRequestPermissionCallback {
    void onGranted();

    void onDenied(String permission);
}
