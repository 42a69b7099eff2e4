/*
 * HTTP access the host app gives the share SDK: GET and POST return a String or throw, and
 * checkResponseException maps a Throwable to an int.
 */
package com.bytedance.ttgame.module.share.api.depend;

import org.json.JSONObject;

/**
 * The share server's host and the HTTP calls to it.
 */
public interface ITTShareNetworkConfig {
    String getHost();

    String executeGet(int flag, String url) throws Exception;

    String executePost(int flag, String url, JSONObject jsonObject) throws Exception;

    int checkResponseException(Throwable throwable);
}
