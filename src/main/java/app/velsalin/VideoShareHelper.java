/*
 * Downloads the share video into a share folder of the app cache through the host's download
 * config. The listener's outcome becomes one VideoShareCallback result: the local file path on
 * success, or failure on error or cancel.
 */
package app.velsalin;

import com.bytedance.ug.sdk.share.api.callback.OnDownloadListener;
import com.bytedance.ug.sdk.share.api.depend.IShareDownloadConfig;
import com.bytedance.ug.sdk.share.impl.callback.VideoShareCallback;

import java.io.File;

/**
 * 把分享视频下载到应用缓存目录（经宿主的下载配置）
 */
public class VideoShareHelper {

    public void loadShareVideo(ShareContent2 content, final VideoShareCallback callback) {
        IShareDownloadConfig downloadConfig = ShareManager.getInstance().getDownloadConfig();
        // Without a download config or an application, nothing is downloaded and failure is
        // reported at once.
        if (downloadConfig == null || ShareManager.getInstance().getApplication() == null) {
            callback.onShareFailed();
            return;
        }
        final File dir = new File(ShareManager.getInstance().getApplication().getCacheDir(), "share");
        // The millisecond timestamp gives each download its own file name.
        final String name = "share_video_" + System.currentTimeMillis() + ".mp4";
        dir.mkdirs();
        downloadConfig.onDownloadFile(content, name, dir.getAbsolutePath(), content.getVideoUrl(), new OnDownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccessed() {
                // The path is rebuilt from the same folder and name that were handed to the
                // downloader.
                callback.onShareSuccess(new File(dir, name).getAbsolutePath());
            }

            @Override
            public void onFailed(Throwable e) {
                callback.onShareFailed();
            }

            @Override
            public void onCanceled() {
                callback.onShareFailed();
            }
        });
    }
}
