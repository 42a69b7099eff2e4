/*
 * Collects the string keys, event labels, numeric codes and time spans that the download code
 * shares, in one holder with no state and no behaviour. Every field except
 * KEY_QUICK_APP_CHECK_INTERNAL is a public static final constant with a literal or
 * constant-expression value. Java copies such values into each class that reads them when that
 * class is built, so changing a value only reaches those classes once they are rebuilt. The string
 * values are the actual text that gets stored, compared or reported. Editing a value therefore
 * changes behaviour, while renaming a field does not. The time spans built from factors of 1000,
 * and HOUR, are in milliseconds.
 */
package com.ss.android.downloadlib.addownload;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DownloadConstants {


    /**
     * Standard HTTP request header name; HTTP treats header names case-insensitively, but a plain
     * string compare only matches this exact spelling.
     */
    public static final String USER_AGENT = "User-Agent";
    /**
     * Event tag values: the field name and its text can differ (EVENT_TAG_OPTIMIZATION_TOOL holds
     * "download_tool"), and only the text counts wherever a tag is compared or recorded.
     */
    public static final String EVENT_TAG_DOWNLOAD_NOTIFICATION = "download_notificaion";

    public static final String EVENT_TAG_SILENT_DOWNLOAD = "silent_download";
    public static final String EVENT_TAG_LAUNCH_RESUME = "launch_resume";
    public static final String EVENT_TAG_EMBEDED_AD = "embeded_ad";
    public static final String EVENT_TAG_OPTIMIZATION_TOOL = "download_tool";
    public static final String EVENT_SCENE = "scene";
    /**
     * The values in this group share a "hook_" prefix and are numbered per group: two keys, then
     * four, then one.
     */
    public static final String KEY_HUAWEI_ARG1 = "hook_huawei_arg1";
    public static final String KEY_HUAWEI_ARG2 = "hook_huawei_arg2";
    public static final String KEY_OPPO_ARG1 = "hook_oppo_arg1";
    public static final String KEY_OPPO_ARG2 = "hook_oppo_arg2";
    public static final String KEY_OPPO_ARG3 = "hook_oppo_arg3";
    public static final String KEY_OPPO_ARG4 = "hook_oppo_arg4";
    public static final String KEY_VIVO_ARG = "hook_vivo_arg";
    public static final String KEY_CHECK_HIJACK = "check_hijack";
    public static final String KEY_IS_OPEN_EXP = "is_open_exp";
    public static final String KEY_FORCE_UPDATE = "force_update";
    public static final String KEY_REPORT_DOWNLOAD_UNCOMPLETED_EVENT = "report_download_uncompleted_event";
    public static final String KEY_BEFORE_CLEAN_UP = "room_before_clean_up";
    public static final String KEY_IS_OLD_COLLECT = "is_old_collect";
    /**
     * These names, together with SP_AD_DOWNLOAD_EVENT further down, are all different strings, so
     * no two constants refer to the same stored name.
     */
    public static final String SP_NAME = "sp_webview_ad_download_info";
    public static final String SP_MD5 = "sp_ttdownloader_md5";
    public static final String SP_NAME_UNINSTALLED_APP = "sp_ad_install_back_dialog";
    public static final String SP_NAME_MISC_CONFIG = "misc_config";
    public static final String SP_CACHE_NAME = "sp_download_finish_cache";
    public static final String SP_DELAY_OPERATION_INFO = "sp_delay_operation_info";
    public static final String SP_NAME_INSTALLED_APP = "sp_name_installed_app";
    public static final String KEY_BACK_UP_URL_RETRY_COUNT = "backup_url_retry_count";
    public static final String KEY_CLEAN_UP_TIME_COST = "clean_up_time_cost";
    public static final String KEY_ROOM_TO_CLEAN_UP = "room_to_clean_up";
    public static final String SP_AD_DOWNLOAD_EVENT = "sp_ad_download_event";
    public static final String KEY_DOWNLOAD_EVENT_OPT = "download_event_opt";
    public static final String EVENT_LABEL_CLICK_OPEN_MARKET_SUCCESS = "click_open_market_success";
    public static final String EVENT_LABEL_CLICK_OPEN_MARKET_FAILED = "click_open_market_failed";
    public static final String KEY_IS_ENABLE_BACKDIALOG = "is_enable_backdialog";
    public static final String KEY_BYTE_REQUIRED = "byte_required";
    public static final String KEY_DISABLE_TASK_SETTINGS = "disable_task_settings";
    public static final String KEY_DISABLE_TASK_KEYS = "disable_task_keys";
    public static final String KEY_IS_ENABLE_START_INSTALL_AGAIN = "is_enable_start_install_again";
    public static final String KEY_FAILED_RESUME_NEED_WIFI = "failed_resume_need_wifi";
    public static final String KEY_FAILED_RESUME_MAX_COUNT = "failed_resume_max_count";
    public static final String KEY_FAILED_RESUME_MIN_INTERVAL = "failed_resume_min_interval";
    public static final String LANDING_H5_DOWNLOAD_AD = "landing_h5_download_ad";
    public static final String LANDING_H5_DOWNLOAD_AD_BUTTON = "landing_h5_download_ad_button";
    public static final String KEY_EXTRA_JSON = "extra_json";
    /**
     * Holds the same text as KEY_EXTRA_VALUE, so a value put under either constant is found under
     * the other.
     */
    public static final String EVENT_EXT_VALUE = "ext_value";
    public static final String KEY_QUICK_APP_ENABLE_SWITCH = "quick_app_enable_switch";
    /**
     * Unlike its neighbours, this field is not final. It is read at run time rather than copied
     * into callers, and an assignment anywhere changes what every later reader gets.
     */
    public static String KEY_QUICK_APP_CHECK_INTERNAL = "quick_app_check_internal";
    /**
     * 10 * 60 * 1000L = 600,000 ms, ten minutes; the L suffix makes only the last multiply long,
     * and the int product would fit anyway.
     */
    public static final long MAX_IDLE_HANDLE_LIVE_TIME = 10 * 60 * 1000L;
    public static final String EVENT_LABEL_CLICK_OPEN = "click_open";
    public static final String EVENT_LABEL_OPTIMIZATION_CLEAN = "cleanup";
    public static final String EVENT_LABEL_INSTALL_WINDOW_SHOW = "install_window_show";
    public static final String KEY_IS_USING_NEW = "is_using_new";
    public static final String EVENT_LABEL_DOWNLOAD_FAILED = "download_failed";
    public static final String KEY_ENABLE_SHOW_MINIAPP_DIALOG = "enable_miniapp_dialog";
    /**
     * 5 * 60 * 1000 is computed in int as 300,000 and then widened to long; 300,000 ms is five
     * minutes.
     */
    public static final long DEFAULT_INSTALL_INTERVAL = 5 * 60 * 1000;
    public static final String EVENT_LABEL_CLICK_PAUSE = "click_pause";
    public static final String EVENT_LABEL_CLICK_CONTINUE = "click_continue";
    public static final String KEY_NEED_HTTPS_TO_HTTP_RETRY = "need_https_to_http_retry";
    public static final String KEY_DOWNLOAD_SERVICE_NEED_FOREGROUND = "download_service_need_foreground";
    public static final String KEY_IS_DOWNLOAD_SERVICE_FOREGROUND = "is_download_service_foreground";
    public static final String KEY_IS_DOWNLOAD_RESTARTED = "is_download_restarted";
    public static final String KEY_DOWNLOAD_COMPLETE_FILE_EXPIRE_HOURS = "download_complete_file_expire_hours";
    /**
     * 7 * 24 * 3600 = 604,800 seconds in a week, and times 1000L gives 604,800,000 ms; the same
     * span expressed in hours would be 168.
     */
    public static final long DOWNLOAD_COMPLETE_FILE_EXPIRE_INTERVAL = 7 * 24 * 3600 * 1000L;
    public static final String KEY_EXEC_CLEAR_SPACE_SWITCH = "exec_clear_space_switch";
    public static final String KEY_CLEAR_SPACE_MIN_TIME_INTERVAL = "clear_space_min_time_interval";
    public static final String KEY_CLEAR_SPACE_SLEEP_TIME = "clear_space_sleep_time";
    public static final String KEY_CLEAR_SPACE_RESTART_TIMES = "clear_space_restart_times";
    public static final String KEY_CLEAR_SPACE_USE_DISK_HANDLER = "clear_space_use_disk_handler";
    public static final String KEY_CLEAR_SLEEP_TIME = "clear_sleep_time";
    public static final String KEY_ENABLE_DOWNLOAD_TLOG = "enable_download_tlog";
    /**
     * 10 * 60 * 1000 = 600,000 ms, the same ten minutes as MAX_IDLE_HANDLE_LIVE_TIME, computed in
     * int and widened.
     */
    public static final long DOWNLOAD_OPTIMIZATION_SPACE_INTERNAL = 10 * 60 * 1000;
    public static final String KEY_AD_ID = "ad_id";
    public static final String KEY_POSITION = "position";
    public static final String KEY_LOG_EXTRA = "log_extra";
    public static final String KEY_FORBID_INVALIDATE_FILE_INSTALL = "forbid_invalidte_download_file_install";
    public static final String KEY_NEED_CHUNK_DOWNGRADE_RETRY = "need_chunk_downgrade_retry";
    public static final String KEY_RETRY_SCHEDULE_MINUTES = "retry_schedule_minutes";
    public static final String KEY_NEED_RETRY_DELAY = "need_retry_delay";
    public static final String KEY_RETRY_DELAY_TIME_ARRAY = "retry_delay_time_array";
    public static final String KEY_NETWORK_QUALITY = "network_quality";
    public static final String KEY_NETWORK_QUALITY_OPERATION = "network_quality_operation";
    public static final String KEY_NETWORK_QUALITY_OPERAND = "network_quality_operand";
    public static final String KEY_NEED_REUSE_RUNNABLE = "need_reuse_runnable";
    public static final String KEY_NEED_REUSE_CONNECTION = "need_reuse_connection";
    public static final String KEY_DOWNLOAD_FILE_EXPIRE_HOURS = "download_file_expire_hours";
    /**
     * Equal to DOWNLOAD_COMPLETE_FILE_EXPIRE_INTERVAL, 604,800,000 ms or seven days, but declared
     * as its own constant, so each can be changed without touching the other.
     */
    public static final long DOWNLOAD_FILE_EXPIRE_INTERVAL = 7 * 24 * 3600 * 1000L;
    public static final String KEY_DELETE_FILE_AFTER_INSTALL = "delete_file_after_install";
    public static final String KEY_NEED_INDEPENDENT_PROCESS = "need_independent_process";
    public static final String KEY_DOWNLOAD_CHUNK_CONFIG = "download_chunk_config";
    public static final String KEY_NEED_BACKUP = "need_backup";
    public static final String KEY_HOOK = "hook";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_EXTRA_CHECK_CLICK_INSTALL_LABEL = "key_extra_check_install_label";
    public static final String KEY_EXTRA_CHECK_CLICK_INSTALL_TAG = "key_extra_check_install_tag";
    public static final String KEY_DEVICE_AVAILABLE_SPACE = "device_available_space";
    public static final String KEY_CUR_BYTES = "cur_bytes";
    public static final String KEY_TOTAL_BYTES = "total_bytes";
    public static final String KEY_PACKAGE_NAME = "package_name";
    public static final String KEY_EXCEPTION_MSG_LENGTH = "exception_msg_length";
    public static final String KEY_APP_NAME = "app_name";
    public static final String KEY_DOWNLOAD_CHUNK_1 = "download_chunk_1";
    public static final String KEY_DOWNLOAD_CHUNK_2 = "download_chunk_2";
    public static final String KEY_DOWNLOAD_CHUNK_3 = "download_chunk_3";
    public static final String KEY_DOWNLOAD_CHUNK_4 = "download_chunk_4";
    public static final String KEY_DOWNLOAD_URL = "download_url";
    public static final String KEY_DOWNLOAD_TIME = "download_time";
    public static final String KEY_DOWNLOAD_SETTINGS_JSON = "download_settings_json";
    public static final String KEY_NEED_CLEAR_TASK_RESET_LIST = "need_clear_task_reset_list";
    public static final String KEY_CHUNK_COUNT = "chunk_count";
    public static final String KEY_OPEN_URL = "open_url";
    public static final String KEY_DOWNLOAD_COMPLETED_EVENT_TAG = "download_completed_event_tag";
    public static final String KEY_DOWNLOAD_LIB_SWITCH = "download_lib_switch";
    public static final String KEY_RETRY_COUNT = "retry_count";
    public static final String KEY_NOTIFICATION_JUMP_URL = "notification_jump_url";
    public static final String KEY_DOWNLOAD_NOTIFICATION_CONFIG = "download_notification_config";
    public static final String KEY_START_INSTALL_INTERVAL = "start_install_interval";
    public static final String KEY_NEXT_INSTALL_MIN_INTERVAL = "next_install_min_interval";
    public static final String KEY_MIN_RESUME_UNINSTALL_INTERVAL_TIME = "min_resume_uninstall_interval_time";
    public static final String KEY_MIN_RESUME_FAILED_INTERVAL_TIME = "min_resume_failed_interval_time";
    public static final String KEY_MAX_RESUME_FAILED_NOTIFICATION_SHOW_COUNT = "max_resume_failed_notification_show_count";
    public static final String KEY_MAX_RESUME_UNINSTALL_NOTIFICATION_SHOW_COUNT = "max_resume_uninstall_notification_show_count";
    /**
     * Equal in text to EVENT_EXT_VALUE; the two are interchangeable wherever they are used as
     * keys.
     */
    public static final String KEY_EXTRA_VALUE = "ext_value";
    public static final String KEY_LAUNCH_RESUMED = "launch_resumed";
    public static final String EVENT_LABEL_CLICK = "click";
    public static final String EVENT_LABEL_CLICK_START = "click_start";
    public static final String KEY_DOWNLOAD_FAIL_SECURITY = "fail_security";
    public static final String EVENT_LABEL_INSTALL_FINISH = "install_finish";
    public static final int MIN_CHUNK_COUNT = 1;
    public static final String LABEL_DOWNLOAD_START = "download_start";
    public static final String LABEL_CLICK_START_DETAIL = "click_start_detail";
    public static final String EVENT_LABEL_CLICK_INSTALL = "click_install";
    /**
     * Message codes 1, 3, 4, 5 and 7 are all distinct and sit far below 200 and 201, so the two
     * groups do not collide in one dispatch; a new code has to avoid all seven values.
     */
    public static final int MSG_STATUS_CHECK_INSTALL_BACKGROUD = 1;
    public static final int MSG_STATUS_CHANGED_FROM_DOWNLOADER = 3;
    public static final int MSG_STATUS_CHANGED_QUICK_APP_BUTTON_CLICK = 4;
    public static final int MSG_STATUS_CHANGED_QUICK_APP_ITEM_CLICK = 5;
    public static final int MSG_STATUS_CHANGED_QUICK_APP_VIDEO_ITEM_CLICK = 7;

    /**
     * These two codes are consecutive and well clear of the 1–7 status message codes above.
     */
    public static final int MSG_START_INSTALL = 200;
    public static final int MSG_START_AUTO_BIND = 201;

    public static final String PACKAGE_NAME_ERROR = "package_name_error";

    /**
     * Matches the errno text Linux reports when a device is full, as it appears inside Android I/O
     * exception messages, so a substring test on an exception message can detect a full disk.
     */
    public static final String ERROR_MSG_NO_SPACE_LEFT = "ENOSPC (No space left on device)";
    public static final String EVENT_LABEL_DELAY_DOWNLOAD_START = "delay_download_start";
    public static final String EVENT_LABEL_SILENT_DOWNLOAD_START = "silent_download_start";
    public static final String EVENT_LABEL_STORAGE_DENY = "storage_deny";
    /**
     * With IS_USING_ERROR (2) and IS_USING_OLD (0) below, this forms a three-value code set 0–2;
     * the declarations are not in numeric order.
     */
    public static final int IS_USING_NEW = 1;
    public static final String EVENT_LABEL_QUICK_APP_OPEN_SUCCESS = "quickapp_success";
    public static final String EVENT_LABEL_DELAY_INSTALL = "delay_install";
    public static final String EVENT_LABEL_INSTALLED_PACKAGENAME_MATCH_FAIL = "deeplink_installed_package_name_match_fail";
    public static final String EVENT_LABEL_DEEP_LINK_CLICK = "deeplink_url_true";
    public static final String EVENT_LABEL_CLICK_ITEM = "click_item";
    public static final String EVENT_LABEL_DOWNLOAD_UNCOMPLETED = "download_uncompleted";
    public static final String EVENT_LABEL_DOWNLOAD_FINISH = "download_finish";
    public static final String EVENT_LABEL_FILE_STATUS = "file_status";
    public static final String EVENT_LABEL_QUICK_APP_OPEN_FAIL = "quickapp_fail";
    public static final int IS_USING_ERROR = 2;
    public static final int IS_USING_OLD = 0;
    public static final String EVENT_LABEL_OPEN = "open";
    /**
     * 120,000 ms, two minutes.
     */
    public static final long CLEAR_HANDLER_POOL_INTERVAL = 120000;
    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    public static final long HOUR = 3600000;
    public static final int EVENT_SOURCE_USER = 1;
    public static final int EVENT_SOURCE_SDK_INSIDE = 2;
    /**
     * URI scheme of market: links, which Android routes to an installed app store.
     */
    public static final String APP_MARKET_SCHEME = "market";
    /**
     * Standard MIME type of an Android package (.apk) file, as used when handing a downloaded
     * package to the system installer.
     */
    public static final String MIME_APK = "application/vnd.android.package-archive";
    /**
     * Neither status code is 0, so an int field left at its default value matches neither one.
     */
    public static final int STATUS_START_DOWNLOAD = 1;
    public static final int STATUS_DOWNLOAD_FINISH = 2;
    public static final long AUTO_BIND_DELAY_TIME = 500;
    /**
     * 60 * 60 * 1000L = 3,600,000 ms, one hour, the same value as HOUR.
     */
    public static final long OPEN_APP_DIALOG_EXPIRED_TIME = 60 * 60 * 1000L;
    /**
     * 10 * 1000 = 10,000 ms, ten seconds, computed in int and widened to long.
     */
    public static final long DEFAULT_NEXT_INSTALL_MIN_INTERVAL = 10 * 1000;
    /**
     * Open result codes: 0 for failure, 1 and 2 for the two open routes, then 3 for market success
     * and 4 for market failure; success is declared after failure but carries the lower number.
     */
    public static final int OPEN_FAILED = 0;
    public static final int OPEN_BY_URL = 1;
    public static final int OPEN_BY_PACKAGE = 2;
    public static final int OPEN_MARKET_FAILED = 4;
    public static final int OPEN_MARKET_SUCCESS = 3;
    public static final int DOWNLOAD_FAIL_INVALIDATE_PACKAGE_NO_MATCH = 1;
    /**
     * 0 is an int's default value, so a field that is never set reads as the normal click type.
     */
    public static final int BUTTON_CLICK_NORMAL_TYPE = 0;
    public static final int BUTTON_CLICK_OPEN_WEBVIEW_TYPE = 1;
    /**
     * SOURCE retention means this marker cannot be seen through reflection at run time; it has no
     * members and names no allowed values, so by itself it checks nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DOWNLOAD_STATUS {
    }


}
