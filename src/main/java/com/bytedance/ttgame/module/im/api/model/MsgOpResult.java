/*
 * A plain holder in which uuid matches the IMMessage uuid and status is a send-state code.
 */
package com.bytedance.ttgame.module.im.api.model;

/**
 * The result of sending a message: code (0 = ok), the message uuid, the send status and text.
 */
public class MsgOpResult {
    public int code;
    public String uuid;
    public int status;
    public String extraInfo;
}
