/*
 * One static parser that never throws.
 */
package com.bytedance.ttgame.sdk.module.utils;

/**
 * Number parsing with a fallback value.
 */
public class NumberUtils {

    /** The decimal int in str, or defaultValue if str is null or not a number. */
    public static int getInteger(String str, int defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        try {
            // Surrounding whitespace is trimmed, so " 42 " gives 42. "4.2", or "3000000000" (past
            // the int range), gives defaultValue.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
