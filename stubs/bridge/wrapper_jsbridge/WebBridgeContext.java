// Stand-in for the maker's JS bridge library (not served by any registry): a bridge call's context.
package bridge.wrapper_jsbridge;

import android.app.Activity;

import sdk.wrapper_jsbridge.BridgeResult;

/** Context of one bridge call from a web page; answers the call. */
public interface WebBridgeContext {
    void respond(BridgeResult result);

    /** The activity the calling page shows in, or null. */
    Activity getActivity();
}
