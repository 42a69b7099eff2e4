// Stand-in for the Adjust SDK (attribution; not served by any registry here): told when the
// attribution (and with it the adid) changes.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
