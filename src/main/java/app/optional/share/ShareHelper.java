/*
 * A single process-wide instance that prepares image content and opens a share dialog for it.
 * share checks its arguments and calls loadImageAndShare. That either downloads the image URL
 * through ShareManager, stores the bitmap on the content and shows the dialog on the main thread,
 * or shows the dialog at once when a bitmap is already set. showShareDialog takes the dialog
 * carried by the content or asks ShareManager for one, then wraps it in a ShareImageDialog.
 */
package app.optional.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.GetImageCallback;
import com.bytedance.ug.sdk.share.api.ui.IImageTokenDialog;

import app.velsalin.ShareChannel;
import app.velsalin.ShareContent2;
import app.velsalin.ShareLoadingUtil;
import app.velsalin.ShareManager;

import java.lang.ref.WeakReference;

public class ShareHelper {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ShareHelper instance;

    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false for a null channel or content; otherwise returns whatever loadImageAndShare
     * decides.
     */
    public boolean share(Context context, ShareChannel channel, ShareContent2 content) {
        if (content == null || channel == null) {
            return false;
        }
        return loadImageAndShare(content);
    }

    /**
     * True means a download was started or a dialog was opened, not that sharing finished. False
     * means there is no current activity, or the content has neither an image URL nor a bitmap. An
     * image URL takes priority over a bitmap already set.
     */
    private boolean loadImageAndShare(final ShareContent2 content) {
        final Activity activity = ShareManager.getInstance().getCurrentActivity();
        if (activity == null) {
            return false;
        }
        if (!TextUtils.isEmpty(content.getImageUrl())) {
            final String imageUrl = content.getImageUrl();
            ShareLoadingUtil.start(content);
            // Held weakly so a slow download does not keep the activity alive; if the activity is
            // gone when the image arrives, no dialog is shown.
            final WeakReference<Activity> activityRef = new WeakReference<>(activity);
            ShareManager.getInstance().fetchImage(imageUrl, new GetImageCallback() {
                @Override
                public void onSuccess(final Bitmap bitmap) {
                    ShareLoadingUtil.stop();
                    // The dialog work is posted to the main looper because UI must run there,
                    // whichever thread delivers the callback.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap == null || bitmap.isRecycled()) {
                                return;
                            }
                            Activity activity = activityRef.get();
                            if (activity == null) {
                                return;
                            }
                            if (content != null) {
                                content.setBitmap(bitmap);
                                showShareDialog(activity, content);
                            }
                        }
                    });
                }

                @Override
                public void onFailed() {
                    // On failure only the loading indicator stops; no dialog appears, and the
                    // caller has already received true.
                    ShareLoadingUtil.stop();
                }
            });
            return true;
        }
        if (content.getBitmap() != null) {
            showShareDialog(activity, content);
            return true;
        }
        return false;
    }

    private void showShareDialog(Activity activity, final ShareContent2 content) {
        if (activity == null) {
            return;
        }
        if (content == null || content.getBitmap() == null) {
            return;
        }
        // A dialog supplied with the content is used first; otherwise ShareManager creates one,
        // and if that also yields null nothing is shown.
        IImageTokenDialog imageTokenDialog = content.getImageTokenDialog();
        if (imageTokenDialog == null) {
            imageTokenDialog = ShareManager.getInstance().createImageTokenDialog(activity);
            if (imageTokenDialog == null) {
                return;
            }
        }

        ShareImageDialog shareImageDialog = new ShareImageDialog(activity, content, imageTokenDialog);
        shareImageDialog.show();
    }
}
