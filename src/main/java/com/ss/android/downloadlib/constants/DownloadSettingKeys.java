/*
 * Names the string keys for per-download and global settings. The interface extends the
 * appdownloader settings-key interface, so code that refers to this type sees both sets of keys.
 * Every field is implicitly public static final and its value is the exact key string used for
 * lookup. A nested BugFix interface groups a separate set of switch keys.
 */
package com.ss.android.downloadlib.constants;

/**
 * Constants of the parent interface are inherited, so they can be reached through this type. A
 * field declared here with the same name as a parent field hides the parent's value for anyone
 * referring through this interface.
 */
public interface DownloadSettingKeys extends com.ss.android.socialbase.appdownloader.setting.DownloadSettingKeys {

    /**
     * The lookup uses only the string value, never the field name. Renaming the field is safe, but
     * editing the string points lookups at a different setting.
     */
    String PAUSE_OPTIMISE_SWITCH = "pause_optimise_switch";
    //分块下载失败时是否降级重试
    String KEY_NEED_CHUNK_DOWNGRADE_RETRY = "need_chunk_downgrade_retry";
    //下载失败时是否切换协议重试
    String KEY_NEED_HTTPS_TO_HTTP_RETRY = "need_https_to_http_retry";
    //是否需要重试的延迟操作
    String KEY_NEED_RETRY_DELAY = "need_retry_delay";

    /**
     * Value and name match here. Elsewhere they diverge: KEY_FETCH_APK_SIZE_SWITCH holds
     * "clean_fetch_apk_switch", so search by value when tracing where a setting is read.
     */
    String KEY_NEED_HEAD_CONNECTION = "need_head_connection";
    //备份链接重试次数
    String KEY_BACK_UP_URL_RETRY_COUNT = "backup_url_retry_count";
    /**
     * Keys that differ by one word, such as "report_unknown_source" and "report_download_cancel",
     * are fully separate entries with no shared prefix matching.
     */
    String KEY_REPORT_UNKNOWN_SOURCE = "report_unknown_source";

    /**
     * The finish and start expiry keys are distinct strings, so each is looked up independently.
     */
    String FINISH_EVENT_EXPIRE_HOURS = "finish_event_expire_hours";

    String START_EVENT_EXPIRE_HOURS = "start_event_expire_hours";

    String UPLOAD_SECRET_KEY = "upload_secret_key";

    /**
     * "retry_count" and "backup_url_retry_count" are different keys, so setting one does not
     * affect the other.
     */
    String KEY_RETRY_COUNT = "retry_count";

    /**
     * The delay entry is a single key whose value is read as one setting, separate from
     * "retry_count".
     */
    String KEY_RETRY_DELAY_TIME_ARRAY = "retry_delay_time_array";

    String KEY_INSTALL_GUIDE_SHOW_TIME = "install_guide_show_time";

    //跳转应用的mode
    String KEY_OPEN_URL_MODE = "open_url_mode";

    /**
     * The hook-related keys share the "hook" prefix in their values, but each is a complete,
     * independent key string.
     */
    String KEY_IS_OPEN_EXP = "is_open_exp";
    String KEY_HOOK = "hook";
    String KEY_VIVO_ARG = "hook_vivo_arg";
    String KEY_HUAWEI_ARG1 = "hook_huawei_arg1";
    String KEY_HUAWEI_ARG2 = "hook_huawei_arg2";
    String KEY_OPPO_ARG1 = "hook_kllk_arg1";
    String KEY_OPPO_ARG2 = "hook_kllk_arg2";
    String KEY_OPPO_ARG3 = "hook_kllk_arg3";
    String KEY_OPPO_ARG4 = "hook_kllk_arg4";
    String KEY_EXCEPTION_MSG_LENGTH = "exception_msg_length";
    String KEY_OPEN_PACKAGE_MODE = "open_package_mode";
    String DISABLE_LP_IF_MARKET = "disable_lp_if_market";
    String KEY_CHECK_HIJACK = "check_hijack";
    String KEY_NEED_REUSE_CONNECTION = "need_reuse_connection";
    String KEY_NEED_REUSE_RUNNABLE = "need_reuse_runnable";

