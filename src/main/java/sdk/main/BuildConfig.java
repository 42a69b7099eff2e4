package sdk.main;

public final class BuildConfig {
  /** 是否开启debug日志 */
  public static final boolean DEBUG_ENABLED = false;
  /** 应用包名 */
  public static final String PACKAGE_NAME = "com.bytedance.ttgame.main";
  /** 打包类型：debug/release */
  public static final String BUILD_TYPE = "release";
  /** flavor */
  public static final String FLAVOR = "i18n";
  /** 无效id占位 */
  public static final int INVALID_ID = -1;
  /** 字符串 占位 */
  public static final String EMPTY_STRING = "";
  /** 字符串 占位 */
  public static final String PLACEHOLDER_VALUE = "XXXX";
  /** 裁剪的模块列表 */
  public static final String EXCLUDED_MODULES = "adjust,voice,share,push,debug_sdk,screenrecord,translate,rating,download,upgrade,im,rn,gpm_monitor,ad,mediaupload,udp,location,emoticon,agreement,boost,rtc,firebase,appsflyer";
  /** sdk版本号 */
  public static final String SDK_VERSION = "release_3.1.8.0";
  /** 源码的版本号 */
  public static final String GIT_COMMIT = "013512f";
  /** 裁剪的模块列表 */
  public static final String EXCLUDED_MODULES_COPY = "adjust,voice,share,push,debug_sdk,screenrecord,translate,rating,download,upgrade,im,rn,gpm_monitor,ad,mediaupload,udp,location,emoticon,agreement,boost,rtc,firebase,appsflyer";



}
