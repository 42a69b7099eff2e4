/*
 * Turns install-attribution results and failures into JSON logs sent through the main internal
 * service. Each record carries the attribution UID for the context, and any exception while
 * building or sending it is caught and logged at debug level under one tag.
 */
package g.optional.appsflyer;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class AppsFlyerLogger {

    public static void sendInfo(Context context,Map<String,Object> conversionData) {
        try {
            // String.valueOf turns a missing status into "null", so the trim and compare below
            // never meet a null.
            String status = String.valueOf(conversionData.get("af_status"));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appsflyer_id", AppsFlyerLib.getInstance().getAppsFlyerUID(context));
            jsonObject.put("campaign", conversionData.get("campaign") == null ? "" : conversionData.get("campaign"));
            // Only the exact, case-sensitive status "Organic" (after trimming) is recorded as
            // "organic"; any other status copies media_source, and a null value leaves the key
            // out, since org.json's put with null removes the mapping.
            if (status.trim().equals("Organic")) {
                jsonObject.put("media_source", "organic");
            } else {
                jsonObject.put("media_source", conversionData.get("media_source"));
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("af_info", jsonObject);
        } catch (Throwable throwable) {
            Timber.tag("gsdk_appsflyer").d(throwable);
        }
    }
    public static void sendFailure(Context context,String errorContent) {
        errorContent.split(":");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appsflyer_id", AppsFlyerLib.getInstance().getAppsFlyerUID(context));
            // Example: "Error: 404" gives 404, while a message with no colon or more than one
            // gives -1.
            jsonObject.put("error_code", parseErrorCode(errorContent));
            jsonObject.put("error_msg", errorContent);

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("af_info_fail", jsonObject);
        } catch (Throwable throwable) {
            Timber.tag("gsdk_appsflyer").d(throwable);
        }
    }
    /**
     * Returns the integer after the only colon, or -1 when there are not exactly two parts or that
     * part is not all digits. For example, "code:abc" gives -1, and "a:1:2" gives -1 because it
     * splits into three parts. A digit string too large for an int makes parseInt throw; inside
     * sendFailure that is caught and logged.
     */
    public static int parseErrorCode(String errorContent) {
        String[] parts = errorContent.split(":");
        // an empty code part would pass isDigits but fail to parse
        if (parts.length == 2 && !parts[1].trim().isEmpty() && isDigits(parts[1].trim())) {
            return Integer.parseInt(parts[1].trim());
        }
        return -1;
    }
    /**
     * Returns true for an empty string; Character.isDigit also accepts non-ASCII Unicode digits,
     * which parseInt also parses.
     */
    private static boolean isDigits(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

}
