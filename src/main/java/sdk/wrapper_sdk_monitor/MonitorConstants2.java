/*
 * Holds shared string keys and numeric defaults for the monitor: device and app field names,
 * settings keys, request paths, cache keys and the event type names. EventBuffer uses the two
 * event type names to choose between reportApiError and reportApiAll.
 */
package sdk.wrapper_sdk_monitor;

public class MonitorConstants2 {
     public static final String AID_KEY = "aid";
     public static final String DEVICE_ID_KEY = "device_id";
     static final String OS_VERSION_KEY = "os_version";
     static final String OS_API_KEY = "os_api";
     static final String DEVICE_MODEL_KEY = "device_model";
     static final String DEVICE_BRAND_KEY = "device_brand";
     static final String DEVICE_MANUFACTURER_KEY = "device_manufacturer";
     static final String VERSION_CODE_KEY = "version_code";
     static final String VERSION_NAME_KEY = "version_name";
     static final String CHANNEL_KEY = "channel";
     static final String APP_VERSION_KEY = "app_version";
     static final String REGION_KEY = "region";
     static final String DEVICE_PLATFORM_KEY = "device_platform";
     static final String OS_KEY = "os";
     public static final String SDK_MONITOR = "sdk_monitor";
     public static final String SDKMONITOR_VERSION_KEY = "sdkmonitor_version";
     public static final String MINOR_VERSION_KEY = "minor_version";
     public static final String MONITOR_FROM_KEY = "monitor_from";
     public static final String SDK_KEY = "sdk";
    public static final String SERVICE_MONITOR = "service_monitor";
    static final String REGION_OVERSEA = "oversea";

    // settings config
    public static String SETTINGS_GENERAL = "general";
    public static String SETTINGS_CUSTOM_EVENT = "custom_event_settings";
    public static String SETTINGS_NETWORK_IMAGE_MODULES = "network_image_modules";
    public static String SETTINGS_SLARDAR_API = "slardar_api_settings";

    public static String SETTINGS_NETWORK = "network";
    public static String SETTINGS_CLEANUP = "cleanup";
    public static String SETTINGS_ENABLE_ACTIVE_UPLOAD_ALOG = "enable_active_upload_alog";

    public static String SETTINGS_FETCH = "fetch_setting";
    public static String SETTINGS_FETCH_INTERVAL = "fetch_setting_interval";
    public static String SETTINGS_REPORT = "report_setting";
    public static String SETTINGS_ENABLE_ENCRYPT = "enable_encrypt";
    public static String SETTINGS_HOSTS = "hosts";
    public static String SETTINGS_UPLOADING_INTERVAL = "uploading_interval";
    public static String SETTINGS_UPLOADING_INTERVAL_BACKGROUND = "uploading_interval_background";

    public static final String PROTOCOL_HTTPS = "https://";

    public static final String PATH_SETTINGS_V2 = "/monitor/appmonitor/v2/settings";
    public static final String PATH_SETTINGS_V3 = "/monitor/appmonitor/v3/settings";
    public static final String PATH_COLLECT = "/monitor/collect/";

    public static final int DEFAULT_FLAG = 0;
    public static final int STATE_DEFAULT = 0;
    public static final int DEFAULT_INTERVAL = 120;
    public static final int DEFAULT_BATCH_SIZE = 100;
    public static final int DEFAULT_RETRY_COUNT = 4;
    public static final int DEFAULT_TIMEOUT = 15;

    public static final String CONFIG_KEY = "monitor_config";
    public static final String NET_CONFIG_KEY = "monitor_net_config";
    public static final String CONFIG_REFRESH_TIME_KEY = "monitor_configure_refresh_time";
    public static final String CONFIG_UPDATE_KEY = "monitor_config_update";
    /**
     * These evaluate to 1200, 600 and 1800 respectively. DELAY_SHORT is therefore larger than
     * DELAY_MEDIUM.
     */
    public static final long DELAY_SHORT = 20 * 60L;
    public static final long DELAY_MEDIUM = 10 * 60L;
    public static final long DELAY_LONG = 30 * 60L;

    public static final int SCHEMA_VERSION = 1;

    /**
     * sendApiTypedEvent compares an event's type with equals against these two values. Changing
     * either one changes which callback fires.
     */
    public static final String EVENT_TYPE_API_ALL = "api_all";
    public static final String EVENT_TYPE_API_ERROR = "api_error";

     public static final String PACKAGE_NAME_KEY = "package_name";
     public static final String HOST_AID_KEY = "host_aid";

     public static final int DEFAULT_QUEUE_SIZE = 2000;
}
