/*
 * Checks and requests runtime permissions for sharing. hasPermission compares the ActivityCompat
 * result with PERMISSION_GRANTED. requestPermissions hands the list to PermissionMediator and
 * folds both of its result callbacks into one notifyResult, which calls onGranted or onDenied. The
 * share model argument is not used.
 */
package app.optional.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.bytedance.ttgame.framework.module.util.PermissionMediator;
import com.bytedance.ttgame.module.share.api.callback.TTRequestPermissionCallback;
import com.bytedance.ttgame.module.share.api.depend.ITTSharePermissionConfig;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

public class SharePermissionConfigImpl implements ITTSharePermissionConfig {

    /**
     * 检查是否有权限
     * e.g. hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
     */
    @Override
    public boolean hasPermission(Context context, String permString) {
        return ActivityCompat.checkSelfPermission(context, permString) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求权限，结果通过 requestCallback 回调
     */
    @Override
    public void requestPermissions(Activity activity, String[] permString, TTShareModel shareModel, TTRequestPermissionCallback requestCallback) {
        // The listener has two result forms, one for a single permission and one for the whole
        // array, and both end in notifyResult.
        PermissionMediator.checkPermission(activity, permString, new PermissionMediator.OnPermissionRequestListener() {
            @Override
            public void onPermissionRequest(boolean granted, String permission) {
                notifyResult(granted, permission, requestCallback);
            }

            @Override
            public void onPermissionRequest(boolean granted, String[] permissions, int[] grantResults) {
                // Only the first name in the array is passed on. If the array is {A, B} and B is
                // refused, onDenied still receives A.
                notifyResult(granted, permissions[0], requestCallback);
            }

            private void notifyResult(boolean granted, String permission, TTRequestPermissionCallback requestCallback) {
                // A null callback means the result is discarded.
                if (requestCallback == null) {
                    return;
                }
                if (granted) {
                    requestCallback.onGranted();
                } else {
                    requestCallback.onDenied(permission);
                }
            }
        });
    }
}
