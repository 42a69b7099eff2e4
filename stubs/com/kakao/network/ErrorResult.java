// Stand-in for the Kakao SDK (sign-in is not part of this SDK build): a request error.
package com.kakao.network;

/** Error of a Kakao request. */
public class ErrorResult {
    /**
     * Never set here, so both getters give null, unlike Kakao's errors, which carry the server's
     * code and message.
     */
    private String errorCode;
    private String errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
