/*
 * Supplies the bitmap for an image share. A bitmap already on the content goes straight to the
 * callback, synchronously. Otherwise the image URL is loaded through ShareManager, and its success
 * or failure is forwarded to the same callback.
 */
package app.velsalin;

import android.graphics.Bitmap;

import com.bytedance.ug.sdk.share.api.callback.GetImageCallback;
import com.bytedance.ug.sdk.share.impl.callback.ImageShareBitmapCallback;

/**
 * 取分享图片的位图：内容自带的位图，否则按图片地址加载
 */
public class ImageShareHelper {

    public void loadShareBitmap(ShareContent2 content, final ImageShareBitmapCallback callback) {
        if (content.getBitmap() != null) {
            callback.onShareSuccess(content.getBitmap());
            return;
        }
        ShareManager.getInstance().loadImage(content.getImageUrl(), new GetImageCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                callback.onShareSuccess(bitmap);
            }

            @Override
            public void onFailed() {
                callback.onShareFailed();
            }
        });
    }
}
