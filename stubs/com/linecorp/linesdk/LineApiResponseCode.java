// Stand-in for the LINE SDK (not served by any registry): result codes.
package com.linecorp.linesdk;

/** How a LINE request ended. */
public enum LineApiResponseCode {
    /**
     * Only two codes here, where LINE's enum also has error codes such as NETWORK_ERROR.
     */
    SUCCESS, CANCEL
}
