/*
 * Carries the PanelConfig that ImageShareAction expects in a content item's extra data.
 */
package app.optional.share;

import app.velsalin.PanelConfig;

public class LongImageData {

    private PanelConfig data;

    public PanelConfig getData() {
        return data;
    }
}
