/*
 * Performs a blocking HTTP GET and returns the response body as text. Sync asks getURL to build
 * the address from a scheme, an authority, a path and a JSON object string whose entries become
 * query parameters. It then opens the connection and reads the body line by line. Errors are
 * logged through GPMMonitor and not thrown, so any failure gives the caller an empty string.
 */
package com.bytedance.frameworks.gpm;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONObject;

public class HttpRequest {

    /**
     * readLine drops line terminators and they are not added back, so a body of "a\nb" comes back
     * as "ab". Any code other than 200, including other 2xx codes, yields an empty string, and the
     * call can block for up to 20 seconds on connect and again on read.
     */
    public static String Sync(String scheme, String authority, String path, String params) {
        StringBuilder result = new StringBuilder();
        try {
            URL url = new URL(getURL(scheme, authority, path, params));

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("GET");
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.connect();

            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    result.append(line);
                }
                bufferedReader.close();
            } else {
                GPMMonitor.loge(url.toString() + " response error:" + responseCode);
            }

        } catch (Throwable throwable) {
            GPMMonitor.loge("http connect error:" + throwable.toString());
        }

        return result.toString();
    }

    private static String getURL(String scheme, String authority, String path, String params) {
        Uri.Builder uriBuilder = new Uri.Builder();
        try {
            // The JSON is parsed before the scheme is set, so an invalid params string leaves the
            // builder with no scheme, authority or path.
            JSONObject paramJson = new JSONObject(params);

            uriBuilder.scheme(scheme)
                    .authority(authority)
                    .path(path);

            Iterator iterator = paramJson.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // Each value is turned into a string, so {"id":7,"ok":true} becomes ?id=7&ok=true,
                // and the builder percent-encodes keys and values.
                uriBuilder.appendQueryParameter(key, paramJson.get(key).toString());
            }

        } catch (Throwable throwable) {
            GPMMonitor.loge("http url error:" + throwable.toString());
        }
        return uriBuilder.build().toString();
    }

}
