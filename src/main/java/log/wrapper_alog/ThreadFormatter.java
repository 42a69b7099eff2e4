package log.wrapper_alog;

/**
 * Log 格式化接口，打印当前线程名称
 */

public interface ThreadFormatter extends ObjectFormatter<Thread> {

}
