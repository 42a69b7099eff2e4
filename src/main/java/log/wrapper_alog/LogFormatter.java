/*
 * Maps each LogFormat constant to a formatter instance, filled once in a static initializer. The
 * overloads look up the formatter for the given constant and hand it the argument. The String
 * overload returns the message unchanged for a constant without a registered formatter. The typed
 * overloads expect the caller to pass a constant whose formatter accepts that argument type.
 */
package log.wrapper_alog;

import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Log格式工厂类
 */

public class LogFormatter {

    public enum LogFormat {
        MSG,
        JSON,
        BUNDLE,
        INTENT,
        THROWABLE,
        BORDER,
        STACKTRACE,
        THREAD,
        STACKTRACE_STR,
    }

    /**
     * STACKTRACE_STR is the only constant left without an entry, so lookups for it yield null.
     */
    private static ConcurrentHashMap<LogFormat, ObjectFormatter> formatters = new ConcurrentHashMap<>();

    static {
        formatters.put(LogFormat.MSG, new MessageFormatter());
        formatters.put(LogFormat.JSON, new JsonFormatter());
        formatters.put(LogFormat.BUNDLE, new BundleFormatter());
        formatters.put(LogFormat.INTENT, new IntentFormatter());
        formatters.put(LogFormat.BORDER, new BorderFormatter());
        formatters.put(LogFormat.STACKTRACE, new DefaultStackTraceFormatter());
        formatters.put(LogFormat.THREAD, new DefaultThreadFormatter());
        formatters.put(LogFormat.THROWABLE, new ThrowableFormatter());
    }

    /**
     * 按指定格式格式化字符串，没有对应格式时原样返回
     */
    public static String format(LogFormat format, String message) {
        ObjectFormatter objectFormatter = formatters.get(format);
        if (objectFormatter != null) {
            // BORDER receives the message wrapped in a one-element String array; every other
            // registered format receives the String itself.
            if (format == LogFormat.BORDER) {
                return objectFormatter.format(new String[] {message});
            } else {
                return objectFormatter.format(message);
            }
        }

        // Reached only for an unregistered constant, currently STACKTRACE_STR; for example,
        // format(STACKTRACE_STR, "x") returns "x".
        return message;
    }

    public static String format(LogFormat format, StackTraceElement[] stackTraceElement) {
        ObjectFormatter stackTraceFormatter = formatters.get(format);
        return stackTraceFormatter.format(stackTraceElement);
    }

    public static String format(LogFormat format, Bundle bundle) {
        // The cast expects format to be BUNDLE, whose entry is the BundleFormatter; the Intent
        // overload below likewise expects INTENT.
        BundleFormatter bundleFormatter = (BundleFormatter)formatters.get(format);
        return bundleFormatter.format(bundle);
    }

    public static String format(LogFormat format, Intent intent) {
        IntentFormatter intentFormatter = (IntentFormatter)formatters.get(format);
        return intentFormatter.format(intent);
    }

    /**
     * 格式化 {@link Throwable}
     *
     * @param format    格式化类型
     * @param throwable {@link Throwable}
     * @return 格式化后的异常栈信息字符串
     */
    public static String format(LogFormat format, Throwable throwable) {
        // Assigning the raw map value to a typed ObjectFormatter is unchecked, so this overload
        // and the Thread one need THROWABLE and THREAD respectively to get a matching formatter.
        ObjectFormatter<Throwable> throwableFormatter = formatters.get(format);
        return throwableFormatter.format(throwable);
    }

    /**
     * 格式化 {@link Thread}
     *
     * @param format 格式化类型
     * @param thread {@link Thread}
     * @return 格式化后的线程信息
     */
    public static String format(LogFormat format, Thread thread) {
        ObjectFormatter<Thread> stringObjectFormatter = formatters.get(format);
        return stringObjectFormatter.format(thread);
    }
}
