/*
 * Generic holder that carries a status code, a message and a typed payload back to an emoticon
 * listener.
 */
package com.bytedance.ttgame.module.emoticon.api;

/**
 * The outcome of an emoticon request: code (0 = ok), message and the data.
 */
public class Result<T> {
    public int code;
    public String message;
    public T data;
}
