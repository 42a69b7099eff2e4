// Stand-in for the LINE SDK (sign-in is not part of this SDK build): result codes.
package com.linecorp.linesdk;

/** How a LINE request ended. */
public enum LineApiResponseCode {
    SUCCESS, CANCEL
}
