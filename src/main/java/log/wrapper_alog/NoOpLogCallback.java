/*
 * Implements every LogCallback method with an empty body, discarding start, record and stop
 * events.
 */
package log.wrapper_alog;

/**
 * 一个LogCallback的默认空实现
 */
public class NoOpLogCallback implements LogCallback {
    @Override
    public void onStart() {

    }

    @Override
    public void onLog(LogRecord record) {

    }

    @Override
    public void onStop() {

    }
}
