/*
 * Exposes a PushServiceConfig through the PushAppInfo interface that the push wrapper reads.
 */
package app.optional.push;

import android.content.Context;

import push.wrapper_push.PushAppInfo;

public class PushConfigAdapter implements PushAppInfo {

    private final PushServiceConfig config;

    /**
     * The config is kept by reference, and each getter reads its field on every call rather than
     * copying values now; a null config makes every getter throw NullPointerException.
     */
    public PushConfigAdapter(PushServiceConfig config) {

        this.config = config;
    }

    @Override
    public Context getContext() {
        return config.context;
    }

    @Override
    public String getAppName() {
        return config.appName;
    }

    @Override
    public int getVersionCode() {
        return config.versionCode;
    }

    @Override
    public String getChannel() {
        return config.channel;
    }

    @Override
    public String getInstallId() {
        return config.installId;
    }

    @Override
    public int getAppId() {
        return config.appId;
    }

    @Override
    public int getUpdateVersionCode() {
        return config.updateVersionCode;
    }
}
