/*
 * Passes the game-side permission result to a share SDK RequestPermissionsCallback: a grant, or a
 * denial naming the refused permission, each ignored when the wrapped callback is null.
 */
package app.optional.share;

import com.bytedance.ttgame.module.share.api.callback.TTRequestPermissionCallback;
import com.bytedance.ug.sdk.share.api.callback.RequestPermissionsCallback;

public class RequestPermissionsCallbackAdapter implements TTRequestPermissionCallback {

    private RequestPermissionsCallback callback;

    public RequestPermissionsCallbackAdapter(RequestPermissionsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onGranted() {
        if (callback != null) {
            callback.onGranted();
        }
    }

    @Override
    public void onDenied(String permission) {
        if (callback != null) {
            callback.onDenied(permission);
        }
    }
}
