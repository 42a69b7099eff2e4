/*
 * A blocking GET, a form POST of name-value pairs and a raw-byte POST, each returning the body as
 * a string; only the form POST declares no checked exception.
 */
package com.bytedance.ttgame.main.internal.net;

import android.util.Pair;

import java.util.List;
import java.util.Map;

/**
 * Synchronous HTTP client for the event-log library; each call returns the response body.
 */
public interface INetworkClient {
    String get(String url, Map<String, String> headers) throws Exception;

    String post(String url, List<Pair<String, String>> params, Map<String, String> headers);

    String post(String url, byte[] body, Map<String, String> headers) throws Exception;
}
