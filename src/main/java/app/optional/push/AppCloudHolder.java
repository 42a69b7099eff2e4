/*
 * Lazily builds one shared reporter for the push module and forwards events to it. The first
 * reportEvent call builds it from the push context and PushCore's app id, so both must be ready by
 * then.
 */
package app.optional.push;

import org.json.JSONObject;

import g.wrapper_appcloud.AppCloudConfig;
import g.wrapper_appcloud.AppCloudFactory;
import g.wrapper_appcloud.AppCloudReporter;
import push.wrapper_push.PushContext;

class AppCloudHolder {
    private static volatile AppCloudReporter client;

    /**
     * Double-checked locking: the volatile read skips the lock once the reporter exists, and the
     * second check stops two racing threads from each building one.
     */
    private static AppCloudReporter getClient() {
        if (client == null) {
            synchronized (AppCloudHolder.class) {
                if (client == null) {
                    client = AppCloudFactory.create(AppCloudConfig.builder()
                                    .setContext(PushContext.get())
                                    .setAppId(PushCore.getInstance().getSettings().getAppId())
                                    .setModule("push")
                                    .setVersion("3.2.2-rc.3-honor")
                                    .setType(1)
                                    .build());
                }
            }
        }
        return client;
    }

    static void reportEvent(String serviceName, int type, String subType, JSONObject data) {
        AppCloudReporter inst = getClient();
        inst.report(
                serviceName,
                type,
                subType,
                data);
    }

}
