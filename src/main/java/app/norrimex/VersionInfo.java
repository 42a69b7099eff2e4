/*
 * A plain holder of five version strings; every field is public, mutable and null until set.
 */
package app.norrimex;

/**
 * The app's version fields that VersionJsonUtils writes into a JSON object.
 */
public class VersionInfo {
    public String versionCode;
    public String versionName;
    public String manifestVersionCode;
    public String updateVersionCode;
    public String appVersion;
}
