/*
 * Builds bridge modules by reflection from a fully qualified class name. Each class needs a public
 * constructor taking a String and an IApplicationProvider, and it receives "tunnel_unity" and the
 * given provider. The constants name the module classes this lookup can be given.
 */
package com.bytedance.ttgame.unity;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.IBridgeModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;

import java.lang.reflect.Constructor;

public class BridgeModuleUtils {

    public static String LOGIN_MODULE = "com.bytedance.ttgame.module.account.bridge.LoginModule";
    public static String PAY_MODULE = "com.bytedance.ttgame.module.account.bridge.PayModule";
    public static String UPLOAD_USER_INFO_MODULE =
            "com.bytedance.ttgame.module.account.bridge.UploadUserInfoModule";
    public static String ANTI_ADDICTION_MODULE =
            "com.bytedance.ttgame.module.account.bridge.AntiAddictionModule";
    public static String CUSTOM_LOGIN_MODULE =
            "com.bytedance.ttgame.module.account.custom.bridge.LoginModule";

    /**
     * Returns null for a null or empty name and for any failure inside the try, such as a missing
     * class or constructor, a throwing constructor, or a class that is not an IBridgeModule; the
     * failure is logged.
     */
    public static IBridgeModule getBridgeInstance(String moduleName, IApplicationProvider application) {
        if (!TextUtils.isEmpty(moduleName)) {
            try {
                Class<?> toBeInstantiatedClass = Class.forName(moduleName);
                Constructor constructor = toBeInstantiatedClass.getConstructor(String.class, IApplicationProvider.class);
                return (IBridgeModule) constructor.newInstance("tunnel_unity", application);
            } catch (Exception e) {
                e.printStackTrace();
                SdkLog.e("getBridgeInstance", e.getMessage());
            }
        }
        return null;
    }

}
