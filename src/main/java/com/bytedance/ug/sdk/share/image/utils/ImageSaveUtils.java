/*
 * Saves a share bitmap as a JPEG in the directory from BitmapLoader and then asks the media
 * scanner to index the file. Before saving, the bitmap and the token content may be passed to
 * BitmapHashEncoder.encode, depending on the per-channel token switch, with the result and
 * duration reported. saveImageWithPermission wraps saveImage in a permission request and reports
 * through ImageSaveCallback. After a successful save, the absolute path is written back onto the
 * share content and the file name is put into ImagePathStore.
 */
package com.bytedance.ug.sdk.share.image.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.bytedance.ug.sdk.share.api.callback.RequestPermissionsCallback;

import app.optional.share.BitmapHashEncoder;
import app.velsalin.BitmapLoader;
import app.velsalin.ExposedShareReporter;
import app.velsalin.ImagePathStore;
import app.velsalin.ImageSaveMonitor;
import app.velsalin.PermissionHelper;
import app.velsalin.ShareChannel;
import app.velsalin.ShareContent2;
import app.velsalin.ShareManager;

import java.io.File;

/**
 * 分享图片保存工具类。
 *
 */
public class ImageSaveUtils {

    /**
     * Gets true only when permission was granted and saveImage returned true; every other path,
     * including bad input, gets false.
     */
    public interface ImageSaveCallback {
        void onResult(boolean saveResult);
    }

    /**
     * Returns false for null content or a null image, otherwise the result of
     * BitmapLoader.saveBitmap; the encode result from saveBitmapAndTrack has no effect on it.
     */
    public static boolean saveImage(final Context context, final ShareContent2 shareContent) {

        if (shareContent == null || shareContent.getImage() == null) {
            return false;
        }

        Bitmap bitmap = shareContent.getImage();

        saveBitmapAndTrack(shareContent, bitmap);
        //无论result怎么样，都存到相册

        String fileName = "share_image_" + System.currentTimeMillis() + ".jpeg";
        // The name holds the current time in milliseconds, as in share_image_<millis>.jpeg, so
        // saves made in different milliseconds get different names.
        String fileDir = BitmapLoader.getImageSaveDir();
        boolean saveResult = BitmapLoader.saveBitmap(bitmap, fileDir, fileName);

        if (saveResult) {
            // This path must join the same directory and name that saveBitmap wrote to, because
            // the scanner, ImagePathStore and the share content all use it.
            String fileAbsFilePath = fileDir + File.separator + fileName;
            //通知有图片更新
            BitmapLoader.notifyImageSaved(context, fileAbsFilePath, true);
            //通知相册有图片更新
            MediaScannerConnection.scanFile(
                    context,
                    new String[]{fileAbsFilePath},
                    new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(".jpeg")},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String s, Uri uri) {
                        }
                    }
            );
            ImagePathStore.getInstance().putImageFileName(fileName, false);
            //更新share_params内缓存的图片路径
            shareContent.setImagePath(fileAbsFilePath);
            return true;
        }
        return false;
    }

    /**
     * shareContent must be non-null, since it is read before the try block. Token share info wins
     * over token info, and imagePath, despite its name, holds token content; if neither is present
     * it stays empty and nothing is encoded. Any Throwable is swallowed, so a failure in reporting
     * after a successful encode still returns true.
     */
    public static boolean saveBitmapAndTrack(ShareContent2 shareContent, Bitmap bitmap) {
        boolean result = false;
        String imagePath = "";
        if (shareContent.getTokenShareInfo() != null) {
            imagePath = shareContent.getTokenShareInfo().getTokenContent();
        } else if (shareContent.getTokenInfo() != null) {
            imagePath = shareContent.getTokenInfo().getTokenContent();
        }
        try {
            if (isImageSaveEnabled(shareContent) && !TextUtils.isEmpty(imagePath)) {
                // Only the encode call is timed; the elapsed milliseconds go to ImageSaveMonitor
                // together with the result.
                long startMs = System.currentTimeMillis();
                result = BitmapHashEncoder.encode(bitmap, imagePath);
                ExposedShareReporter.reportEncodeResult(shareContent, result, imagePath);
                ImageSaveMonitor.reportEncodeDuration(result, System.currentTimeMillis() - startMs);
            }
        } catch (Throwable th) {
        }
        return  result;
    }

    /**
     * LONG_IMAGE is checked against the long-image token switch; every other channel uses the
     * image token switch.
     */
    private static boolean isImageSaveEnabled(ShareContent2 shareContent) {
        return shareContent.getShareChannel() == ShareChannel.LONG_IMAGE ? ShareManager.getInstance().isLongImageTokenEnabled() : ShareManager.getInstance().isImageTokenEnabled();
    }

    /**
     * With null input the callback gets false and the method returns false at once. Otherwise true
     * only means the request was started, and the save outcome comes later through the callback.
     */
    public static boolean saveImageWithPermission(final Activity activity, final ShareContent2 shareContent, final ImageSaveCallback callback) {

        if (activity == null || shareContent == null || shareContent.getImage() == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return false;
        }

        PermissionHelper.requestPermissions(
                activity,
                shareContent,
                new RequestPermissionsCallback() {
                    @Override
                    public void onGranted() {
                        // The save runs on whatever thread PermissionHelper uses to deliver
                        // onGranted.
                        boolean saveResult = saveImage(activity, shareContent);
                        if (callback != null) {
                            callback.onResult(saveResult);
                        }
                    }

                    @Override
                    public void onDenied(String deniedPermission) {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                }
        );


        return true;
    }
}
