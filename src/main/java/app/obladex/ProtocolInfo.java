/*
 * A serializable holder of a protocol page's title and address, so it can travel in intents or
 * bundles.
 */
package app.obladex;

import java.io.Serializable;

/**
 * A protocol page shown before login: title and address.
 */
public class ProtocolInfo implements Serializable {
    public String protocolTitle;
    public String protocolUrl;
}
