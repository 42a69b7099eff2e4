/*
 * Checks whether the current process holds a named Android permission, with a shortcut for write
 * access to external storage.
 */
package app.norrimex;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

public class PermissionUtils2 {

    /**
     * 检查是否有指定权限
     *
     * @param context 上下文
     * @return true: 有  false: 无
     */
    public static boolean hasPermission(Context context, String permission) {
        // A null context or an empty permission name returns false without asking the system;
        // otherwise the check uses this process's pid and uid.
        return context != null && !TextUtils.isEmpty(permission) && context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasWriteExternalStoragePermission(Context context) {
        return hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");

    }
}
