// Stand-in for the maker's download library (socialbase downloader, not served): a download error.
package com.ss.android.socialbase.downloader.exception;

/** Why a download failed. */
public class BaseException extends Exception {
    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
