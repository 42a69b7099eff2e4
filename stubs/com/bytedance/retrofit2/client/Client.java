// Stand-in for the maker's Retrofit fork (not served by any registry): the HTTP transport.
package com.bytedance.retrofit2.client;

import java.io.IOException;

/** Sends one request over the network and returns the response. */
public interface Client {
    Response execute(Request request) throws IOException;

    /** Makes the Client for a call. */
    interface Provider {
        Client get();
    }
}
