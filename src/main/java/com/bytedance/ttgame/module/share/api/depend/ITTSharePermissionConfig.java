/*
 * Permission checks and requests the host app performs for the share SDK.
 */
package com.bytedance.ttgame.module.share.api.depend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.module.share.api.callback.TTRequestPermissionCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

/**
 * Checks and requests the permissions a share needs.
 */
public interface ITTSharePermissionConfig {
    boolean hasPermission(Context context, String permString);

    /**
     * Takes several permissions at once plus the share they are for; the outcome comes back
     * through the callback, not a return value.
     */
    void requestPermissions(Activity activity, String[] permString, TTShareModel shareModel, TTRequestPermissionCallback requestCallback);
}
