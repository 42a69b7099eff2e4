// Stand-in for the maker's Retrofit fork (not served by any registry): a request body.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.OutputStream;

/** Bytes to send, with their MIME type. */
public interface TypedOutput {
    String mimeType();

    void writeTo(OutputStream out) throws IOException;
}
