/*
 * Recursive delete helper.
 */
package com.bytedance.ttgame.channel.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtil {

    /** Deletes the file or the whole directory tree at the path; true when nothing is left. */
    public static boolean deleteDirectory(File file) {
        // A null or missing path already counts as deleted.
        if (file == null || !file.exists()) {
            return true;
        }
        // listFiles is null for a plain file, so the recursion stops there. The children's results
        // are ignored, and a child left behind makes the final delete fail.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        return file.delete();
    }
}
