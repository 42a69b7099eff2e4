/*
 * Forwards the game-side image-fetch callback to a share SDK GetImageCallback: the bitmap on
 * success, or a bare failure signal, each dropped when the wrapped callback is null.
 */
package app.optional.share;

import android.graphics.Bitmap;

import com.bytedance.ttgame.module.share.api.callback.TTGetImageCallback;
import com.bytedance.ug.sdk.share.api.callback.GetImageCallback;

public class GetImageCallbackAdapter implements TTGetImageCallback {

    private GetImageCallback callback;

    public GetImageCallbackAdapter(GetImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (callback != null) {
            callback.onSuccess(bitmap);
        }
    }

    @Override
    public void onFailed() {
        if (callback != null) {
            callback.onFailed();
        }
    }
}
