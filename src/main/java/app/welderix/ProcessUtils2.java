/*
 * Helpers for hex and MD5 formatting, date display and process inspection. getProcessName resolves
 * the current process name and keeps it in a static cache. It looks first among ActivityManager's
 * running processes, matched by pid, and otherwise reads /proc. isMainProcess builds on it,
 * treating a name with a colon as a secondary process and the bare package name as the main one.
 */
package app.welderix;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.util.Date;

import app.wrapper_utility.StringUtils;
import app.wrapper_utility.WsLogger;

public class ProcessUtils2 {

    /**
     * Set by getProcessName and read on later calls; stays null when both lookups fail, so the
     * lookup is retried next time.
     */
    private static String cachedProcessName = null;

    /**
     * Formats each byte as two uppercase hex digits separated by spaces. For {0x0A, (byte) 0xFF}
     * the builder holds "a" padded to "0a", then "ff", giving "0a ff " before upper-casing and
     * trimming to "0A FF". An empty array gives "".
     */
    public static String bytesToHex(byte[] src) {
        String stmp = "";
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < src.length; n++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so no sign-extended
            // "ffffffff" is produced.
            stmp = Integer.toHexString(src[n] & 0xFF);
            sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
            sb.append(" ");
        }
        return sb.toString().toUpperCase().trim();
    }

    /**
     * 获取16进制的MD5字符串
     */
    public static String md5Hex(String string) {
        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        StringBuilder hex = new StringBuilder();
        for (byte aHash : hash) {
            int v = aHash & 0xFF;
            // Produces 32 lowercase hex digits; a value under 0x10 such as 0x0A gets a leading
            // zero, giving "0a" rather than "a".
            if (v < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(v));
        }
        return hex.toString();
    }

    /**
     * Uses the default locale's date-time style and the default time zone; when is milliseconds
     * since the epoch.
     */
    public static String formatDateTime(long when) {
        return DateFormat.getDateTimeInstance().format(new Date(when));
    }

    /**
     * 判断当前进程是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        // For a name such as "app.welderix:push" the colon makes the result false at once;
        // otherwise only an exact match with the package name counts, and a null name gives false.
        boolean result = processName != null && processName.contains(":");
        if (result) {
            return false;
        }
        return processName != null && processName.equals(context.getPackageName());
    }


    /**
     * Same rule as isMainProcess, applied to a name the caller supplies instead of the cached
     * lookup.
     */
    public static boolean isMainProcessName(Context context, String processName) {
        boolean result = processName != null && processName.contains(":");
        if (result) {
            return false;
        }
        return processName != null && processName.equals(context.getPackageName());
    }

    public static String getProcessName(Context context) {
        String processName = cachedProcessName;
        if (!StringUtils.isEmpty(processName)) {
            return processName;
        }

        // An exception here, or a process list with no entry for this pid, both fall through to
        // reading /proc.
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService
                    (Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                    .getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    if (WsLogger.isLoggable()) {
                        WsLogger.debug("Process", "processName = " + appProcess.processName);
                    }
                    cachedProcessName = appProcess.processName;
                    return cachedProcessName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        cachedProcessName = readProcessNameFromProc();
        return cachedProcessName;
    }

    private static String readProcessNameFromProc() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(
                            new FileInputStream(
                                    "/proc/" + android.os.Process.myPid() + "/" + "cmdline"
                            ),
                            "iso-8859-1"
                    )
            );
            StringBuilder processName = new StringBuilder();
            int ch;
            // The cmdline file holds NUL-terminated arguments. read returns 0 at the first NUL and
            // -1 at end of file, so only the first argument, the process name, is kept. ISO-8859-1
            // maps each byte to exactly one char.
            while ((ch = reader.read()) > 0) {
                processName.append((char) ch);
            }
            if (WsLogger.isLoggable()) {
                WsLogger.debug("Process", "get processName = " + processName.toString());
            }
            return processName.toString();
        } catch (Throwable ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Reached only after an error while opening or reading the file.
        return null;
    }

    public static boolean isPushProcess(String processName) {
        // Matches only the ":push" suffix, so "app.welderix:push" is true and "app.welderix:push2"
        // is false.
        return processName != null && processName.endsWith(":push");
    }

    /**
     * clz：要检查的service类
     */
    public static boolean isServiceRunning(Context context, Class<? extends Service> clz) {
        if (context == null || clz == null) {
            return false;
        }
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService
                    (Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices
                    (Integer.MAX_VALUE)) {
                if (service != null && service.service != null && TextUtils.equals(clz
                        .getName(), service.service.getClassName())) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
