/*
 * Lets the host application supply its Android context and identifying values such as version
 * codes, channel and install id.
 */
package push.wrapper_push;

import android.content.Context;

/**
 * 获取业务属性
 */
public interface PushAppInfo {
    Context getContext();

    String getAppName();

    int getVersionCode();

    String getChannel();

    String getInstallId();

    int getAppId();

    int getUpdateVersionCode();
}
