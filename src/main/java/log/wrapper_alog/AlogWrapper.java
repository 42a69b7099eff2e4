/*
 * Static facade over one shared Alog delegate that callers install with setInstance and drop with
 * release. Every other method reads the field into a local. If it is null, the method does nothing
 * or returns a fallback value, so logging before setup or after release never reaches a delegate.
 * The level helpers all route through log with a fixed number. The query methods pass their
 * arguments straight to the delegate.
 */
package log.wrapper_alog;

import com.bytedance.android.alog.Alog;

import java.io.File;
import java.util.HashMap;

public class AlogWrapper {

    /**
     * Shared by every method; it is null until setInstance is called and is reset to null by
     * release.
     */
    private static Alog instance;

    public static void setInstance(Alog alogDelegate) {
        instance = alogDelegate;
    }

    public static Alog getInstance() {
        return instance;
    }

    /**
     * Calls b on the current delegate before clearing the field, so afterwards every other method
     * falls back to its no-delegate result.
     */
    public static void release() {
        instance.b();
        instance = null;
    }

    public static void log(int level, String tag, String msg) {
        // Reading the field once into a local makes the null check and the call use the same
        // reference, even if another thread reassigns instance in between.
        Alog alog = instance;
        if (alog != null) {
            alog.a(level, tag, msg);
        }
    }

    public static void logWithTime(int level, String tag, String msg, long time, long tid) {
        Alog alog = instance;
        if (alog != null) {
            alog.a(level, tag, msg, time, tid);
        }
    }

    public static void flush() {
        Alog alog = instance;
        if (alog != null) {
            alog.c();
        }
    }

    public static void stop() {
        Alog alog = instance;
        if (alog != null) {
            alog.d();
        }
    }

    public static void setLevel(int level) {
        Alog alog = instance;
        if (alog != null) {
            alog.a(level);
        }
    }

    public static void setFileLevel(int level) {
        Alog alog = instance;
        if (alog != null) {
            alog.b(level);
        }
    }

    public static void setConsoleEnabled(boolean enabled) {
        Alog alog = instance;
        if (alog != null) {
            alog.a(enabled);
        }
    }

    /**
     * Level numbers run from 0 for verbose up to 5 for fatal; for example, warn(tag, msg) becomes
     * log(3, tag, msg).
     */
    public static void verbose(String tag, String msg) {
        log(0, tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(1, tag, msg);
    }

    public static void info(String tag, String msg) {
        log(2, tag, msg);
    }

    public static void warn(String tag, String msg) {
        log(3, tag, msg);
    }

    public static void error(String tag, String msg) {
        log(4, tag, msg);
    }

    public static void fatal(String tag, String msg) {
        log(5, tag, msg);
    }

    /**
     * 获取指定时间段内的日志文件
     *
     * @param startTime 开始时间
     * @param endTime   截止时间
     * @return 指定时段内的日志文件列表
     */
    public static File[] getLogFilesByTime(long startTime, long endTime) {
        Alog alog = instance;
        if (alog != null) {
            return alog.a(startTime, endTime);
        }
        // Without a delegate the file queries return an empty array rather than null, so callers
        // can iterate the result directly.
        return new File[0];
    }

    /**
     * 获取指定tag和user ID的日志文件列表
     *
     * @param startTime 开始时间
     * @param endTime   截止时间
     * @return 指定纬度的日志文件列表
     */
    public static File[] getLogFilesByTagAndTime(String tag, String userIdentity, long startTime, long endTime) {
        Alog alog = instance;
        if (alog != null) {
            return alog.a(tag, userIdentity, startTime, endTime);
        }
        return new File[0];
    }

    public static HashMap<String, String> getExtraInfo() {
        Alog alog = instance;
        if (alog != null) {
            return alog.h();
        }
        // Unlike the file queries, this returns null when no delegate is set.
        return null;
    }

    public static String getStatusMessage() {
        Alog alog = instance;
        if (alog != null) {
            return alog.i();
        }
        return "default log instance is null";
    }

    public static long getCurrentSize() {
        Alog alog = instance;
        if (alog != null) {
            return alog.e();
        }
        // The size queries report 0 when no delegate is set.
        return 0;
    }

    public static long getMaxSize() {
        Alog alog = instance;
        if (alog != null) {
            return alog.f();
        }
        return 0;
    }

    public static long getMinSize() {
        Alog alog = instance;
        if (alog != null) {
            return alog.g();
        }
        return 0;
    }

}
