// Stand-in for the maker's common monitor library (not served by any registry): log file upload.
package sdk.wrapper_commonmonitor;

import java.io.File;

import org.json.JSONArray;

/**
 * Collects the log files of a time range for upload. The stand-in has no network: it logs the
 * upload with its file list to {@link CommonMonitorLog} instead of sending the files.
 */
public final class LogFileUploader {

    /** Told whether any files were found for the upload. */
    public interface Callback {
        void onResult(boolean success);
    }

    /**
     * Runs {@code prepare} first, then takes the files of {@code dir} last modified between
     * {@code startTime} and {@code endTime} (epoch seconds).
     */
    public static void upload(String dir, long startTime, long endTime, String scene,
                              NetworkErrorUtil prepare, Callback callback) {
        if (prepare != null) {
            prepare.prepare();
        }
        JSONArray files = new JSONArray();
        File[] all = dir == null ? null : new File(dir).listFiles();
        if (all != null) {
            for (File file : all) {
                long modified = file.lastModified() / 1000;
                if (file.isFile() && modified >= startTime && modified <= endTime) {
                    files.put(file.getPath());
                }
            }
        }
        CommonMonitorLog.add("common_monitor", "log_upload", scene, "files", files,
                "start_time", startTime, "end_time", endTime);
        if (callback != null) {
            callback.onResult(files.length() > 0);
        }
    }
}
