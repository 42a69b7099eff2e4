/*
 * Requests Android runtime permissions and routes the outcome back to a per-request listener.
 * checkPermission asks only for permissions not yet granted: it registers the listener in a static
 * map under a new request code, then calls ActivityCompat.requestPermissions.
 * dispatchPermissionResult must then receive the system's result with that code; it reports each
 * permission's choice, calls the listener once and removes it. When nothing needs asking, the
 * listener is called at once. showGrantToast is separate and only shows a message.
 */
package com.bytedance.ttgame.channel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bytedance.ttgame.channel.utils.PermissionUserActionHelper;
import com.bytedance.ttgame.main.R;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionController {

    /**
     * Static and shared by every caller, so a listener still waiting when its code comes round
     * again is overwritten by put.
     */
    private static int sIncRequestCode;
    private static Map<Integer, IPermissionReqListener> mListenerMap = new HashMap<>();

    //dispatch the result of request permissions
    public static void dispatchPermissionResult(Activity activity, int requestCode, @NonNull String[] permissions,
                            @NonNull int[] grantResults) {

        // Returning here skips both reporting and the listener, which then stays in the map.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }

        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // A denial for which no rationale should be shown is taken as denied without
                // further asking. grantResults is changed in place, so the listener sees -2
                // instead of PERMISSION_DENIED (-1).
                boolean showNoTipsDenied = !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                if(showNoTipsDenied) {
                    // -2: denied and no more asking
                    grantResults[i] = -2;
                    PermissionUserActionHelper.reportUserSelect(activity, permissions[i], -2);
                } else {
                    PermissionUserActionHelper.reportUserSelect(activity, permissions[i], grantResults[i]);
                }
            } else {
                PermissionUserActionHelper.reportUserSelect(activity, permissions[i], grantResults[i]);
            }
        }

        // An unknown request code, for example one not issued by checkPermission, is still
        // reported above but calls no listener.
        IPermissionReqListener listener = mListenerMap.get(requestCode);
        if (listener != null) {
            boolean isPermissionGranted = true;
            // Stops at the first entry that is not PERMISSION_GRANTED, so a partial grant gives
            // exactly one false callback; for example, results {0, -2} call the listener with
            // false.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    listener.onPermissionRequest(false, permissions, grantResults);
                    isPermissionGranted = false;
                    break;
                }
            }
            if(isPermissionGranted) {//权限全部已经授予
                listener.onPermissionRequest(isPermissionGranted, permissions, grantResults);
            }
            //Delete the listener once the result is dispatched
            mListenerMap.remove(requestCode);
        }
    }


    /**
     *
     * 检查单个权限
     * @param permissionName 请求的权限
     * @param listener 动态授权请求结果回调接口的实现者
     */

    public static void checkPermission(Activity activity, String permissionName, IPermissionReqListener listener) {
        String[] permissions = new String[]{permissionName};
        checkPermission(activity, permissions, listener);
    }

    /**
     * 检查权限
     * @param permissions 请求的权限组
     * @param listener 动态授权请求结果回调接口的实现者
     */
    public static void checkPermission(Activity activity, String[] permissions, IPermissionReqListener listener) {
        if (activity == null || permissions == null || permissions.length <= 0) {
            return;
        }

        List<String> reqPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // Empty or null names are skipped: they are never requested and cannot cause a request
            // to happen.
            if (!TextUtils.isEmpty(permission)) {
                boolean granted = false;
                try {
                    granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
                } catch (Exception e) {
                    // treated as not granted
                }
                if (!granted) {
                    reqPermissions.add(permission);
                }
            }
        }

        if (!reqPermissions.isEmpty()) {
            sIncRequestCode++;
            //Judging the legitimacy of requestCode
            if (sIncRequestCode > 255) {
                // Example: after the 255th request the counter reaches 256 and resets, so the next
                // request uses code 0 and the one after uses 1.
                sIncRequestCode = 0;
            }
            mListenerMap.put(sIncRequestCode, listener);
            ActivityCompat.requestPermissions(activity, reqPermissions.toArray(new String[reqPermissions.size()]), sIncRequestCode);  //System pops up request dialog
        } else {  //Permissions already granted
            if(listener != null) {
                // The listener gets the caller's full array, empty entries included, with all-zero
                // results, and zero equals PERMISSION_GRANTED.
                listener.onPermissionRequest(true, permissions, new int[permissions.length]);
            }
            //初始化数组状态都为0，代表授予
            for (int i = 0;i < permissions.length;i++) {
                PermissionUserActionHelper.reportUserSelect(activity, permissions[i], 0);
            }
        }
    }


    /**
     * 显示权限获取Toast
     */
    public static void showGrantToast(Context context, String permission) {
        if (TextUtils.isEmpty(permission)){
            return;
        }
        // Only camera and the two storage permissions show a toast; any other permission shows
        // nothing.
        if (Manifest.permission.CAMERA.equals(permission)) {
            Toast.makeText(context, context.getString(R.string.gsdk_webview_upload_permission_video), Toast.LENGTH_SHORT).show();
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) ||
                   Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)){
            Toast.makeText(context, context.getString(R.string.gsdk_webview_upload_permission_file), Toast.LENGTH_SHORT).show();
        }
    }

}
