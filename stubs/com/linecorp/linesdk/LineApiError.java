// Stand-in for the LINE SDK (not served by any registry): a request error.
package com.linecorp.linesdk;

/** Error of a LINE request. */
public class LineApiError {
    /**
     * Never set here, so getMessage gives null, unlike LINE's errors.
     */
    private String message;

    public String getMessage() {
        return message;
    }
}
