/*
 * Immutable pair of an integer value and a name, used in a server's tags list; both are set once
 * in the constructor.
 */
package com.bytedance.ttgame.module.gameinfo.api;

/**
 * A named tag value on a server.
 */
public class ServerTag {
    private final int value;
    private final String name;

    public ServerTag(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
