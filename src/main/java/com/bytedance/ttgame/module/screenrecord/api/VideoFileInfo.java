/*
 * Public final fields passed to obtainDownloadHandler; parentPath and fileName together name the
 * local target, and nothing is validated on construction.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * An online video and the local file it downloads to.
 */
public class VideoFileInfo {
    public final String url;
    public final String vid;
    public final String parentPath;
    public final String fileName;

    public VideoFileInfo(String url, String vid, String parentPath, String fileName) {
        this.url = url;
        this.vid = vid;
        this.parentPath = parentPath;
        this.fileName = fileName;
    }
}
