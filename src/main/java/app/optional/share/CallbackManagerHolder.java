/*
 * Keeps one Facebook CallbackManager for the whole process. MessengerShare stores its manager here
 * when it is constructed and clears it after it delivers a share result.
 */
package app.optional.share;

import com.facebook.CallbackManager;

public class CallbackManagerHolder {
    private CallbackManager callbackManager;

    private CallbackManagerHolder() {
    }

    /**
     * The nested holder class is loaded on the first call, so the single instance is created
     * lazily and JVM class initialization guards its creation.
     */
    public static CallbackManagerHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setCallbackManager(CallbackManager manager) {
        this.callbackManager = manager;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public void clear() {
        callbackManager = null;
    }

    static class SingletonHolder {
        private static CallbackManagerHolder INSTANCE = new CallbackManagerHolder();
    }
}
