/*
 * One method per log level, each taking a tag and the line's content.
 */
package sdk.main;

/** Receives the release log lines by level (ReleaseTree hands them on). */
public interface LogSink {
    void debug(String tag, String content);

    void info(String tag, String content);

    void warn(String tag, String content);

    void error(String tag, String content);
}
