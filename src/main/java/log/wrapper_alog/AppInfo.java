/*
 * Reads the app's version name from the package manager and the current process name from
 * /proc/self/cmdline. Each failure becomes a fallback value instead of an exception.
 */
package log.wrapper_alog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 应用信息工具类，可以获取应用的VersionName和当前进程名
 */

public class AppInfo {

    /* package */ AppInfo()
    {

    }

    public static String getVersionName(Context context)
    {
        PackageInfo packageInfo;
        String versionName = null;
        try
        {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception ignored)
        {

        }
        // Covers both a failed lookup and a null or empty versionName, so the result is never
        // empty and is "unknown" in either case.
        if (TextUtils.isEmpty(versionName))
        {
            versionName = "unknown";
        }
        return versionName;
    }

    /**
     * 获取当前进程的名字，一般就是当前app的包名
     *
     * @return 返回进程的名字
     */
    public static String getProcessName(Context context) {

        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new FileReader("/proc/self/cmdline"));
            String processName = cmdlineReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim strips leading and trailing characters up to U+0020, which includes NUL
                // characters at the ends of the line.
                processName = processName.trim();
            }
            // Checked again after trimming because a line of only whitespace or NULs becomes
            // empty; that case, like a read error, falls through to return null.
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        } catch (Exception e) {
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }
}
