/*
 * Copies the non-empty version fields of a VersionInfo into a JSONObject under fixed snake_case
 * keys, changing the given object in place and returning it.
 */
package app.norrimex;

import android.text.TextUtils;

import org.json.JSONObject;

public class VersionJsonUtils {
    public static JSONObject putVersionInfo(JSONObject jsonObject, VersionInfo versionInfo) {
        try {
            // A null versionInfo returns jsonObject unchanged. Empty or null fields are skipped,
            // so any values already under those keys stay. A null jsonObject with at least one
            // non-empty field throws NullPointerException, which sneakyThrow rethrows.
            if (versionInfo == null)
                return jsonObject;
            if (!TextUtils.isEmpty(versionInfo.versionCode)) {
                jsonObject.put("version_code", versionInfo.versionCode);
            }
            if (!TextUtils.isEmpty(versionInfo.versionName)) {
                jsonObject.put("version_name", versionInfo.versionName);
            }
            if (!TextUtils.isEmpty(versionInfo.manifestVersionCode)) {
                jsonObject.put("manifest_version_code", versionInfo.manifestVersionCode);
            }
            if (!TextUtils.isEmpty(versionInfo.updateVersionCode)) {
                jsonObject.put("update_version_code", versionInfo.updateVersionCode);
            }
            if (!TextUtils.isEmpty(versionInfo.appVersion)) {
                jsonObject.put("app_version", versionInfo.appVersion);
            }
            return jsonObject;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
