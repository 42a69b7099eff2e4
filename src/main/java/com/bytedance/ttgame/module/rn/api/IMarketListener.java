/*
 * Has only a success method with the url; it declares no failure case.
 */
package com.bytedance.ttgame.module.rn.api;

/**
 * Receives a url looked up by the RN service.
 */
public interface IMarketListener {
    void onMarketListGet(String url);
}
