/*
 * Formats a thread as the fixed prefix plus its name, so a thread named main yields "Thread:
 * main".
 */
package log.wrapper_alog;

/**
 * Log 格式化实现类，默认的打印线程格式化实现类，打印线程名称
 */

public class DefaultThreadFormatter implements ThreadFormatter {

    private final String prefix = "Thread: ";

    @Override
    public String format(Thread thread) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(prefix).append(thread.getName());
        return buffer.toString();
    }
}
