/*
 * Holds the download library's shared compile-time constants: message codes, install-finish result
 * codes, time intervals in milliseconds, string names for stored data and event fields, reason
 * codes and lookup keys. No behavior lives here; every member is a static final value. Primitive
 * and String constants are inlined into the classes that read them when those classes compile, so
 * a changed value takes effect only after its readers are rebuilt. Values are grouped by prefix,
 * and numbers repeat across groups, so a value only means something within its own group.
 */
package com.ss.android.downloadlib.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DownloadConstants {

    /**
     * The two message codes are 200 and 1, so they cannot be confused within one message stream.
     */
    public static final int MSG_START_INSTALL = 200;
    public static final int MSG_STATUS_CHECK_INSTALL_BACKGROUD = 1;

    /**
     * Install-finish result codes fall in two bands, 3000 to 3002 and 3010 to 3011, with no
     * overlap.
     */
    public static final int INSTALL_FINISH_MATCHED = 3000;
    public static final int INSTALL_FINISH_MAY_MATCH = 3001;
    public static final int INSTALL_FINISH_NOT_MATCHED = 3002;
    public static final int INSTALL_FINISH_VERSION_LOWER = 3010;
    public static final int INSTALL_FINISH_VERSION_HIGHER = 3011;

    public static final String SCHEME_MARKET = "market";
    public static final String MIME_APK = "application/vnd.android.package-archive";
    public static final String USER_AGENT = "User-Agent";
    public static final String SS_HOST = "apps.vendor.example";

    /**
     * Computed in int arithmetic and then widened to long: 5 * 60 * 1000 = 300,000 ms, which is
     * five minutes.
     */
    public static final long DEFAULT_INSTALL_INTERVAL = 5 * 60 * 1000;
    /**
     * 10 * 1000 = 10,000 ms.
     */
    public static final long DEFAULT_NEXT_INSTALL_MIN_INTERVAL = 10 * 1000;
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, which is one hour.
     */
    public static final long OPEN_APP_DIALOG_EXPIRED_TIME = 60 * 60 * 1000;

    /**
     * process内Handler池中未处理消息状态时的最大生命时间，暂时为5分钟，
     * 超过此时间，则会自动清除
     */
    public static final long MAX_IDLE_HANDLE_LIVE_TIME = 5 * 60 * 1000;
    /**
     * 清除Handler池的定时间隔
     */
    public static final long CLEAR_HANDLER_POOL_INTERVAL = 5 * 60 * 1000;
    /**
     * 分块的最小块数
     */
    public static final int MIN_CHUNK_COUNT = 1;

    /**
     * These strings are names that lookups go by, so editing any value makes later lookups use a
     * different name and miss whatever was kept under the old one.
     */
    public static final String SP_NAME_INSTALLED_APP = "sp_name_installed_app";
    public static final String SP_NAME = "sp_webview_ad_download_info";
    public static final String SP_AD_DOWNLOAD_EVENT = "sp_ad_download_event";
    public static final String SP_NAME_UNINSTALLED_APP = "sp_ad_install_back_dialog";
    public static final String SP_NAME_MISC_CONFIG = "misc_config";
    public static final String SP_DELAY_OPERATION_INFO = "sp_delay_operation_info";
    public static final String SP_ANTI_MI = "sp_a_b_c";
    public static final String SP_ORDER_DOWNLOAD = "sp_order_download";

    public static final String EVENT_SCENE = "scene";
    public static final String EVENT_LABEL_DELAY_INSTALL = "delay_install";

    /**
     * Reason codes are the decimal strings "1" to "8", so callers compare them as strings, not as
     * ints.
     */
    public static final String DOWNLOAD_FINISH_REASON_CLEAN_APP_CACHE = "1";
    public static final String DOWNLOAD_FINISH_REASON_CLEAN_DIALOG = "2";
    public static final String DOWNLOAD_FINISH_REASON_CANCEL_CLEAN = "3";
    public static final String DOWNLOAD_FINISH_REASON_SHOW_DIALOG_ERROR = "4";

    public static final String DOWNLOAD_FINISH_REASON_BEFORE_DOWNLOAD_ERROR = "5";
    public static final String DOWNLOAD_FINISH_REASON_BEFORE_DOWNLOAD_SUCCESS = "6";
    public static final String DOWNLOAD_FINISH_REASON_BEFORE_DOWNLOAD_CANCEL = "7";

    public static final String DOWNLOAD_FINISH_REASON_BEFORE_DOWNLOAD_NO_INIT = "8";

    /**
     * Result codes 1 to 4; 1 is the only success value, and the other three each name a distinct
     * failure.
     */
    public static final int SHOW_CLEAN_SPACE_DIALOG_SUCCESS = 1;
    public static final int SHOW_CLEAN_SPACE_DIALOG_FAILURE_WITH_NO_SCAN_RESULT = 2;
    public static final int SHOW_CLEAN_SPACE_DIALOG_FAILURE_WITH_UNSUPPORT_STATUS = 3;
    public static final int SHOW_CLEAN_SPACE_DIALOG_FAILURE_WITH_SWITCH_OFF = 4;

    public static final String EVENT_LABEL_OPTIMIZATION_CLEAN = "cleanup";
    public static final String EVENT_EXT_VALUE = "ext_value";
    /**
     * Plain text literals; any code that matches against them compares the exact characters shown.
     */
    public static final String ERROR_MSG_NO_SPACE_LEFT = "ENOSPC (No space left on device)";
    public static final String ERROR_MSG_NO_AVAILABLE_SPACE = "availableSpace <= 0";
    public static final String SP_CACHE_NAME = "sp_download_finish_cache";
    public static final String SP_CLEAN = "sp_ttdownloader_clean";
    public static final String SP_MD5 = "sp_ttdownloader_md5";
    public static final long DOWNLOAD_OPTIMIZATION_SPACE_INTERNAL = 10 * 60 * 1000;
    /**
     * 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, or seven days. It is computed as an int before
     * widening and stays below the int maximum of 2,147,483,647. One more large factor would
     * overflow before the widening.
     */
    public static final long DOWNLOAD_FILE_EXPIRE_INTERVAL = 7 * 24 * 60 * 60 * 1000;
    public static final long DOWNLOAD_COMPLETE_FILE_EXPIRE_INTERVAL = 7 * 24 * 60 * 60 * 1000;

    /**
     * The leading cast makes the whole product long arithmetic: 3,600,000 ms.
     */
    public static final long HOUR = (long) 60 * 60 * 1000;
    /**
     * =1表示开始下载
     */
    public static final int STATUS_START_DOWNLOAD = 1;
    /**
     * Button click types are 0 and 1, while the status and event-source values below reuse 1 and
     * 2. Compare each value only against members of its own group.
     */
    public static final int BUTTON_CLICK_NORMAL_TYPE = 0;
    /**
     * =1表示开启webview详情页的新建营销界面场景
     */
    public static final int BUTTON_CLICK_OPEN_WEBVIEW_TYPE = 1;
    /**
     * =2表示下载完成
     */
    public static final int STATUS_DOWNLOAD_FINISH = 2;
    /**
     * =1表示用户触发的事件
     */
    public static final int EVENT_SOURCE_USER = 1;
    /**
     * =2表示SDK的(内部开发)自行触发的事件
     */
    public static final int EVENT_SOURCE_SDK_INSIDE = 2;

    /**
     * Each KEY_ value is the literal field name. KEY_EXTRA_VALUE and EVENT_EXT_VALUE are the same
     * string "ext_value", so either one reaches the same entry.
     */
    public static final String KEY_AD_ID = "ad_id";
    public static final String KEY_OPEN_URL = "open_url";
    public static final String KEY_BUSINESS_TYPE = "business_type";
    public static final String KEY_LOG_EXTRA = "log_extra";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_PACKAGE_NAME = "package_name";
    public static final String KEY_IS_ENABLE_BACKDIALOG = "is_enable_backdialog";
    public static final String KEY_FORCE_UPDATE = "force_update";
    public static final String KEY_ENABLE_SHOW_MINIAPP_DIALOG = "enable_miniapp_dialog";
    public static final String KEY_POSITION = "position";
    public static final String KEY_NOTIFICATION_JUMP_URL = "notification_jump_url";
    public static final String KEY_TOAST = "show_toast";
    public static final String KEY_BACK_USE_SOFTREF_LISTENER = "back_use_softref_listener";
    public static final String KEY_EXTRA_JSON = "extra_json";
    public static final String KEY_QUICK_APP_ENABLE_SWITCH = "quick_app_enable_switch";
    public static final String KEY_QUICK_APP_CHECK_INTERNAL = "quick_app_check_internal";
    public static final String KEY_EXTRA_VALUE = "ext_value";

    /**
     * @hide
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DOWNLOAD_STATUS {
    }

    /**
     * @hide
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Message {
        /**
         * Fields of an annotation type are implicitly public static final. Because the annotation
         * has SOURCE retention, the annotation itself is gone after compilation, but these inlined
         * ints remain usable. The values taken are 3, 4, 5 and 7; 6 is unused here.
         */
        int FROM_DOWNLOADER = 3;
        int QUICK_APP_BUTTON_CLICK = 4;
        int QUICK_APP_ITEM_CLICK = 5;
        int QUICK_APP_VIDEO_ITEM_CLICK = 7;
    }

}
