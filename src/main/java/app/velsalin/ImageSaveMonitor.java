/*
 * Timing points held in shared static fields, plus a duration report that only writes a debug log.
 */
package app.velsalin;

/**
 * 分享耗时监控：面板展示、点击的起点，以及各阶段的耗时上报
 */
public class ImageSaveMonitor {
    public static long startTime;
    public static long clickTimeMillis;

    /** Stage 0: panel shown or click handled; 1: share succeeded; 3: share failed. */
    public static void reportDuration(int stage, long durationMs) {
        // Stage 1 with 250 logs "share duration stage 1: 250 ms".
        ShareLogger.d("share duration stage " + stage + ": " + durationMs + " ms");
    }
}
