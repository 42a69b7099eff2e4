/*
 * Builds an ACTION_SEND intent from the share content and starts it, choosing the path by content
 * type. Text and links go through sendText, while images and videos are first turned into a Uri
 * and go through send. Both end in start, which adds the subject, picks chooser or direct package,
 * and reports 10000 on launch. When an image or video must be downloaded first, share returns 0 at
 * once and the callback reports any later failure.
 */
package app.velsalin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.impl.callback.ImageShareCallback;
import com.bytedance.ug.sdk.share.impl.callback.VideoShareCallback;

/**
 * 用系统分享组件（ACTION_SEND）发出分享内容：指定了包名时直接发给该应用，否则经系统的分享选择器。
 * 发出（10000）与异步下载失败的结果回给内容的回调；内容不可分享时返回错误码，由调用方上报。
 */
public class SystemShareLauncher {

    /** Starts the share: 0 when it started (or waits for its download), else the error code. */
    public static int share(final Context context, final ShareContent2 content, final String packageName) {
        // Content with no type is shared as ALL, which sends title, text and URL together.
        ShareContentType type = content.getShareContentType() == null ? ShareContentType.ALL : content.getShareContentType();
        switch (type) {
            case TEXT:
                // Sends title and text joined by a newline; if both are empty the result is 10041.
                return sendText(context, content, packageName, join(content.getTitle(), content.getText()), ShareResult.ERROR_CODE_10041);
            case H5:
                // A link share needs a URL; without one it fails with 10022 before anything else
                // is checked.
                if (TextUtils.isEmpty(content.getShareUrl())) {
                    return ShareResult.ERROR_CODE_10022;
                }
                return sendText(context, content, packageName, join(join(content.getTitle(), content.getText()), content.getShareUrl()), ShareResult.ERROR_CODE_10022);
            case IMAGE:
            case TEXT_IMAGE:
                return shareImage(context, content, packageName);
            case VIDEO:
                return shareVideo(context, content, packageName);
            case FILE:
                // File shares always fail here with 10070.
                return ShareResult.ERROR_CODE_10070;
            default:
                return sendText(context, content, packageName,
                        join(join(content.getTitle(), content.getText()), content.getShareUrl()), ShareResult.ERROR_CODE_10014);
        }
    }

    private static int shareImage(final Context context, final ShareContent2 content, final String packageName) {
        // Sources are tried in order. A non-empty image path is used first. Next comes a bitmap,
        // which is saved to the cache and fails with 10052 if saving fails. Last is the image URL,
        // which fails with 10051 when empty.
        if (!TextUtils.isEmpty(content.getImagePath())) {
            return send(context, content, packageName, "image/*", PermissionHelper.getUri(content.getImagePath()));
        }
        ImageShareUtil util = new ImageShareUtil();
        if (content.getBitmap() != null) {
            String path = util.saveToFile(content.getBitmap());
            return path == null ? ShareResult.ERROR_CODE_10052
                    : send(context, content, packageName, "image/*", PermissionHelper.getUri(path));
        }
        if (TextUtils.isEmpty(content.getImageUrl())) {
            return ShareResult.ERROR_CODE_10051;
        }
        // A URL that already names an existing local file is sent as is, without loading.
        if (util.isLocalFile(content.getImageUrl())) {
            return send(context, content, packageName, "image/*", PermissionHelper.getUri(content.getImageUrl()));
        }
        // A remote image is loaded and saved in the background. 0 is returned now, and a failed
        // load later reports 10055.
        util.process(content, new ImageShareCallback() {
            @Override
            public void onShareSuccess(String imagePath) {
                send(context, content, packageName, "image/*", PermissionHelper.getUri(imagePath));
            }

            @Override
            public void onShareFailed() {
                ShareResult.notifyError(ShareResult.ERROR_CODE_10055, content);
            }
        }, false);
        return 0;
    }

    private static int shareVideo(final Context context, final ShareContent2 content, final String packageName) {
        if (TextUtils.isEmpty(content.getVideoUrl())) {
            return ShareResult.ERROR_CODE_10061;
        }
        // Anything that is not a network URL is treated as a local path or URI and sent directly.
        if (!UrlUtils.isNetworkUrl(content.getVideoUrl())) {
            return send(context, content, packageName, "video/*", PermissionHelper.getUri(content.getVideoUrl()));
        }
        // A network video is first downloaded by VideoShareHelper. 0 is returned now, and a failed
        // download reports 10066 later.
        new VideoShareHelper().loadShareVideo(content, new VideoShareCallback() {
            @Override
            public void onShareSuccess(String videoPath) {
                send(context, content, packageName, "video/*", PermissionHelper.getUri(videoPath));
            }

            @Override
            public void onShareFailed() {
                ShareResult.notifyError(ShareResult.ERROR_CODE_10066, content);
            }
        });
        return 0;
    }

    private static int sendText(Context context, ShareContent2 content, String packageName, String text, int emptyCode) {
        // emptyCode lets each caller choose its own error for empty text, such as 10041 for TEXT
        // and 10014 for ALL.
        if (TextUtils.isEmpty(text)) {
            return emptyCode;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return start(context, content, packageName, intent);
    }

    private static int send(Context context, ShareContent2 content, String packageName, String mimeType, Uri stream) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, stream);
        if (!TextUtils.isEmpty(content.getText())) {
            intent.putExtra(Intent.EXTRA_TEXT, content.getText());
        }
        // Lets the receiving app read the content Uri it is sent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return start(context, content, packageName, intent);
    }

    private static int start(Context context, ShareContent2 content, String packageName, Intent intent) {
        if (!TextUtils.isEmpty(content.getTitle())) {
            intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        }
        Intent target = intent;
        // With no package, the system chooser is shown, titled with the content title. With a
        // package, the intent goes only to that app.
        if (TextUtils.isEmpty(packageName)) {
            target = Intent.createChooser(intent, content.getTitle());
        } else {
            intent.setPackage(packageName);
        }
        // From the share's own activity, else the one on top.
        Context starter = context instanceof Activity || ShareManager.getInstance().getTopActivity() == null
                ? context : ShareManager.getInstance().getTopActivity();
        if (!(starter instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-activity context; otherwise startActivity throws.
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            starter.startActivity(target);
        } catch (ActivityNotFoundException e) {
            // No installed app can handle the intent, for example when the target package is
            // missing.
            return ShareResult.ERROR_CODE_10011;
        }
        // 10000 marks a started share and is reported through notifyError, the same route as the
        // failure codes.
        ShareResult.notifyError(ShareResult.ERROR_CODE_10000, content);
        return 0;
    }

    /**
     * Joins two parts with a newline, skipping an empty one. ("Hi", "") gives "Hi" and ("Hi",
     * "url") gives "Hi\nurl". An empty first part returns the second unchanged, which may itself
     * be empty or null.
     */
    private static String join(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return second;
        }
        return TextUtils.isEmpty(second) ? first : first + "\n" + second;
    }
}
