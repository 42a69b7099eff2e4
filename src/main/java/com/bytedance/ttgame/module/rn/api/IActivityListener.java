/*
 * Each entry is a string map; it shares its method name with IMarketListener but takes a list.
 */
package com.bytedance.ttgame.module.rn.api;

import java.util.List;
import java.util.Map;

/**
 * Receives a list of entries from the RN service.
 */
public interface IActivityListener {
    void onMarketListGet(List<Map<String, String>> list);
}
