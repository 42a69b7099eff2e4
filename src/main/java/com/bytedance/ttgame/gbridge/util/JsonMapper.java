package com.bytedance.ttgame.gbridge.util;

import com.bytedance.ttgame.gbridge.module.BaseModule;

/**
 * Turns a result object into the JSON string that the bridge nests in its messages.
 */
public class JsonMapper {

    private JsonMapper() {
    }

    public static String toJson(Object object) {
        return BaseModule.toJson(object);
    }
}
