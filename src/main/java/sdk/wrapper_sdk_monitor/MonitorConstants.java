/*
 * Build-time constants for the monitor module; debug flags are false and the build type is
 * release.
 */
package sdk.wrapper_sdk_monitor;

public final class MonitorConstants {

    public final static boolean DEBUG = false;
    public final static String PACKAGE_NAME = "com.bytedance.frameworks.core.sdkmonitor";
    public final static String BUILD_TYPE = "release";
    public final static String CHANNEL = "";
    public final static int VERSION_CODE = 2035;
    public final static String VERSION_NAME = "2.0.35";
    public final static boolean ENABLE_DEBUG_LOG = false;
}
