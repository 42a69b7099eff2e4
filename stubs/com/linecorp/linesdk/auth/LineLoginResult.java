// Stand-in for the LINE SDK (sign-in is not part of this SDK build): a sign-in result.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;

/** Result of a LINE sign-in. */
public class LineLoginResult {
    private final LineApiResponseCode responseCode;
    private LineCredential lineCredential;
    private LineApiError errorData;

    LineLoginResult(LineApiResponseCode responseCode) {
        this.responseCode = responseCode;
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    public LineCredential getLineCredential() {
        return lineCredential;
    }

    public LineApiError getErrorData() {
        return errorData;
    }
}