    /**
     * Keys for install behavior, each read on its own.
     */
    String KEY_IS_ENABLE_START_INSTALL_AGAIN = "is_enable_start_install_again";
    String KEY_NEED_BACKUP = "need_backup";
    String KEY_DELETE_FILE_AFTER_INSTALL = "delete_file_after_install";
    String KEY_FORCE_AUTO_OPEN = "force_auto_open";
    String KEY_INSTALL_FAILED_CHECK_TTMD5 = "install_failed_check_ttmd5";
    String KEY_INSTALL_FAILED_CHECK_SIGNATURE = "install_failed_check_signature";
    String CHECK_API_HIJACK_VERSION_CODE_DIFF = "check_api_hijack_version_code_diff";
    String REPORT_API_HIJACK = "report_api_hijack";
    String KEY_DISABLE_DOWNLOAD = "disable_download";
    String KEY_START_INSTALL_INTERVAL = "start_install_interval";

    /**
     * pre-install guide
     */
    String KEY_INSTALL_GUIDE_SWITCH = "install_guide_switch";
    /**
     * Install-guide keys come as a shared switch and interval plus per-device-family switch and
     * animation-URL keys, four of each.
     */
    String KEY_DISABLE_INSTALL_APP_DIALOG = "disable_install_app_dialog";
    String KEY_INSTALL_GUIDE_HUAWEI = "install_guide_huawei";
    String KEY_INSTALL_GUIDE_XIAOMI = "install_guide_xiaomi";
    String KEY_INSTALL_GUIDE_OPPO = "install_guide_kllk";
    String KEY_INSTALL_GUIDE_VIVO = "install_guide_vivo";
    String KEY_INSTALL_GUIDE_INTERVAL = "install_guide_interval";
    String KEY_INSTALL_GUIDE_LOTTIE_URL_HUAWEI = "install_guide_lottie_url_huawei";
    String KEY_INSTALL_GUIDE_LOTTIE_URL_XIAOMI = "install_guide_lottie_url_xiaomi";
    String KEY_INSTALL_GUIDE_LOTTIE_URL_OPPO = "install_guide_lottie_url_kllk";
    String KEY_INSTALL_GUIDE_LOTTIE_URL_VIVO = "install_guide_lottie_url_vivo";
    /**
     * From here to the file-clean group, the keys cover independent process use, the guide back
     * action, and download, space and OS reporting.
     */
    String KEY_NEED_INDEPENDENT_PROCESS = "need_independent_process";
    String KEY_INSTALL_GUIDE_BACK = "install_guide_back";
    String REPORT_DOWNLOAD_CANCEL = "report_download_cancel";
    String KEY_REPORT_DOWNLOAD_INFO = "report_download_info";
    String KEY_REPORT_DOWNLOAD_INFO_MIN_AVAILABLE_SIZE = "report_download_info_min_available_size";
    String KEY_REPORT_SPACE_INFO = "report_space_info";
    String KEY_REPORT_OS_INFO = "report_os_info";
    /**
     * The two disable-task keys are separate strings, one for keys and one for settings.
     */
    String KEY_DISABLE_TASK_KEYS = "disable_task_keys";
    String KEY_DISABLE_TASK_SETTINGS = "disable_task_settings";
    String CHECK_APPLINK_MODE = "check_applink_mode";

