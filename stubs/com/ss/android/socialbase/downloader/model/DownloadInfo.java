// Stand-in for the maker's download library (socialbase downloader, not served): a download's progress.
package com.ss.android.socialbase.downloader.model;

/** How far a download is. */
public class DownloadInfo {
    private final int id;
    private long curBytes;
    private long totalBytes;

    public DownloadInfo(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public long getCurBytes() {
        return curBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setBytes(long curBytes, long totalBytes) {
        this.curBytes = curBytes;
        this.totalBytes = totalBytes;
    }
}
