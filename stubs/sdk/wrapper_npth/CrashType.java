// Stand-in for the maker's crash reporting library (not served by any registry): crash kinds.
package sdk.wrapper_npth;

/** Crash kinds custom parameters apply to. */
public enum CrashType {
    ALL
}
