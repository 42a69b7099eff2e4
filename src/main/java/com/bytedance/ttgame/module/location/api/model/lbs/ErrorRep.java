/*
 * A plain holder of an int code and message text, both public.
 */
package com.bytedance.ttgame.module.location.api.model.lbs;

/**
 * Error of a location service request.
 */
public class ErrorRep {
    public int code;
    public String msg;
}
