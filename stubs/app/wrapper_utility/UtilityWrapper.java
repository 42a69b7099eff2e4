// Stand-in for the maker's utility library string helper as the push module links it (not served
// by any registry): the same isEmpty as log.wrapper_alog.StringUtils.
package app.wrapper_utility;

public class UtilityWrapper extends log.wrapper_alog.StringUtils {
}
