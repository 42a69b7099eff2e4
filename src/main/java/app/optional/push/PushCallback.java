package app.optional.push;

import androidx.annotation.MainThread;

/**
 * Reports, on the main thread, either a finished init or an error code with a message.
 */
public interface PushCallback {
    @MainThread
    void onInit();
    
    @MainThread
    void onError(int errorCode, String errorMessage);
}
