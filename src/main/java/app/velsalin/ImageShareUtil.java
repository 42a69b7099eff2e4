/*
 * Turns a share image into a local file path. process loads the image through ShareManager, then
 * saveToFile writes the bitmap as a PNG in a share folder under the app cache. The saved path, or
 * a failure, goes to the callback. isLocalFile lets callers skip loading when a string already
 * names an existing local file.
 */
package app.velsalin;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.GetImageCallback;
import com.bytedance.ug.sdk.share.impl.callback.ImageShareCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 分享图片落地为本地文件：网络图片先加载，位图写入应用缓存目录
 */
public class ImageShareUtil {

    public boolean isLocalFile(String path) {
        return !TextUtils.isEmpty(path) && !UrlUtils.isNetworkUrl(path) && new File(path.startsWith("file://") ? path.substring(7) : path).exists();
    }

    /** Loads the content's image (its path, else its URL) and saves it to a file. */
    public void process(ShareContent2 content, final ImageShareCallback callback, boolean isLongImage) {
        String url = TextUtils.isEmpty(content.getImagePath()) ? content.getImageUrl() : content.getImagePath();
        ShareManager.getInstance().loadImage(url, new GetImageCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                String path = saveToFile(bitmap);
                if (path != null) {
                    callback.onShareSuccess(path);
                } else {
                    callback.onShareFailed();
                }
            }

            @Override
            public void onFailed() {
                callback.onShareFailed();
            }
        });
    }

    /** The path of the saved image, null when it could not be written. */
    public String saveToFile(Bitmap bitmap) {
        if (bitmap == null || ShareManager.getInstance().getApplication() == null) {
            return null;
        }
        File dir = new File(ShareManager.getInstance().getApplication().getCacheDir(), "share");
        // The name comes from the current time in milliseconds, so separate saves normally land in
        // separate files.
        File file = new File(dir, "share_image_" + System.currentTimeMillis() + ".png");
        // The folder is created on first use. If it is missing and cannot be created, null is
        // returned before any write.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            ShareLogger.e(e.toString());
            return null;
        }
    }
}
