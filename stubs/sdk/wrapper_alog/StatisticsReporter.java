// Stand-in for the maker's file log library (not served by any registry): the log directory.
package sdk.wrapper_alog;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** Manages the log directory: sets it up, caps its size, appends lines and lists its files by time. */
public final class StatisticsReporter {
    private static final String TAG = "Alog";
    private static volatile AlogConfig config;
    private static volatile boolean debug;

    /**
     * Creates the log directory and deletes the oldest files while the directory is above the
     * configured size cap (0 = no cap). Returns whether the directory is usable.
     */
    public static boolean init(AlogConfig alogConfig) {
        File dir = new File(alogConfig.getLogDir());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null && alogConfig.maxSize > 0) {
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
            long total = 0;
            for (File f : files) {
                total += f.length();
            }
            for (int i = 0; i < files.length && total > alogConfig.maxSize; i++) {
                total -= files[i].length();
                files[i].delete();
            }
        }
        debug = alogConfig.debugMode;
        config = alogConfig;
        return true;
    }

    /** Nothing is buffered in the stand-in, so there is nothing to write out. */
    public static void flush() {
        if (debug) {
            Log.d(TAG, "flush");
        }
    }

    /** Appends one line (time, android.util.Log priority, tag, message) to gsdk.alog; dropped before init. */
    public static synchronized void write(int priority, String tag, String msg) {
        AlogConfig c = config;
        if (c == null) {
            return;
        }
        try (FileWriter w = new FileWriter(new File(c.getLogDir(), "gsdk.alog"), true)) {
            w.write(System.currentTimeMillis() + " " + priority + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w(TAG, "cannot write log", e);
        }
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    /** Paths of the log files last modified between the two times (epoch seconds). */
    public static List<String> getLogFiles(long startTime, long endTime) {
        List<String> result = new ArrayList<>();
        AlogConfig c = config;
        File[] files = c == null ? null : new File(c.getLogDir()).listFiles();
        if (files != null) {
            for (File f : files) {
                long modified = f.lastModified() / 1000;
                if (f.isFile() && modified >= startTime && modified <= endTime) {
                    result.add(f.getPath());
                }
            }
        }
        return result;
    }
}
