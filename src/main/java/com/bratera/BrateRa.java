/*
 * Watches one thread for hangs: the first StartMonitor call loads the native library and records
 * the calling thread's id, then a background thread wakes every 1.5 s and compares the clock with
 * the last TickHello time. The watched code must call TickHello more often than the limit, and
 * Pause/Resume turn checking off and on while resetting the tick. Once the gap exceeds
 * MaxFreezeSeconds, the monitor logs the watched thread's native backtrace and saves it to
 * traces.txt in the app's external files directory. It then sends SIGQUIT and, about 2 s later,
 * shows a dialog whose button kills the process.
 */
package com.bratera;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class BrateRa {
    /**
     * Set once the native library is loaded and the thread id captured, so later StartMonitor
     * calls skip both and keep watching the first caller's thread.
     */
    private static boolean Initialized = false;
    private static final String LogTag = "BrateRa";
    private static MonitorThread monitorThread = null;
    /**
     * Limit in seconds, replaced on every StartMonitor call. With 5, a hang is reported once more
     * than 5000 ms pass without a tick, but because the check runs every 1500 ms it can be seen up
     * to about 1.5 s later.
     */
    private static int MaxFreezeSeconds = 9999;
    /**
     * -1 until StartMonitor runs; it is the id passed to getThreadBackTrace when a hang is found.
     */
    private static int WatchingThreadId = -1;

    /**
     * Both native methods are bound only after System.loadLibrary in StartMonitor has run.
     */
    public native static int getCurrentThreadId();

    public native static String getThreadBackTrace(int threadId);

    private static class Util {
        /**
         * Runs on the monitor thread; the sleep gives the runtime time to write its traces before
         * the dialog tells the user where to find them.
         */
        static private void DumpStackTrace() {
            Log.i(LogTag, "Start dump stace trace");
            Log.i(LogTag, "-----------------------");
            int pid = android.os.Process.myPid();
            // SIGQUIT: asks the runtime to write its ANR traces
            android.os.Process.sendSignal(pid, 3);
            try {
                Thread.sleep(1999);
            } catch (InterruptedException e) {
                Log.e(LogTag, e.toString());
            }

            // The dialog is posted to the main looper because the monitor thread has none, so it
            // only appears once the main thread processes its queue again.
            new Handler(UnityPlayer.currentActivity.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ShowDialogMessage("请使用 adb pull /data/anr/traces.txt 提取文件。");
                }
            });
            Log.i(LogTag, "-----------------------");
        }

        /**
         * The only button ends the process, so acknowledging the report closes the app.
         */
        static private void ShowDialogMessage(String sMessage) {
            AlertDialog.Builder local_AlertDialog_Builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
            local_AlertDialog_Builder.setTitle("检测到ANR");
            local_AlertDialog_Builder.setMessage(sMessage);
            local_AlertDialog_Builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                    int myPid = android.os.Process.myPid();
                    android.os.Process.killProcess(myPid);
                }
            });
            local_AlertDialog_Builder.create().show();
        }

        /**
         * Overwrites any existing file and returns false after logging on any exception; the
         * monitor ignores the result.
         */
        static private boolean WriteFileContents(String filePath, String contents) {
            try {
                FileWriter file = new FileWriter(new File(filePath));
                file.write(contents.toCharArray());
                file.close();
                return true;
            } catch (IOException e) {
                Log.e(LogTag, "WriteFileContents " + e.toString());
            } catch (Exception e) {
                Log.e(LogTag, "WriteFileContents " + e.toString());
            }
            return false;
        }
    }

    private static class MonitorThread extends Thread {
        private static long sleepTime = 1500;
        /**
         * Both fields are volatile because they are written from caller threads and read in the
         * monitor loop.
         */
        private volatile boolean enabled = false;
        private volatile long lastTickTime = 0;

        /**
         * The tick is reset here as well, so time spent paused is not counted as a freeze after
         * Resume.
         */
        public void SetEnable(boolean bEnable) {
            enabled = bEnable;
            lastTickTime = System.currentTimeMillis();
        }

        public void UpdateTick() {
            lastTickTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            Log.i(LogTag, "monitor thread start run");
            lastTickTime = System.currentTimeMillis();
            // The loop ends only after a hang is reported; monitorThread stays non-null
            // afterwards, so StartMonitor will not start another monitor in this process.
            while (true) {
                try {
                    Thread.sleep(sleepTime, 0);
                } catch (InterruptedException e) {
                    Log.e(LogTag, e.toString());
                }
                if (!enabled)
                    continue;
                long dTime = System.currentTimeMillis() - lastTickTime;
                if (dTime > MaxFreezeSeconds * 1000) {
                    Log.e(LogTag, "Detect hang for " + dTime + " seconds, trigger ANR.");
                    String hangTrace = getThreadBackTrace(WatchingThreadId);
                    Log.e(LogTag, hangTrace);
                    // getExternalFilesDir can return null when storage is unavailable, and then
                    // the trace is only logged.
                    File dirs = UnityPlayer.currentActivity.getExternalFilesDir(null);
                    if (dirs != null)
                        Util.WriteFileContents(dirs.getAbsolutePath() + "/traces.txt", hangTrace);
                    Util.DumpStackTrace();
                    break;
                }
            }
            Log.i(LogTag, "monitor thread stop run");
        }
    }

    /**
     * The first call must come from the thread to be watched; later calls only change the limit.
     */
    public static void StartMonitor(int maxSeconds) {
        if (!Initialized) {
            System.loadLibrary("BrateRa");
            WatchingThreadId = getCurrentThreadId();
            Initialized = true;
        }
        MaxFreezeSeconds = maxSeconds;
        if (monitorThread == null) {
            monitorThread = new MonitorThread();
            monitorThread.setName("UnityBrateRa");
            monitorThread.SetEnable(true);
            monitorThread.start();
        }
        Log.i(LogTag, "StartMonitor max seconds:" + maxSeconds);
    }

    /**
     * No-op before StartMonitor has created the monitor.
     */
    public static void TickHello() {
        if (monitorThread != null)
            monitorThread.UpdateTick();
    }

    public static void Pause() {
        if (monitorThread != null) {
            monitorThread.SetEnable(false);
            Log.i(LogTag, "Pause disable monitor");
        }
    }

    public static void Resume() {
        if (monitorThread != null) {
            monitorThread.SetEnable(true);
            Log.i(LogTag, "resume enable monitor");
        }
    }
}
