// Stand-in for the maker's crash reporting library (Npth; not served by any registry): report header.
package com.bytedance.crash;

import java.util.Map;

/** The app's parameters that head every crash report (app, device and install ids, ...). */
public interface ICommonParams {
    Map<String, Object> getCommonParams();
}
