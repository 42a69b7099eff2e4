// Stand-in for the maker's log library (not served by any registry): the formatter type its formatters implement.
package log.wrapper_alog;

/** Turns one object into the text of a log line. */
public interface ObjectFormatter<T> {
    String format(T data);
}
