/*
 * Scene data callback: a list of string maps on success, no arguments on failure.
 */
package com.bytedance.ttgame.module.rn.api;

import java.util.List;
import java.util.Map;

/**
 * Receives the data of a scene from the RN service.
 */
public interface ScenseDataListener {
    void onSuccess(List<Map<String, String>> list);

    void onFailed();
}
