// Stand-in for the maker's log library (not served by any registry): the record a LogCallback receives.
package log.wrapper_alog;

/** One log record handed to a {@link LogCallback}. */
public class LogRecord {
}
