/*
 * A queued log entry with its channel tag and payload. The two-argument constructor leaves
 * timestamp and the retry fields at zero.
 */
package sdk.wrapper_sdk_monitor;

@SuppressWarnings("WeakerAccess")
class LogRecord {
    public String tag;
    public byte[] data;

    public long timestamp;
    public int retryCount;
    public long retryTime;
    public long expireTime;

    public LogRecord() {
    }

    public LogRecord(String tag, byte[] data) {
        this.tag = tag;
        this.data = data;
    }
}
