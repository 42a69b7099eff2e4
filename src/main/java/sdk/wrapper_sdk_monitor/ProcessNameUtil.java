/*
 * Finds the current process name by reading /proc/<pid>/cmdline and caches it in a static field.
 * Later calls return the cached name without touching the file.
 */
package sdk.wrapper_sdk_monitor;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ProcessNameUtil {
    private static String cachedProcessName;

    public static String getProcessName(Context context) {
        // First get cache
        String name = cachedProcessName;
        // A null or empty name is not treated as cached, so a failed read is retried on the next
        // call.
        if (!TextUtils.isEmpty(name)) {
            return name;
        }

        // fetch from cmdline
        name = readProcessName();
        cachedProcessName = name;
        return cachedProcessName;
    }

    private static String readProcessName() {
        String processName = null;
        BufferedReader reader = null;
        try {
            int pid = android.os.Process.myPid();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(
                    "/proc/" + pid + "/cmdline"), "iso-8859-1"));
            int c;
            StringBuilder processNameBuilder = new StringBuilder();
            // Stops at the first NUL byte, which ends the name in cmdline, or at end of stream,
            // where read returns -1.
            while ((c = reader.read()) > 0) {
                processNameBuilder.append((char) c);
            }
            processName = processNameBuilder.toString();
        } catch (Throwable ex) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }

        // Any failure while opening or reading leaves processName null.
        return processName;
    }
}
