/*
 * Three private fields with no constructor or accessors; count defaults to 0 until it is set.
 */
package com.bytedance.ttgame.module.rn.api.model;

/**
 * An activity notification (activity id, notify type, unread count); passed to the game as JSON.
 */
public class NotifyData {
    private String id;
    private String type;
    private int count;
}
