// Stand-in for the maker's utility library string helper as the push module links it (not served
// by any registry): the same isEmpty as sdk.wrapper_utility.StringUtils.
package app.wrapper_utility;

public class UtilityWrapper extends sdk.wrapper_utility.StringUtils {
}
