/*
 * Single-method sink that receives one finished log string to output.
 */
package log.wrapper_alog;

/**
 * 日志打印
 */

public interface LogPrinter {
    void print(String logStr);
}
