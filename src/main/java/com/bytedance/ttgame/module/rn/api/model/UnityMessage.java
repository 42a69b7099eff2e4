/*
 * Value object filled once by its constructor; the getters return the stored action, message and
 * params unchanged.
 */
package com.bytedance.ttgame.module.rn.api.model;

import java.util.Map;

/**
 * A notification from an RN page to the game: an action, a message and parameters.
 */
public class UnityMessage {
    private String action;
    private String message;
    /**
     * The map is stored as given, so it is shared with the caller and may be null; getParams
     * returns that same reference.
     */
    private Map<String, Object> params;

    public UnityMessage(String action, String message, Map<String, Object> params) {
        this.action = action;
        this.message = message;
        this.params = params;
    }

    public String getAction() {
        return action;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
