/*
 * Keeps its own copy of a URL list and walks it in order, passing each request to a callback and
 * moving to the next URL when the callback reports the current one used up. The index and cached
 * URL are shared state behind synchronized methods; reset goes back to the first entry.
 */
package app.welderix;

import android.text.TextUtils;
import android.util.Pair;

import app.wrapper_utility.StringUtils;
import app.wrapper_utility.WsLogger;

import java.util.ArrayList;
import java.util.List;

class UrlPool {

    private final List<String> urls;

    private UrlCallback callback;

    private int index;

    private String currentUrl;

    UrlPool(final List<String> urls, final UrlCallback back) {
        this.index = 0;
        this.urls = new ArrayList<>();
        if (urls != null) {
            this.urls.addAll(urls);
        }

        WsLogger.debug("WsChannelSdk_ok", "urls : " + this.urls);

        // Must be set before reset runs, since reset calls close on it.
        this.callback = back;
        reset();
    }

    synchronized Pair<String, Long> selectUrl(final WsRequest request) {
        String thisUrl = getCurrentUrl();
        long retryTime = callback.send(request);
        // -1 means the current url is exhausted: move on to the next one
        if (retryTime == -1) {
            callback.close();
            thisUrl = advance();
            // When the list runs out the URL is empty and -1 is returned as is; with two URLs, two
            // exhausting sends give the second URL, then an empty one.
            if (!TextUtils.isEmpty(thisUrl)) {
                retryTime = callback.retryDelay();
            }
        }

        return new Pair<>(thisUrl, retryTime);
    }

    private synchronized String advance() {
        // The index keeps growing past the end, so later calls return empty until reset.
        index++;
        if (urls.size() > index) {
            currentUrl = urls.get(index);
            return currentUrl;
        }
        return "";
    }

    synchronized void reset() {
        callback.close();
        this.currentUrl = null;
        this.index = 0;
    }

    public synchronized String getCurrentUrl() {
        if (StringUtils.isEmpty(this.currentUrl) && urls.size() > this.index) {
            this.currentUrl = urls.get(this.index);
        }
        return this.currentUrl;
    }
}
