// Stand-in for the maker's push library (not served by any registry): a push channel's result.
package push.wrapper_push;

/** One result a {@link PushChannel} reports to its listener. */
public class PushResult {
}
