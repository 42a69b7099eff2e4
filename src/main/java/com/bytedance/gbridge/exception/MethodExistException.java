/*
 * Checked exception with an optional message, so throwing code must declare it.
 */
package com.bytedance.gbridge.exception;

public class MethodExistException extends Exception {
    public MethodExistException() {
        super();
    }

    public MethodExistException(String err) {
        super(err);
    }

}
