/*
 * An immutable status, data, message and log id. success() builds a SUCCESS with no message or log
 * id, while the resource classes build LOADING and ERROR directly through the constructor.
 */
package com.bytedance.ttgame.main.internal.net;

/**
 * A value being loaded: its status, the data (if any), an error message and the server log id.
 */
public class Resource<T> {
    public enum Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    public final Status status;
    public final T data;
    public final String message;
    public final String logId;

    public Resource(Status status, T data, String message, String logId) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.logId = logId;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null, null);
    }
}
