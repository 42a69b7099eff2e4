/*
 * Unchecked, so it passes through service interfaces that declare no exceptions.
 */
package com.bytedance.ttgame.framework.module.spi.exception;

/**
 * Thrown when an internal api is called through a public service proxy.
 */
public class DontCallThisException extends RuntimeException {
    public DontCallThisException(String message) {
        super(message);
    }
}
