/*
 * Holds one Facebook CallbackManager for the whole process: each FacebookShareAction constructor
 * stores its new manager here, overwriting any earlier one, and handleResult sets it back to null
 * after a share ends.
 */
package app.optional.share;

import com.facebook.CallbackManager;

public class FacebookCallbackManager {
    private CallbackManager callbackManager;


    private FacebookCallbackManager() {}

    private static class InstanceHolder {
        private static FacebookCallbackManager instance = new FacebookCallbackManager();
    }

    public static FacebookCallbackManager getInstance() {
        return InstanceHolder.instance;
    }

    public void setCallbackManager(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public void clearCallbackManager() {
        callbackManager = null;
    }
}
