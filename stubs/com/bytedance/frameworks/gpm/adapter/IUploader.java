// Stand-in for the maker's game performance monitor library (not served by any registry).
package com.bytedance.frameworks.gpm.adapter;

/** Receives each performance report: an event name and its JSON text. */
public interface IUploader {
    void upload(String eventName, String message);
}
