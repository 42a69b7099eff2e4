/*
 * Passes activity results from a Facebook share back into the Facebook SDK, through the
 * CallbackManager kept by the FacebookCallbackManager singleton.
 */
package app.optional.share;

import android.content.Intent;

import com.bytedance.ug.sdk.share.impl.share.api.IShareHandler;
import com.facebook.CallbackManager;

public class FacebookShareHandler implements IShareHandler {

    @Override
    public void handleShareResult(int requestCode, int resultCode, Intent data) {
        CallbackManager callbackManager = FacebookCallbackManager.getInstance().getCallbackManager();
        // If no manager is registered, the result is dropped silently.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
