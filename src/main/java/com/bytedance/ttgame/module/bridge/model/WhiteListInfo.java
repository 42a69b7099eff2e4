/*
 * Response body of the bridge whitelist request: a code, a message, and data whose list is read
 * from the JSON key white_list.
 */
package com.bytedance.ttgame.module.bridge.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's answer with the JS bridge domain whitelist.
 */
public class WhiteListInfo {
    public int code;
    public String message;
    public Data data;

    /** The whitelist entries (hosts, or host patterns). */
    public static class Data {
        @SerializedName("white_list")
        public List<String> whiteList;
    }
}
