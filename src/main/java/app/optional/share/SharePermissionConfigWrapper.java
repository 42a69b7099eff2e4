/*
 * Adapts an ITTSharePermissionConfig to ISharePermissionConfig. Before forwarding, it converts the
 * ShareContent2 to a TTShareModel with ShareConverter and wraps the kit's
 * RequestPermissionsCallback in a RequestPermissionsCallbackAdapter.
 */
package app.optional.share;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.module.share.api.depend.ITTSharePermissionConfig;
import com.bytedance.ug.sdk.share.api.callback.RequestPermissionsCallback;
import com.bytedance.ug.sdk.share.api.depend.ISharePermissionConfig;

import app.velsalin.ShareContent2;

public class SharePermissionConfigWrapper implements ISharePermissionConfig {

    private ITTSharePermissionConfig permissionConfig;

    public SharePermissionConfigWrapper(ITTSharePermissionConfig permissionConfig) {
        this.permissionConfig = permissionConfig;
    }

    @Override
    public boolean hasPermission(Context context, String permission) {
        // Reports that the permission is missing when there is no delegate.
        return permissionConfig != null ? permissionConfig.hasPermission(context, permission) : false;
    }

    @Override
    public void requestPermissions(Activity activity, String[] permissions, ShareContent2 shareContent2, RequestPermissionsCallback requestCallback) {
        // Without a delegate the request is dropped and the callback is never invoked, so the
        // caller hears neither a grant nor a denial.
        if (permissionConfig != null) {
            permissionConfig.requestPermissions(activity, permissions, ShareConverter.toShareModel(shareContent2), new RequestPermissionsCallbackAdapter(requestCallback));
        }
    }
}
