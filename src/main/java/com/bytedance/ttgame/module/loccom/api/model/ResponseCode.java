package com.bytedance.ttgame.module.loccom.api.model;

/**
 * Result codes of the location API.
 */
public class ResponseCode {
    /** The lookup failed before or without a server answer. */
    public static final int ERROR = -1;
}
