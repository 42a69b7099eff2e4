/*
 * Turns a throwable into its printed stack trace text, with shortcuts for null input and
 * host-lookup failures.
 */
package log.wrapper_alog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * Throwable工具类
 */

public class ThrowableUtils {

    /**
     * 取 {@link Throwable} 的堆栈信息字符串
     *
     * @param throwable the Throwable
     * @return the Throwable's stack trace
     */
    public static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        // 如果是 UnknownHostException 异常则直接返回相关提示即可
        Throwable cause = throwable;
        // Walks the whole cause chain, so an UnknownHostException wrapped at any depth replaces
        // the full trace with the fixed marker string.
        while (cause != null) {

            if (cause instanceof UnknownHostException) {
                return "ALOG:UnknownHostException";
            }

            cause = cause.getCause();
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        try {
            // Any error thrown while printing is swallowed, so the result holds whatever text was
            // written before it, possibly nothing.
            throwable.printStackTrace(printWriter);
        } catch (Throwable t) {
            // do nothing
        }
        printWriter.flush();
        return stringWriter.toString();
    }
}
