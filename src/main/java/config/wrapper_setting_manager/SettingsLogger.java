package config.wrapper_setting_manager;

/**
 * 设置日志记录器接口，定义日志级别和方法
 */
public interface SettingsLogger {
    /**
     * 记录警告类日志
     *
     * @param tag 日志标签
     * @param message 日志消息内容
     */
    void warn(String tag, String message);

    /**
     * 记录调试类日志
     *
     * @param tag 日志标签
     * @param message 日志消息内容
     */
    void debug(String tag, String message);

    /**
     * 记录调试类日志
     *
     * @param tag 日志标签
     * @param throwable 调试异常
     */
    void debug(String tag, Throwable throwable);

    /**
     * 记录调试类日志
     *
     * @param tag 日志标签
     * @param message 日志消息内容
     * @param throwable 调试异常
     */
    void debug(String tag, String message, Throwable throwable);

    /**
     * 记录信息类日志
     *
     * @param tag 日志标签
     * @param message 日志消息内容
     */
    void info(String tag, String message);

    /**
     * 记录信息类日志
     *
     * @param tag 日志标签
     * @param throwable 异常
     */
    void info(String tag, Throwable throwable);

    /**
     * 记录信息类日志
     *
     * @param tag 日志标签
     * @param message 日志消息内容
     * @param throwable 异常
     */
    void info(String tag, String message, Throwable throwable);

    /**
     * 检查是否启用调试日志
     *
     * @return true表示启用调试日志，false表示禁用
     */
    boolean isDebugEnabled();
}
