/*
 * Single-method callback that gets a deep link's data as a map of string keys to string values.
 */
package com.bytedance.ttgame.module.appsflyer.api;

import java.util.Map;

/**
 * Receives the data of an AppsFlyer deep link.
 */
public interface AppsFlyerDeepLinkCallback {
    void onAppsFlyerDeepLinking(Map<String, String> map);
}
