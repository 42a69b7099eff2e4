/*
 * Reads a pay server answer from its JSON text into a code, a message and a data object. None of
 * them changes after parse.
 */
package com.bytedance.android.pipopay.impl.net.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** A pay server answer: {code (0 = ok), message, data}. */
public class ResponseEntity {
    private final int code;
    private final String message;
    private final JSONObject data;

    private ResponseEntity(int code, String message, JSONObject data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /** The answer in body; a body that is not such an answer is code -1. */
    public static ResponseEntity parse(String body) {
        try {
            JSONObject json = new JSONObject(body);
            // A missing code reads as -1, a missing message as "", and a data that is absent or
            // not an object as null.
            return new ResponseEntity(json.optInt("code", -1), json.optString("message"), json.optJSONObject("data"));
        } catch (JSONException e) {
            return new ResponseEntity(-1, "bad answer: " + body, null);
        }
    }

    public boolean isSuccess() {
        // An answer of {"code":0} with no data is not a success.
        return code == 0 && data != null;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getData() {
        return data;
    }
}
