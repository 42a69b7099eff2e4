// Stand-in for the maker's utility library string helper (not served by any registry): the same
// isEmpty as log.wrapper_alog.StringUtils.
package sdk.wrapper_utility;

public class StringUtils extends log.wrapper_alog.StringUtils {
}
