/*
 * Scans the newest gallery images for a share token, either a hidden mark decoded from the bitmap
 * or a QR code, and acts on the first image that yields one. recognizeRecentImage runs the scan,
 * then posts showTokenText to the main looper for a hidden mark, or calls fetchTokenInfo for a QR
 * token, which requests account info and shows a token dialog unless the host handles it.
 * Per-image results go to ImagePathStore so later scans can skip images already decided. The busy
 * flag and the ShareStateManager processing flag mark a result being handled and are cleared when
 * it finishes or fails.
 */
package app.optional.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.ui.IRecognizeTokenDialog;
import com.bytedance.ug.sdk.share.impl.network.request.FetchTokenInfoThread;
import com.google.gson.GsonBuilder;

import app.velsalin.AccountInfo;
import app.velsalin.BitmapLoader;
import app.velsalin.ExposedShareReporter;
import app.velsalin.ImagePathStore;
import app.velsalin.ImageSaveMonitor;
import app.velsalin.ShareContextHolder;
import app.velsalin.ShareLogger;
import app.velsalin.ShareManager;
import app.velsalin.ShareStateManager;
import app.velsalin.TokenDialogPresenter;
import app.velsalin.TokenImageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HiddenMarkRecognizer {

    /**
     * While true, recognizeRecentImage returns at once; volatile so a write from the fetch
     * callback is seen by later calls on other threads.
     */
    private volatile boolean busy;

    /**
     * Captured once from ShareContextHolder when the singleton is built, and used for the
     * MediaStore query.
     */
    private final Context context;

    private HiddenMarkRecognizer() {
        context = ShareContextHolder.getInstance().getContext();
    }

    /**
     * Holder idiom: the instance is created when InstanceHolder is first loaded, which the JVM
     * does once and thread-safely.
     */
    public static HiddenMarkRecognizer getInstance() {
        return HiddenMarkRecognizer.InstanceHolder.instance;
    }

    /**
     * The gallery scan runs synchronously on the caller's thread before anything is dispatched;
     * nothing happens when busy is set, when the scan returns null, or when the token info has an
     * empty path.
     */
    public void recognizeRecentImage() {
        // 识别流程正在执行时不重复识别
        if (busy) {
            return;
        }
        // 读取图库权限，读取最近图片
        TokenImageInfo tokenInfo = scanRecentImages();
        // 当tokenInfo不为空，且path不为空，才表示读取图片成功
        if (tokenInfo != null && !TextUtils.isEmpty(tokenInfo.getPath())) {
            // 图片中隐藏码不为空，优先采用隐藏码，否则采用二维码
            if (!TextUtils.isEmpty(tokenInfo.getHiddenText())) {
                // tokenInfo 会提供隐藏码或二维码
                Handler handler = new Handler(Looper.getMainLooper());
                // showTokenText posts its own work to the main looper again, so the text is
                // displayed on a later main-loop turn.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showTokenText(tokenInfo);
                    }
                });
            } else if (!TextUtils.isEmpty(tokenInfo.getQrToken())) {
                // Reached only when the hidden text is empty; a token with neither value
                // dispatches nothing yet still sets processing below.
                fetchTokenInfo(tokenInfo);
            }
            // 设置全局标志位，表示正在处理识别结果
            ShareStateManager.getInstance().setProcessing(true);
        }
    }

    /**
     * 读最近图片
     */
    private TokenImageInfo scanRecentImages() {
        TokenImageInfo tokenInfo = null;
        Context context = ShareContextHolder.getInstance().getContext();
        // Without read-storage permission nothing is queried and null is returned.
        if (ShareManager.getInstance().hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            List<String> imagePaths = new ArrayList<String>();
            // 按时间倒序查询图库中的图片
            String selectionPart = "mime_type=? OR mime_type=? OR mime_type=?";
            // Sorting by _ID descending puts the most recently inserted images first, so the scan
            // limit keeps the newest ones.
            Cursor cursor = this.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{BaseColumns._ID, MediaStore.Images.Media.DATA
                    },
                    selectionPart,
                    new String[]{"image/jpeg", "image/png", "image/jpg"},
                    BaseColumns._ID + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    // 添加进imagePaths
                    imagePaths.add(path);
                    ShareLogger.d("image token", path);
                    // 达到读取张数上限时停止
                    if (imagePaths.size() >= ShareManager.getInstance().getScanLimit()) {
                        break;
                    }
                }
                // cursor需要显式关闭
                cursor.close();
            }
            // 空的话，直接返回null
            if (imagePaths.size() == 0) {
                return null;
            }
            // 获取已经存储的map
            HashMap<String, Boolean> checkedMap = ImagePathStore.getInstance().getMap("checked_image_path_list");
            // The hidden map is keyed by file name while the checked map is keyed by full path,
            // and the lookups below follow that split.
            HashMap<String, Boolean> hiddenMap = ImagePathStore.getInstance().getMap("hidden_image_path_list");
            // 保存最终要存储的
            LinkedHashMap<String, Boolean> toSaveMap = new LinkedHashMap<String, Boolean>();
            // 遍历最近的N张图片
            boolean shouldStop = false;
            // Example with paths [p0, p1, p2]: p0 found true in checkedMap is recorded true and
            // not decoded; p1 yields a hidden mark, so tokenInfo is built from it and shouldStop
            // is set; p2 is not decoded and keeps its checkedMap value, or false if it has none.
            for (int i = 0; i < imagePaths.size(); i++) {
                String path = imagePaths.get(i);
                // 已经找到了一张能够识别的图片，之后的图片沿用已存储的值
                if (shouldStop) {
                    if (checkedMap.containsKey(path)) {
                        toSaveMap.put(path, checkedMap.get(path));
                    } else {
                        toSaveMap.put(path, false);
                    }
                    continue;
                }
                // 当前图片记为可生效
                toSaveMap.put(path, true);
                // 从路径中取出文件名
                String fileName = extractFileName(path);

                // 文件名已在隐藏码列表中，不再重新识别
                if (hiddenMap.containsKey(fileName)) {
                    // A file name stored true in the hidden map ends the scan without decoding, so
                    // tokenInfo stays null for that image.
                    if (hiddenMap.get(fileName)) {
                        shouldStop = true;
                    }
                    // A false entry also skips decoding but lets the scan go on to older images.
                    continue;
                } else if (checkedMap.containsKey(path)) {
                    // checkedMap中值为true的图片不再重新识别
                    if (checkedMap.get(path)) {
                        // A false checkedMap value falls through, and the image is decoded again.
                        continue;
                    }
                }
                ShareLogger.d("image token not contains ", path);
                // 先识别隐藏码，没有再识别二维码
                String bitmapToken = "";
                String qrToken = "";
                // Hidden-mark decoding runs only when that feature is enabled; a null bitmap
                // leaves bitmapToken empty and moves on to the QR attempt.
                Bitmap bitmap = BitmapLoader.load(path);
                if (bitmap != null) {
                    if (ShareManager.getInstance().isHiddenMarkEnabled()) {
                        bitmapToken = BitmapHashEncoder.encode(bitmap);
                    }
                }

                if (!TextUtils.isEmpty(bitmapToken)) {

                    ShareLogger.d("image token hidden str ", bitmapToken);
                    // 找到可用的，就创建Token信息
                    tokenInfo = new TokenImageInfo(path, "", bitmapToken);
                    shouldStop = true;
                    // track
                    ExposedShareReporter.reportHiddenMark();
                    ImageSaveMonitor.onHiddenMark();
                    // 持久化存储识别结果
                    ImagePathStore.getInstance().put(fileName, true);
                } else {
                    if (ShareManager.getInstance().isQrScanEnabled()) {
                        qrToken = ShareManager.getInstance().scanQrCode(path);
                    }

                    if (!TextUtils.isEmpty(qrToken)) {
                        ShareLogger.d("image token qrscan str ", qrToken);
                        // 找到可用的，就创建Token信息
                        tokenInfo = new TokenImageInfo(path, qrToken, "");
                        shouldStop = true;
                        // track
                        ExposedShareReporter.reportQrCode();
                        ImageSaveMonitor.onQrCode();
                        // 持久化存储，避免下次遍历的时候重复识别
                        ImagePathStore.getInstance().put(fileName, true);
                    }
                }
            }
            // 存储所有遍历过的图片
            for (Map.Entry<String, Boolean> entry : toSaveMap.entrySet()) {
                String path = entry.getKey();
                boolean value = entry.getValue();
                ImagePathStore.getInstance().store(path, value);
            }
        }
        // Null when permission is missing, no image yields a token, or the scan stopped on a
        // hidden-map entry without decoding.
        return tokenInfo;
    }

    /**
     * 取出文件路径中的文件名
     */
    private String extractFileName(String path) {
        if (!TextUtils.isEmpty(path)) {
            int index = path.lastIndexOf("/");
            // Example: "/sdcard/DCIM/a.jpg" has its last slash at 12, the pre-increment makes 13,
            // which is below the length 18, so "a.jpg" is returned.
            if (index >= 0 && ++index < path.length()) {
                return path.substring(index);
            }
        }
        // Empty, slash-free or slash-terminated paths come back unchanged.
        return path;
    }

    private void fetchTokenInfo(TokenImageInfo tokenImageInfo) {
        // Cleared in both callbacks, so recognizeRecentImage stays blocked until the request
        // completes.
        busy = true;
        // 二维码token通过网络获取token信息
        ShareManager.getInstance().execute(new FetchTokenInfoThread(tokenImageInfo.getQrToken(),
                "image",
                new FetchTokenInfoThread.FetchTokenCallback() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        busy = false;
                        try {
                            // Parse errors are logged by the catch; the steps after the try,
                            // clearing processing and reporting success, run whether or not
                            // parsing throws.
                            AccountInfo info = new GsonBuilder().create().fromJson(jsonStr, AccountInfo.class);
                            if (info != null) {
                                info.setSource("hidden_mark");
                                Activity currentActivity = ShareManager.getInstance().getCurrentActivity();
                                if (currentActivity != null) {
                                    // 外部没有处理时，由SDK弹出弹窗提供信息
                                    if (!ShareManager.getInstance().handleExternally(currentActivity, info)) {
                                        showTokenDialog(info);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            ShareLogger.e(e.toString());
                        }
                        ShareStateManager.getInstance().setProcessing(false);

                        // track
                        ExposedShareReporter.reportResult(true, "hidden_mark", "success");
                        ImageSaveMonitor.onResult(true);
                        ShareManager.getInstance().reportResult(true, "hidden_mark", "success");
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        String failReason;
                        // Codes map to report reasons: 2 to expired, 1001 to other_app, 1 to
                        // failed, and anything else to unknown, so errorCode 5 is reported as
                        // unknown.
                        if (errorCode == 2) {
                            failReason = "expired";
                        } else if (errorCode == 1001) {
                            failReason = "other_app";
                        } else if (errorCode == 1) {
                            failReason = "failed";
                        } else {
                            failReason = "unknown";
                        }
                        busy = false;
                        ShareStateManager.getInstance().setProcessing(false);
                        // track
                        ExposedShareReporter.reportResult(false, "hidden_mark", failReason);
                        ImageSaveMonitor.onResult(false);
                        ShareManager.getInstance().reportResult(false, "hidden_mark", failReason);
                    }
                }));
    }

    private void showTokenDialog(AccountInfo accountInfo) {
        // Returns quietly if the info, the current activity or the dialog built for it is null;
        // otherwise a presenter shows the dialog.
        if (accountInfo == null) return;

        // 没有外部处理的情况下，弹出TokenDialog
        Activity currentActivity = ShareManager.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        IRecognizeTokenDialog dialog = ShareManager.getInstance().createTokenDialog(currentActivity, accountInfo);
        if (dialog == null) {
            return;
        }
        new TokenDialogPresenter(currentActivity, accountInfo, dialog).show();
    }

    static class InstanceHolder {
        private static HiddenMarkRecognizer instance = new HiddenMarkRecognizer();
    }

    public void showTokenText(TokenImageInfo tokenInfo) {
        // busy is set and cleared within this call, while the posted runnable does the display
        // later and clears the processing flag there.
        busy = true;
        // Null token info or empty hidden text posts nothing, leaving the processing flag as it
        // was.
        if (tokenInfo != null && !TextUtils.isEmpty(tokenInfo.getHiddenText())) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Activity currentActivity = ShareManager.getInstance().getCurrentActivity();
                    ShareManager.getInstance().showHiddenText(currentActivity, tokenInfo.getHiddenText());
                    ShareStateManager.getInstance().setProcessing(false);
                }
            });
        }
        busy = false;
    }
}
