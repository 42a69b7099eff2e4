/*
 * Permission checks and requests handled by the host. hasPermission answers at once for one
 * permission. requestPermissions returns nothing, needs an Activity and hands the share content
 * along with the callback.
 */
package com.bytedance.ug.sdk.share.api.depend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.share.api.callback.RequestPermissionsCallback;

import app.velsalin.ShareContent2;

/**
 * 权限检查与申请
 */
public interface ISharePermissionConfig {
    boolean hasPermission(Context context, String permission);

    void requestPermissions(Activity activity, String[] permissions, ShareContent2 shareContent, RequestPermissionsCallback callback);
}
