/*
 * Compile-time constants for the push library: release build flags, a -1 sentinel for absent
 * numbers, an empty-string sentinel, and the default API host.
 */
package push.wrapper_push;

/**
 * 存放push的BUILD常量
 */
public final class PushBuildConfig {

    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.ss.android.push_common_lib";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "i18n";
    public static final int NO_VALUE = -1;

    public static final String EMPTY = "";
    public static final String DEFAULT_HOST = "https://push.example";
}
