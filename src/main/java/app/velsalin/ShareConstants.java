/*
 * Holds fixed build and identity values for the share module, such as its package name, build type
 * and version numbers.
 */
package app.velsalin;

public final class ShareConstants {

    /**
     * A compile-time false constant, so code guarded by it is dropped from builds.
     */
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.bytedance.ug.sdk.share";
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.bytedance.ug.sdk.share";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int SDK_TYPE = 1;

    /**
     * 当前子模块分享版本号
     */
    public static final String API_VERSION = "1.0";
    /**
     * 当前子模块版本名
     */
    public static final String VERSION_NAME = "2.2.0-rc.8";
    /**
     * 当前子模块版本号
     */
    public static final int VERSION_CODE = 220008;
}
