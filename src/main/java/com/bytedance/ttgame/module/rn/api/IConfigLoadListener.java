/*
 * Two outcomes: onsuccess with the value text, or onfailed without detail.
 */
package com.bytedance.ttgame.module.rn.api;

/**
 * Receives a config or notification value (a string) from the RN service.
 */
public interface IConfigLoadListener {
    void onsuccess(String value);

    void onfailed();
}
