/*
 * Holds fixed compile-time settings: debugging off, the logging module's package name, release
 * channel, format version 1 and an SDK version string.
 */
package log.wrapper_alog;

public final class AlogConstants {
    // 默认是false
    public static final boolean debugEnabled = false;
    // 模块包名
    public static final String logPackage = "com.bytedance.android.alog";
    public static final String channel = "release";
    public static final int formatVersion = 1;
    public static final String sdkVersion = "1.0";
}
