// Stand-in for the push library's host settings (not served by any registry): the app identity the
// host hands to the library.
package app.optional.push;

/** App identity for the push library. */
public class PushSettings {
    public int versionCode, updateVersionCode, appId;
    public String appName, channel, installId;
}
