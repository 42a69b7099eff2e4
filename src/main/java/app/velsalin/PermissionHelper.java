/*
 * Static helpers that prepare share content before it is sent. They default the strategy, set the
 * extra id and content type, read the strategy's name, and turn a path or URI string into a Uri.
 * Each setter leaves the content unchanged when given null or empty input.
 */
package app.velsalin;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * 分享前的内容准备：分享方式、内容类型、本地文件的 Uri
 */
public class PermissionHelper {

    /** Gives the content the SDK share (NORMAL) when no strategy was chosen. */
    public static void prepare(ShareContent2 content) {
        if (content != null && content.getShareStrategy() == null) {
            content.setShareStrategy(ShareStrategy.NORMAL);
        }
    }

    public static void prepare(ShareContent2 content, String extraId) {
        prepare(content);
        if (content != null && !TextUtils.isEmpty(extraId)) {
            content.setExtraId(extraId);
        }
    }

    /** The channel shares the content as this type, when one is given. */
    public static void applyShareType(ShareContent2 content, ShareContentType type) {
        if (content != null && type != null) {
            content.setShareContentType(type);
        }
    }

    public static String getShareStrategy(ShareContent2 content) {
        // Gives the enum constant name, such as "NORMAL", not the short name; null content or
        // strategy yields null.
        return content == null || content.getShareStrategy() == null ? null : content.getShareStrategy().name();
    }

    public static Uri getUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // A string containing "://" is parsed as a URI; anything else is wrapped as a file path.
        return path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
    }
}
