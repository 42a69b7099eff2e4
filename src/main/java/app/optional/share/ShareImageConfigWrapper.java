/*
 * Adapts an ITTShareImageConfig to IShareImageConfig, forwarding each image request with the kit's
 * GetImageCallback wrapped in a GetImageCallbackAdapter.
 */
package app.optional.share;

import com.bytedance.ttgame.module.share.api.depend.ITTShareImageConfig;
import com.bytedance.ug.sdk.share.api.callback.GetImageCallback;
import com.bytedance.ug.sdk.share.api.depend.IShareImageConfig;

public class ShareImageConfigWrapper implements IShareImageConfig {
    private ITTShareImageConfig imageConfig;

    public ShareImageConfigWrapper(ITTShareImageConfig imageConfig){
        this.imageConfig = imageConfig;
    }

    @Override
    public void getImageBitmap(String url, GetImageCallback imageCallback) {
        // Without a delegate the request is dropped, and the callback is never called.
        if (imageConfig != null) {
            imageConfig.getImageBitmap(url, new GetImageCallbackAdapter(imageCallback));
        }
    }
}
