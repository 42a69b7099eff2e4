// Stand-in for the Facebook SDK (sign-in is not part of this SDK build): its error.
package com.facebook;

/** A Facebook sign-in error. */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
