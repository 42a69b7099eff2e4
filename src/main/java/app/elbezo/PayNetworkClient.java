/*
 * Implementations supply get and post, and the request overloads choose between them by whether
 * form parameters are given. This lets a caller use one method name whether or not it has
 * parameters.
 */
package app.elbezo;

import java.util.Map;

/**
 * The network the pay core sends its requests through (the app's client is
 * com.bytedance.ttgame.module.pay.PayHttpClient). {@link PipoRequestConfig} sends through the
 * request forms: a URL with its query is a GET, a URL with form parameters a POST.
 */
public interface PayNetworkClient {
    void get(String url, HttpCallback callback);

    void post(String url, Map<String, String> params, HttpCallback callback);

    default void request(String url, HttpCallback callback) {
        get(url, callback);
    }

    default void request(String url, Map<String, String> params, HttpCallback callback) {
        post(url, params, callback);
    }
}
