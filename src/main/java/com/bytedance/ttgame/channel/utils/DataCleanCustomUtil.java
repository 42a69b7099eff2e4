/*
 * Deletes each given directory path through FileUtil.deleteDirectory, one call per path; a null
 * path array returns at once and deletes nothing.
 */
package com.bytedance.ttgame.channel.utils;

import android.content.Context;

import java.io.File;

public class DataCleanCustomUtil {

    private DataCleanCustomUtil() {
    }

    /**
     * 根据值, 删除指定路径
     *
     * @param dirPaths 指定路径
     */
    public static void cleanApplicationData(Context context, String... dirPaths) {
        if (dirPaths == null) {
            return;
        }
        for (String dirPath : dirPaths) {
            cleanCustomCache(dirPath);
        }
    }

    public static void cleanCustomCache(String filePath) {
        // The path is wrapped in a File with no existence check, so a missing path is handled
        // however FileUtil treats it.
        FileUtil.deleteDirectory(new File(filePath));
    }
}
