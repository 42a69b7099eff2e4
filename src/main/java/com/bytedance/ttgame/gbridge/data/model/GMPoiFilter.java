/*
 * Three strings exposed only through getters; nothing in the class assigns them, so each is null
 * unless it is set from outside.
 */
package com.bytedance.ttgame.gbridge.data.model;

/**
 * A POI filter as the game sends it (JSON keys key, value, op).
 */
public class GMPoiFilter {
    private String key;
    private String value;
    private String op;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getOp() {
        return op;
    }
}
