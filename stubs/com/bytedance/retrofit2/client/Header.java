// Stand-in for the maker's Retrofit fork (not served by any registry): an HTTP header.
package com.bytedance.retrofit2.client;

/** One HTTP header line. */
public final class Header {
    private final String name;
    private final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
