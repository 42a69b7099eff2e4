/*
 * Wraps one PrivacyService so that each IPrivacyService call is bracketed by enter and exit
 * notifications to the wrapped service's moduleApiMonitor. Each method reports a descriptor: the
 * module key, interface name, implementation name, method name, parameter type names and return
 * type name. It then delegates with the same arguments and reports exit with an identical
 * descriptor. A boolean result is held in a local so the exit hook runs before it is returned.
 */
package com.bytedance.ttgame.module.privacy;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.privacy.api.IPrivacyService;

public class Proxy__PrivacyService implements IPrivacyService {
  /**
   * Created together with the proxy, so each Proxy__PrivacyService owns its own PrivacyService
   * instance. The monitor is reached through that instance's field rather than being held here.
   */
  private PrivacyService proxy = new PrivacyService();

  /**
   * Returns the wrapped service itself, so calls made through it skip both monitor hooks.
   */
  public IPrivacyService getProxy() {
    return proxy;
  }

  @Override
  public boolean isAgreedPrivacyProtection(Context context) {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.privacy.api.IPrivacyService", "com.bytedance.ttgame.module.privacy.PrivacyService", "isAgreedPrivacyProtection", new String[]{"android.content.Context"}, "boolean");
    // If this call throws, the exit hook below is not reached, so the monitor sees an enter
    // without a matching exit.
    boolean result = proxy.isAgreedPrivacyProtection(context);
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.privacy.api.IPrivacyService", "com.bytedance.ttgame.module.privacy.PrivacyService", "isAgreedPrivacyProtection", new String[]{"android.content.Context"}, "boolean");
    return result;
  }

  @Override
  public boolean isPrivacyProtectionProcess(Context context) {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.privacy.api.IPrivacyService", "com.bytedance.ttgame.module.privacy.PrivacyService", "isPrivacyProtectionProcess", new String[]{"android.content.Context"}, "boolean");
    boolean result = proxy.isPrivacyProtectionProcess(context);
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.privacy.api.IPrivacyService", "com.bytedance.ttgame.module.privacy.PrivacyService", "isPrivacyProtectionProcess", new String[]{"android.content.Context"}, "boolean");
    return result;
  }

  @Override
  public void privacyProtection(Activity activity, String source, ICallback callback) {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.privacy.api.IPrivacyService", "com.bytedance.ttgame.module.privacy.PrivacyService", "privacyProtection", new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    proxy.privacyProtection(activity,source,callback);
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.privacy.api.IPrivacyService", "com.bytedance.ttgame.module.privacy.PrivacyService", "privacyProtection", new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
  }
}
