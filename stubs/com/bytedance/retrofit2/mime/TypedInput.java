// Stand-in for the maker's Retrofit fork (not served by any registry): a response body.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.InputStream;

/** Bytes received. */
public interface TypedInput {
    InputStream in() throws IOException;
}
