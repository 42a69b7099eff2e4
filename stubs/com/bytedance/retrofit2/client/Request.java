// Stand-in for the maker's Retrofit fork (not served by any registry): an HTTP request.
package com.bytedance.retrofit2.client;

import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An HTTP request as interceptors and the Client see it. */
public final class Request {
    private final String method;
    private final String url;
    private final List<Header> headers;
    private final TypedOutput body;
    private final boolean addCommonParam;

    public Request(String method, String url, List<Header> headers, TypedOutput body, boolean addCommonParam) {
        this.method = method;
        this.url = url;
        this.headers = Collections.unmodifiableList(new ArrayList<>(headers));
        this.body = body;
        this.addCommonParam = addCommonParam;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public TypedOutput getBody() {
        return body;
    }

    /** True when the common parameters are to be appended to the URL before sending. */
    public boolean isAddCommonParam() {
        return addCommonParam;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    /** A copy of a request with some parts replaced. */
    public static final class Builder {
        private final Request from;
        private List<Header> headers;

        Builder(Request from) {
            this.from = from;
            this.headers = from.headers;
        }

        public Builder headers(List<Header> headers) {
            this.headers = headers;
            return this;
        }

        public Request build() {
            return new Request(from.method, from.url, headers, from.body, from.addCommonParam);
        }
    }
}
