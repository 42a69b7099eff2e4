/*
 * Works out the name of the running process so callers can tell the main process from the :hunter
 * child process, and can kill the current process. getProcessName caches its answer in a static
 * field, first searching ActivityManager's running processes for this pid and falling back to the
 * process command line under /proc.
 */
package com.bytedance.ttgame.sdk.module.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import timber.log.Timber;

public class ProcessUtils {

    private static final String TAG = "ProcessUtils";

    private static String sCurProcessName = null;

    /**
     * 判断是否是主进程
     *
     * @param context Context
     * @return true 主进程
     */
    public static boolean isInMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        return context.getPackageName().equals(getProcessName(context));
    }

    /**
     * 获取当前的进程名
     *
     * @param context Context
     * @return process name
     */
    public static String getProcessName(Context context) {
        // A null or empty cached name does not count as cached, so a failed lookup is retried on
        // the next call.
        if (!TextUtils.isEmpty(sCurProcessName)) {
            return sCurProcessName;
        }
        try {
            int pid = Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                    .getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    Timber.tag(TAG).d("processName"+appProcess.processName);
                    sCurProcessName = appProcess.processName;
                    return sCurProcessName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no entry matches this pid or the lookup throws; the fallback may return
        // null, which is stored and returned.
        sCurProcessName = getCurProcessNameFromProc();
        return sCurProcessName;
    }

    private static String getCurProcessNameFromProc() {
        try (BufferedReader cmdReader = new BufferedReader(new InputStreamReader(
                new FileInputStream("/proc/" + Process.myPid() + "/cmdline"), "iso-8859-1"))) {
            int c;
            StringBuilder processName = new StringBuilder();
            // cmdline holds NUL-separated arguments, so reading stops at the first zero byte or at
            // end of stream (-1), leaving only the process name; ISO-8859-1 maps each byte to one
            // char.
            while ((c = cmdReader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Throwable ignore) {
            // no op
        }
        return null;
    }

    public static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }

    /**
     * 判断是否是 :hunter 子进程
     */
    public static boolean isInThanosHunterProcess(Context context) {
        if (context == null) {
            return false;
        }
        return getProcessName(context).equals(context.getPackageName() + ":hunter");
    }
}
