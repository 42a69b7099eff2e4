/*
 * Called with onGranted, or with onDenied naming the refused permission.
 */
package com.bytedance.ug.sdk.share.api.callback;

/**
 * 权限申请结果
 */
public interface RequestPermissionsCallback {
    void onGranted();

    void onDenied(String deniedPermission);
}
