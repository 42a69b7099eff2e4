/*
 * The immutable result of one call. Only codes 200 to 299 count as successful, so the -1 from the
 * throwable constructor never does.
 */
package com.bytedance.ttgame.main.internal.net;

import java.util.Collections;
import java.util.Map;

/**
 * The outcome of one API call: HTTP code, converted body or error message, Link header targets by
 * rel, and the server log id. A call that got no response has code -1 and the throwable's message.
 */
public class ApiResponse<T> {
    public final int code;
    public final T body;
    public final String errorMessage;
    public final Map<String, String> links;
    public final String logId;

    public ApiResponse(Throwable error) {
        // Here links is an empty immutable map and body and logId are null; the message is null if
        // the throwable has none.
        this(-1, null, error.getMessage(), Collections.emptyMap(), null);
    }

    public ApiResponse(int code, T body, String errorMessage, Map<String, String> links, String logId) {
        this.code = code;
        this.body = body;
        this.errorMessage = errorMessage;
        this.links = links;
        this.logId = logId;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
