// Stand-in for the maker's crash reporting library (Npth; not served by any registry): custom params.
package com.bytedance.crash;

import java.util.Map;

/** Supplies custom parameters, read when a crash of the given kind is reported. */
public interface AttachUserData {
    Map<String, String> getUserData(CrashType type);
}
