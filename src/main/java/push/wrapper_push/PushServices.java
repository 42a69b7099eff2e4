/*
 * Resolves two services by interface through ServiceLocator: a Context-based initializer and the
 * main push service. The push service is set up with app key, ids, version, app id and extra JSON,
 * then tracks events as JSON or Bundle and reports extras, receiver class, app info, push URL and
 * registration id.
 */
package push.wrapper_push;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import org.json.JSONObject;

public class PushServices {

    public static Initializer getInitializer() {
        return ServiceLocator.get(Initializer.class);
    }

    public static PushService2 getPushService() {
        return ServiceLocator.get(PushService2.class);
    }

    public interface Initializer extends Service2 {
        void init(Context context);
    }

    public interface PushService2 extends Service2 {
        boolean isEnabled();

        /**
         * versionCode and appId are long here, while PushAppInfo reports them as int.
         */
        void init(Context context, String appKey, String deviceId,
                  String installId, long versionCode, long appId,
                  JSONObject extra);

        void trackEventJson(String event, JSONObject params);

        void trackEvent(String event, Bundle params);

        Map<String, String> getExtras();

        String getAppKey();

        Class getReceiverClass();

        boolean isDebug();

        PushAppInfo getAppInfo();

        String getPushUrl();

        String getRegId();
    }
}
