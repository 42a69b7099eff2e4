/*
 * Static JSON helpers for the pay monitors that forward to CreateOrderMonitor, so both share one
 * implementation.
 */
package com.bytedance.ttgame.channel.pay.monitor;

import org.json.JSONObject;

/**
 * Base of the pay monitors: the JSON helpers they share, which live in CreateOrderMonitor.
 */
public abstract class BaseMonitor {
    /**
     * Each overload forwards to the CreateOrderMonitor overload of the same value type.
     */
    public static void add(JSONObject object, String name, long value) {
        CreateOrderMonitor.add(object, name, value);
    }

    public static void add(JSONObject object, String name, String value) {
        CreateOrderMonitor.add(object, name, value);
    }

    public static JSONObject generateFinalExtra(JSONObject jsonObjExtraDetail) {
        return CreateOrderMonitor.generateFinalExtra(jsonObjExtraDetail);
    }
}
