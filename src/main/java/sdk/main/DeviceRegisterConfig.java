/*
 * Adapts SdkConfig to AppInfoProvider: getAid reads appId from the stored config on every call, so
 * a later change to that field shows through.
 */
package sdk.main;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;

import g.wrapper_applog.AppInfoProvider;

/**
 * What the event log and device register learn about the app at start: its app id from the SDK
 * config.
 */
public class DeviceRegisterConfig implements AppInfoProvider {
    private final SdkConfig sdkConfig;

    public DeviceRegisterConfig(Context context, SdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    @Override
    public String getAid() {
        return sdkConfig.appId;
    }
}
