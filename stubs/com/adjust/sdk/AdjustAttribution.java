// Stand-in for the Adjust SDK (attribution; not served by any registry here): the attribution of
// this install.
package com.adjust.sdk;

public class AdjustAttribution {
    /**
     * Only adid here; Adjust's attribution also has tracker, network and campaign fields.
     */
    public String adid;
}
