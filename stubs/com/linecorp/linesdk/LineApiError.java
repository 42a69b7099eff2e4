// Stand-in for the LINE SDK (sign-in is not part of this SDK build): a request error.
package com.linecorp.linesdk;

/** Error of a LINE request. */
public class LineApiError {
    private String message;

    public String getMessage() {
        return message;
    }
}
