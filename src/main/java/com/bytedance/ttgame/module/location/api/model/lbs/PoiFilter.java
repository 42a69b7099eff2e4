/*
 * Immutable, since all three strings are final and set once by the constructor; op names how the
 * property at key compares to value.
 */
package com.bytedance.ttgame.module.location.api.model.lbs;

/**
 * A condition on a POI property for nearby queries: key, value and comparison operator.
 */
public class PoiFilter {
    private final String key;
    private final String value;
    private final String op;

    public PoiFilter(String key, String value, String op) {
        this.key = key;
        this.value = value;
        this.op = op;
    }
}
