package log.wrapper_alog;

/**
 * Log 格式化接口，打印堆栈信息的接口
 */

public interface StackTraceFormatter extends ObjectFormatter<StackTraceElement[]> {

}
