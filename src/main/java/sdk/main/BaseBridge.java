/*
 * Base for the title bridge. A page's setTitle call is passed to the title callback set on this
 * object, if there is one.
 */
package sdk.main;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;

import bridge.wrapper_jsbridge.WebBridgeContext;

/**
 * The page's "setTitle" bridge call; the title goes to the screen's title callback. Subclasses
 * such as TitleBridge may answer it otherwise.
 */
public abstract class BaseBridge {

    protected BrowserCallback browserRef;
    protected ITitleCallback titleCallback;

    public void setTitleCallback(ITitleCallback titleCallback) {
        this.titleCallback = titleCallback;
    }

    /**
     * Registered as the asynchronous, protected-privilege bridge method setTitle; title comes from
     * the call's "title" parameter.
     */
    @BridgeMethod(value = "setTitle", privilege = "protected", sync = "ASYNC")
    public void setTitle(@BridgeContext WebBridgeContext context, @BridgeParam("title") String title) {
        // Without a callback the title is dropped, and nothing is sent back through the context in
        // either case.
        if (titleCallback != null) {
            titleCallback.onTitleChanged(title);
        }
    }
}
