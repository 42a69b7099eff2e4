/*
 * Turns a local file path into a Uri by passing the path alone to PermissionHelper.getUri.
 */
package app.velsalin;

import android.content.Context;
import android.net.Uri;

/**
 * 本地文件工具
 */
public class BitmapLoader {

    /** The Uri of a local file (a path, or already a Uri). */
    public static Uri getFileUri(Context context, String path, boolean isVideo) {
        return PermissionHelper.getUri(path);
    }
}
