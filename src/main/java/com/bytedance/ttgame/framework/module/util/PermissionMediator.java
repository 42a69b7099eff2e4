/*
 * Both checkPermission forms end in one call to PermissionController. They wrap the module's
 * listener so that only the all-granted flag with its per-permission results is passed on, and the
 * privacy callback is dropped. dispatchPermissionResult takes the activity's result arguments plus
 * two messages, passes the results to the controller, and then toasts once for the first refusal.
 */
package com.bytedance.ttgame.framework.module.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.ttgame.channel.PermissionController;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;

/**
 * Permission requests for the modules, on the SDK's PermissionController: a module asks through
 * checkPermission and hands the activity's results to dispatchPermissionResult, which also tells
 * the user why a refusal matters (a refusal for good, -2, gets the permanent message).
 */
public class PermissionMediator {

    /** The answer to a permission request. */
    public interface OnPermissionRequestListener {
        /**
         * The single-permission form; checkPermission in this class only ever calls the array
         * form.
         */
        void onPermissionRequest(boolean granted, String permission);

        void onPermissionRequest(boolean granted, String[] permissions, int[] grantResults);
    }

    /** A listener that ignores both answers; a module overrides what it needs. */
    public static class DefaultPermissionRequest implements OnPermissionRequestListener {
        @Override
        public void onPermissionRequest(boolean granted, String permission) {
        }

        @Override
        public void onPermissionRequest(boolean granted, String[] permissions, int[] grantResults) {
        }
    }

    /**
     * A single permission is wrapped in a one-element array, so its answer still arrives through
     * the array callback.
     */
    public static void checkPermission(Activity activity, String permission, OnPermissionRequestListener listener) {
        checkPermission(activity, new String[]{permission}, listener);
    }

    public static void checkPermission(Activity activity, String[] permissions, final OnPermissionRequestListener listener) {
        PermissionController.checkPermission(activity, permissions, new IPermissionReqListener() {
            @Override
            public void onPermissionRequest(boolean isAllGranted, String[] permissions, int[] grantResults) {
                // The controller's all-granted flag and result arrays are passed on unchanged.
                listener.onPermissionRequest(isAllGranted, permissions, grantResults);
            }

            @Override
            public void onPrivacyResult(boolean isNeedVerify, boolean verifyResult) {
            }
        });
    }

    public static void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                                String refusedMessage, String permanentRefusedMessage) {
        // The controller gets the results first, before any message is shown.
        PermissionController.dispatchPermissionResult(activity, requestCode, permissions, grantResults);
        // Only the first refused result counts: {0, -1, -2} shows the refused message for -1 and
        // stops, so at most one toast appears.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                String message = result == -2 ? permanentRefusedMessage : refusedMessage;
                // A null or empty message shows nothing, but the loop still stops at this result.
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
