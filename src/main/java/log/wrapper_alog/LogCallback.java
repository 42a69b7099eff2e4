package log.wrapper_alog;

/**
 * 提供log内容给使用者
 */

public interface LogCallback {
    /**
     * 初始化完成，就绪
     */
    void onStart();
    /**
     * 收到一次log
     * @param record log内容
     */
    void onLog(LogRecord record);
    /**
     * 停止接收
     */
    void onStop();
}
