/*
 * Immutable error value handed to game info and ping callbacks; a reached ping reports code 0 with
 * message success.
 */
package com.bytedance.ttgame.module.gameinfo.api;

/**
 * Error of a game info call: a code, which may be null, and its message.
 */
public class GameInfoError {
    private Integer code;
    private String message;

    public GameInfoError(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
