/*
 * Saves the shared image to the album. When ShareManager asks for local saving, the content's
 * bitmap is used, loaded from the image URL first if needed, and passed to ImageSaveUtils.a along
 * with a callback that shows a toast and dispatches a ShareResult. Otherwise the whole job goes to
 * ImageShareHelper with the IMAGE_SHARE channel.
 */
package app.optional.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ug.sdk.share.api.callback.GetImageCallback;
import com.bytedance.ug.sdk.share.image.utils.ImageSaveUtils;

import app.velsalin.BaseShare;
import app.velsalin.ShareChannel;
import app.velsalin.ShareContent2;
import app.velsalin.ShareManager;
import app.velsalin.ShareResult;
import app.velsalin.ToastUtils;

public class SaveImageShare extends BaseShare {

    public SaveImageShare(Context context) {
        super(context);
    }

    @Override
    public boolean share(ShareContent2 shareContent) {
        if (ShareManager.getInstance().useLocalImageSave()) {
            // On this path shareContent must be non-null, because its getters are called without a
            // check.
            return fetchAndShare(shareContent);
        }
        return ImageShareHelper.getInstance().share(this.mContext, ShareChannel.IMAGE_SHARE, shareContent);
    }

    private boolean fetchAndShare(final ShareContent2 shareContent) {
        if (shareContent.getImage() != null) {
            // With a bitmap already present, the save call's return value is returned directly.
            return saveImage(shareContent);
        }
        if (!TextUtils.isEmpty(shareContent.getImageUrl())) {
            // Loading is asynchronous, so true only means loading began. A failed load ends with
            // no toast and no dispatched result.
            ShareManager.getInstance().loadImage(shareContent.getImageUrl(), new GetImageCallback() {
                @Override
                public void onSuccess(final Bitmap bitmap) {
                    // The save and its toast are posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            shareContent.setImage(bitmap);
                            saveImage(shareContent);
                        }
                    });
                }

                @Override
                public void onFailed() {

                }
            });
        } else {
            // With neither a bitmap nor a URL there is nothing to save, so false is returned.
            return false;
        }
        return true;
    }

    private boolean saveImage(final ShareContent2 shareContent2) {
        // Returns what ImageSaveUtils.a returns; the user-visible outcome arrives through
        // onResult.
        return ImageSaveUtils.a(ShareManager.getInstance().getTopActivity(), shareContent2, new ImageSaveUtils.ImageSaveCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    ToastUtils.showToast(mContext, 8, R.string.share_sdk_had_saved_to_album);
                } else {
                    ToastUtils.showToast(mContext, 9, R.string.share_sdk_image_share_save_failed);
                }
                // Success dispatches 10000 and failure 10002, the same codes MessengerShare uses
                // for success and error.
                ShareResult.dispatch(success ? 10000 : 10002,
                        shareContent2);
            }
        });
    }

    @Override
    public boolean isEnable() {
        return true;
    }
}
