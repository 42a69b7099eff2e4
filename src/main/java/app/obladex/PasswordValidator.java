/*
 * Static, null-safe checks of a value's length range or of a full match against a regular
 * expression.
 */
package app.obladex;

import java.util.regex.Pattern;

/**
 * Length and format checks for passwords and succession codes.
 */
public class PasswordValidator {
    public static boolean verifyStringLength(int min, int max, String value) {
        // Both bounds are inclusive: with min 6 and max 20, "abc12" (5) fails and "abc123" (6)
        // passes.
        return value != null && value.length() >= min && value.length() <= max;
    }

    public static boolean verifyStringFormat(String regex, String value) {
        // matches() needs the whole value to fit the pattern, and the pattern is compiled again on
        // every call.
        return value != null && Pattern.compile(regex).matcher(value).matches();
    }
}
