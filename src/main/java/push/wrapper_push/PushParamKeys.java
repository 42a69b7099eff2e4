/*
 * Collects the string names used for push parameters and message fields: device, install and user
 * identifiers, SDK and app versions, distribution channel, message rule and sender, group id,
 * notification status, and the secure-push target and local uids. Every member is a compile-time
 * String constant, so javac inlines its value at each use site. OPEN and CLOSE hold status values
 * rather than key names.
 */
package push.wrapper_push;

public class PushParamKeys {
    /**
     * 设备标识
     */
    public static final String DEVICE_ID = "device_id";

    /**
     * 安装标识
     */
    public static final String INSTALL_ID = "install_id";

    /**
     * 用户标识
     */
    public static final String USER_ID = "user_id";

    /**
     * openudid 设备标识
     */
    public static final String OPENUDID = "openudid";

    /**
     * 客户端设备标识
     */
    public static final String CLIENTUDID = "clientudid";

    /**
     * push-sdk的版本号
     */
    public static final String PUSH_SDK_VERSION = "push_sdk_version";

    /**
     * push-sdk的版本名
     */
    public static final String PUSH_SDK_VERSION_NAME = "push_sdk_version_name";
    /**
     * 消息的rule id
     */
    public static final String RULE_ID = "rule_id";

    /**
     * 消息的来源标记字段
     */
    public static final String SENDER = "sender";

    /**
     * 应用版本编码
     */
    public static final String VERSION_CODE = "version_code";

    /**
     * 应用更新版本编码
     */
    public static final String UPDATE_VERSION_CODE = "update_version_code";

    /**
     * 应用分发渠道
     */
    public static final String CHANNEL = "channel";

    /**
     * ttpush 的分组id
     */
    public static final String TTPUSH_GROUP_ID = "ttpush_group_id";

    /**
     * 推送通知状态的key
     */
    public static final String TTPUSH_PUSH_NOTIFICATION_STATUS = "ttpush_push_notification_status";

    /**
     * Key for the in status; the only status words this class defines are OPEN and CLOSE.
     */
    public static final String IN_STATUS = "in_status";

    /**
     * Key for the out status, the counterpart of IN_STATUS.
     */
    public static final String OUT_STATUS = "out_status";

    /**
     * 状态：开启
     */
    public static final String OPEN = "open";

    /**
     * 状态：关闭
     */
    public static final String CLOSE = "close";
    /**
     * 安全推送：目标的sec uid
     */
    public static final String TTPUSH_SEC_TARGET_UID = "ttpush_sec_target_uid";

    /**
     * 安全推送：本地的sec uid
     */
    public static final String LOCAL_SEC_UID = "local_sec_uid";
}
