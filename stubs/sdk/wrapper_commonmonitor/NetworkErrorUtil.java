// Stand-in for the maker's common monitor library (not served by any registry): upload hook.
package sdk.wrapper_commonmonitor;

/** Runs before a log upload reads its files. */
public interface NetworkErrorUtil {
    void prepare();
}