    /**
     * file clean
     */
    String KEY_EXEC_CLEAR_SPACE_SWITCH = "clean_space_switch";
    /**
     * File-clean keys; "clean_space_switch" and "clean_space_enable" are different keys even
     * though their names are close.
     */
    String KEY_SHOW_NO_ENOUGH_SPACE_TOAST = "show_no_enough_space_toast";
    String KEY_SAVE_PATH_TYPE = "external_storage_permission_path_type";
    String KEY_MIN_INSTALL_SIZE = "clean_min_install_size";
    String KEY_CLEAN_SPACE_ENABLE = "clean_space_enable";
    String KEY_STORAGE_MIN_SIZE = "storage_min_size";
    String KEY_CLEAN_APP_CACHE_DIR = "clean_app_cache_dir";
    String KEY_GET_EXT_DIR_MODE = "get_ext_dir_mode";
    /**
     * The value is spelled "forbid_invalidte_download_file_install". Lookups match it character by
     * character, so any edit to the string makes it a different key.
     */
    String KEY_FORBID_INVALIDATE_FILE_INSTALL = "forbid_invalidte_download_file_install";

    /**
     * download chunk 策略
     */
    String KEY_FETCH_APK_SIZE_SWITCH = "clean_fetch_apk_switch";
    /**
     * The head-request timeout key belongs with the size-fetch switch, whose value is
     * "clean_fetch_apk_switch".
     */
    String KEY_FETCH_APK_HEAD_TIME_OUT = "clean_fetch_apk_head_time_out";
    /**
     * One overall chunk-config key plus four numbered keys, "download_chunk_1" to
     * "download_chunk_4".
     */
    String KEY_DOWNLOAD_CHUNK_CONFIG = "download_chunk_config";
    String KEY_DOWNLOAD_CHUNK_1 = "download_chunk_1";
    String KEY_DOWNLOAD_CHUNK_2 = "download_chunk_2";
    String KEY_DOWNLOAD_CHUNK_3 = "download_chunk_3";
    String KEY_DOWNLOAD_CHUNK_4 = "download_chunk_4";
    /**
     * Three clear-space keys follow, for sleep time, disk-handler use and minimum interval.
     */
    String KEY_CLEAR_SPACE_SLEEP_TIME = "clear_space_sleep_time";
    String KEY_CLEAR_SPACE_USE_DISK_HANDLER = "clear_space_use_disk_handler";
    String KEY_CLEAR_SPACE_MIN_TIME_INTERVAL = "clear_space_min_time_interval";

    /**
     * download other
     */
    String NO_HIDE_NOTIFICATION = "no_hide_notification";
    /**
     * Notification keys come in pairs for continue, install and open: a delay-in-seconds key and a
     * restart-times key for each.
     */
    String NOTI_CONTINUE_DELAY_SECS = "noti_continue_delay_secs";
    String NOTI_CONTINUE_RESTART_TIMES = "noti_continue_restart_times";
    String NOTI_INSTALL_DELAY_SECS = "noti_install_delay_secs";
    String NOTI_INSTALL_RESTART_TIMES = "noti_install_restart_times";
    String NOTI_OPEN_DELAY_SECS = "noti_open_delay_secs";
    String NOTI_OPEN_RESTART_TIMES = "noti_open_restart_times";

    /**
     * Ordering keys, followed by a download-event key.
     */
    String DISABLE_ORDER = "disable_order";
    String AD_ORDER_API = "ad_order_api";
    String KEY_DOWNLOAD_EVENT_OPT = "download_event_opt";

    /**
     * Landing-page keys with the "ad_lp_" prefix; each is looked up separately.
     */
    String AD_LP_DIALOG_SHOW_FAILED_NOT_DOWNLOAD = "ad_lp_dialog_show_failed_not_download";
    String AD_LP_NOT_RESPONSE_TOAST = "ad_lp_not_response_toast";

    /**
     * App-link and monitoring keys; "app_link_opt" is its own key, distinct from
     * "app_link_opt_switch" further down.
     */
    String APP_LINK_OPT = "app_link_opt";
    String AD_NOTIFICATION_JUMP_URL = "ad_notification_jump_url";
    String AD_PRIVACY_BACKUP_URL = "ad_privacy_backup_url";
    String ENABLE_MONITOR = "enable_monitor";
    String APK_UPDATE_HANDLER_ENABLE = "apk_update_handler_enable";
    String ENABLE_AH_PLAN_BY_URL = "enable_ah_plan_by_url";

