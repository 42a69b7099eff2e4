/*
 * Steps of downloading a file for sharing: started, then failed, succeeded or canceled.
 */
package app.velsalin;

/**
 * 分享文件的下载状态
 */
public enum DownloadState {
    START, FAILED, SUCCESS, CANCELED
}
