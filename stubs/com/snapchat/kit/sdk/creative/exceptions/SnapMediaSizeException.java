// Stand-in for Snapchat's Creative Kit (no registry serves it): media too large.
package com.snapchat.kit.sdk.creative.exceptions;

/** The photo or video is larger than Snapchat takes. */
public class SnapMediaSizeException extends Exception {
    public SnapMediaSizeException(String message) {
        super(message);
    }
}