    /**
     * The scheme-list check uses a switch, an interval and a domain key, plus a separate delay key
     * further down.
     */
    String KEY_SCHEME_LIST_CHECK_SWITCH = "scheme_list_check_switch";
    String KEY_SCHEME_LIST_CHECK_INTERVAL = "scheme_list_check_interval";
    String KEY_SCHEME_LIST_CHECK_DOMAIN = "scheme_list_check_domain";

    String TRY_APPLINK_DELAY_AFTER_INSTALLED = "try_applink_delay_after_installed";
    String CHECK_AN_RESULT_DELAY = "check_an_result_delay";
    String CHECK_APPLINK_RESULT_DELAY = "check_applink_result_delay";
    /**
     * Pause-optimise keys mostly pair a "_switch" key with a value key of the same stem. The
     * pretend-percent key has only a switch.
     */
    String PAUSE_OPTIMISE_DOWNLOAD_PERCENT_SWITCH = "pause_optimise_download_percent_switch";
    String PAUSE_OPTIMISE_DOWNLOAD_PERCENT = "pause_optimise_download_percent";
    String PAUSE_OPTIMISE_APK_SIZE_SWITCH = "pause_optimise_apk_size_switch";
    String PAUSE_OPTIMISE_APK_SIZE = "pause_optimise_apk_size";
    String PAUSE_OPTIMISE_MISTAKE_CLICK_INTERVAL_SWITCH = "pause_optimise_mistake_click_interval_switch";
    String PAUSE_OPTIMISE_MISTAKE_CLICK_INTERVAL = "pause_optimise_mistake_click_interval";
    String PAUSE_OPTIMISE_PRETEND_DOWNLOAD_PERCENT_SWITCH = "pause_optimise_pretend_download_percent_switch";
    String CHECK_INSTALL_FINISH_HIJACK_DELAY_TIME = "check_install_finish_hijack_delay_time";
    String KEY_INSTALL_HIJACK_RATIO = "install_hijack_ratio";
    String KEY_INSTALL_HIJACK_DAYS = "install_hijack_days";
    String CHECK_INSTALL_FAILED_DELAY_TIME = "check_install_failed_delay_time";
    String LINK_AD_CLICK_EVENT = "link_ad_click_event";
    String KEY_PAUSE_RESERVE_ON_WIFI = "pause_reserve_on_wifi";
    String KEY_DOWNLOAD_COMPLETED_EVENT_TAG = "download_completed_event_tag";
    String KEY_CLICK_EVENT_SWITCH = "click_event_switch";
    String DISABLE_LP_DIALOG = "disable_lp_dialog";
    String AD_LP_SHOW_APP_DIALOG = "ad_lp_show_app_dialog";
    String AD_ALLOW_WEB_URL_REGEX = "ad_allow_web_url_regex";
    String AD_LP_INFO_INCOMPLETE_NOT_SHOW = "ad_lp_info_incomplete_not_show";
    /**
     * Each of these keys stands alone, with no pairing.
     */
    String DOWNLOAD_FAILED_FINALLY_HOURS = "download_failed_finally_hours";
    String KLLK_NEED_RENAME_APK = "kllk_need_rename_apk";
    String ENABLE_EMPTY_LISTENER = "enable_empty_listener";
    String KEY_NETWORK_QUALITY_OPERATION = "network_quality_operation";
    String KEY_NETWORK_QUALITY_OPERAND = "network_quality_operand";
    String KEY_DOWNLOAD_START_TOAST_TEXT = "download_start_toast_text";
    String KEY_NO_ENOUGH_SPACE_TOAST_TEXT = "no_enough_space_toast_text";
    /**
     * App-link option keys; four per-device-family switch keys follow further down.
     */
    String KEY_APP_LINK_OPT_SWITCH = "app_link_opt_switch";
    String KEY_APP_LINK_OPT_DIALOG_SWITCH = "app_link_opt_dialog_switch";
    String KEY_APP_LINK_OPT_BACK_TIME_LIMIT = "app_link_opt_back_time_limit";
    String KEY_APP_LINK_OPT_INSTALL_SWITCH = "app_link_opt_install_switch";
    String KEY_APP_LINK_CHECK_COUNT = "app_link_check_count";
    String KEY_APP_LINK_CHECK_TIMEOUT = "app_link_check_timeout";
    String KEY_APP_LINK_CHECK_DELAY = "app_link_check_delay";
    String KEY_APP_LINK_OPT_INVOKE_SWITCH = "app_link_opt_invoke_switch";
    String KEY_DISABLE_MARKET = "disable_market";
    String DISABLE_DELETE_DIALOG = "disable_delete_dialog";
    /**
     * The value is spelled "invoke_app_form_background_switch" and must be matched exactly as
     * written.
     */
    String KEY_INVOKE_APP_FORM_BACKGROUND_SWITCH= "invoke_app_form_background_switch";
    String TOAST_WITHOUT_NETWORK = "toast_without_network";
    String KEY_APP_LINK_OPT_SWITCH_HUAWEI = "app_link_opt_switch_huawei";
    String KEY_APP_LINK_OPT_SWITCH_XIAOMI = "app_link_opt_switch_xiaomi";
    String KEY_APP_LINK_OPT_SWITCH_OPPO = "app_link_opt_switch_kllk";
    String KEY_APP_LINK_OPT_SWITCH_VIVO = "app_link_opt_switch_vivo";
    String SCHEME_LIST_CHECK_DELAY = "scheme_list_check_delay";
    /**
     * Six keys, "am_0" to "am_5", each read independently.
     */
    String AM_0 = "am_0";
    String AM_1 = "am_1";
    String AM_2 = "am_2";
    String AM_3 = "am_3";
    String AM_4 = "am_4";
    String AM_5 = "am_5";
    String KEY_ENABLE_OPEN_APP_DIALOG = "enable_open_app_dialog";
    /**
     * Keys for clean-before-download, the two file-expiry settings and several install checks.
     * Expiry here is configured per key, separate from the fixed intervals in DownloadConstants.
     */
    String M2_DELAY_MILLIS = "m2_delay_millis";
    String KEY_CLEAN_SPACE_BEFORE_DOWNLOAD_SWITCH = "clean_space_before_download_switch";
    String KEY_DOWNLOAD_FILE_EXPIRE_HOURS = "download_file_expire_hours";
    String KEY_DOWNLOAD_COMPLETE_FILE_EXPIRE_HOURS = "download_complete_file_expire_hours";
    String KEY_AH_REPORT_CONFIG = "ah_report_config";
    String KEY_AM_PLANS = "am_plans";
    String KEY_NEXT_INSTALL_MIN_INTERVAL = "next_install_min_interval";
    String KEY_CHECK_SILENT_INSTALL_INTERVAL = "check_silent_install_interval";
    String KEY_INSTALL_FINISH_CHECK_TTMD5 = "install_finish_check_ttmd5";
    /**
     * A nested interface in an interface is implicitly public and static, so its keys are reached
     * as DownloadSettingKeys.BugFix.NAME. They do not mix with the outer constants.
     */
    interface BugFix {
        /**
         * Nine of the ten values here start with "fix_", but this one is
         * "ttdownloader_callback_twice", so match on the exact string.
         */
        String FIX_TTDOWNLOADER_CALLBACK_TWICE = "ttdownloader_callback_twice";
        String FIX_LISTENER_OOM = "fix_listener_oom";
        String FIX_SCHEME_GET_SP_CRASH = "fix_scheme_get_sp_crash";
        String FIX_APP_LINK_FLAG = "fix_app_link_flag";
        String FIX_MODEL_ID = "fix_model_id";
        String FIX_HANDLE_PAUSE = "fix_handle_pause";
        String FIX_SHOW_DIALOG = "fix_show_dialog";
        String FIX_JUMP_MARKET = "fix_jump_market";
        String FIX_NOTIFICATION_ANR = "fix_notification_anr";
        String FIX_CLICK_START = "fix_click_start";
    }
}
