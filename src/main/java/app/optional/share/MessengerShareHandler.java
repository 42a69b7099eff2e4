/*
 * Passes activity results from a share to the CallbackManager kept in CallbackManagerHolder, so
 * Facebook SDK callbacks can finish.
 */
package app.optional.share;

import android.content.Intent;

import com.bytedance.ug.sdk.share.impl.share.api.IShareHandler;
import com.facebook.CallbackManager;

public class MessengerShareHandler implements IShareHandler {
    @Override
    public void handleShareResult(int requestCode, int resultCode, Intent data) {
        CallbackManager callbackManager = CallbackManagerHolder.getInstance().getCallbackManager();
        // When the holder has no manager, the result is dropped.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
