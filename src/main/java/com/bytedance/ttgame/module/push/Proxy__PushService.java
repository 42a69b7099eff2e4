/*
 * Wraps one PushService and forwards every IPushService operation to it, bracketing each call with
 * onProxyApiEnter and onProxyApiExit on the wrapped service's moduleApiMonitor. The operations
 * cover scheduling local notifications by a long value or a Calendar, repeating ones by a long
 * value, by day, by week or by month, registering a push callback, and removing one or all local
 * notifications. Each bracket passes the same descriptor twice: the module key
 * "push:impl:DEFAULT", the interface and implementation class names, the method name, the
 * parameter type names in declaration order, and "void". Arguments pass through unchanged and in
 * the same order, so any checking or scheduling happens inside PushService.
 */
package com.bytedance.ttgame.module.push;

import com.bytedance.ttgame.module.push.api.ILocalPushCallback;
import com.bytedance.ttgame.module.push.api.IPushCallback;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.module.push.api.PushInfo;

import java.util.Calendar;

public class Proxy__PushService implements IPushService {
  /**
   * Single PushService owned by this proxy; its moduleApiMonitor field supplies the hooks used by
   * every method here.
   */
  private PushService proxy = new PushService();

  /**
   * Hands back the unwrapped service, so callers using it bypass the enter/exit monitoring
   * entirely.
   */
  public IPushService getProxy() {
    return proxy;
  }

  @Override
  public void addLocalNotification(String id, String content, long ms, String action, PushInfo pushInfo, ILocalPushCallback pushCallback) {
    // The two addLocalNotification overloads share a method name, so only the parameter type array
    // ("long" here, "java.util.Calendar" in the next one) lets the monitor tell them apart.
    proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addLocalNotification", new String[]{"java.lang.String","java.lang.String","long","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
    // If the delegate throws, the exit hook is skipped and the exception propagates unchanged to
    // the caller.
    proxy.addLocalNotification(id,content,ms,action,pushInfo,pushCallback);
    proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addLocalNotification", new String[]{"java.lang.String","java.lang.String","long","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
  }

  /**
   * Calendar overload of addLocalNotification; the delegation is identical and differs from the
   * long version only in the third parameter and its descriptor entry.
   */
  @Override
  public void addLocalNotification(String id, String content, Calendar calendar, String action, PushInfo pushInfo, ILocalPushCallback pushCallback) {
    proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addLocalNotification", new String[]{"java.lang.String","java.lang.String","java.util.Calendar","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
    proxy.addLocalNotification(id,content,calendar,action,pushInfo,pushCallback);
    proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addLocalNotification", new String[]{"java.lang.String","java.lang.String","java.util.Calendar","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
  }

  /**
   * Registers a push callback on the wrapped service; the proxy keeps no list of its own, so
   * registrations live only in PushService.
   */
  @Override
  public void addPushCallback(IPushCallback pushCallback) {
    proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addPushCallback", new String[]{"com.bytedance.ttgame.module.push.api.IPushCallback"}, "void");
    // Delegation happens between the two hooks, so the monitor brackets the registration itself,
    // not any later invocation of the callback.
    proxy.addPushCallback(pushCallback);
    proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addPushCallback", new String[]{"com.bytedance.ttgame.module.push.api.IPushCallback"}, "void");
  }

  /**
   * Takes a Calendar like the one-shot overload; the descriptor string array must be kept in step
   * with the Java signature by hand, since nothing here checks the two against each other.
   */
  @Override
  public void addRepeatDayLocalNotification(String id, String content, Calendar calendar, String action, PushInfo pushInfo, ILocalPushCallback pushCallback) {
    proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatDayLocalNotification", new String[]{"java.lang.String","java.lang.String","java.util.Calendar","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
    proxy.addRepeatDayLocalNotification(id,content,calendar,action,pushInfo,pushCallback);
    proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatDayLocalNotification", new String[]{"java.lang.String","java.lang.String","java.util.Calendar","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
  }

  /**
   * Repeating variant keyed by a long ms argument; its descriptor lists "long" where the
   * Calendar-based repeat methods list "java.util.Calendar".
   */
  @Override
  public void addRepeatLocalNotification(String id, String content, long ms, String action, PushInfo pushInfo, ILocalPushCallback pushCallback) {
    proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatLocalNotification", new String[]{"java.lang.String","java.lang.String","long","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
    proxy.addRepeatLocalNotification(id,content,ms,action,pushInfo,pushCallback);
    proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatLocalNotification", new String[]{"java.lang.String","java.lang.String","long","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
  }

  /**
   * The only method with seven parameters; dayOfMonth comes first both in the call and in the
   * descriptor array, which therefore begins with "int".
   */
  @Override
  public void addRepeatMonthLocalNotification(int dayOfMonth, String id, String content, Calendar calendar, String action, PushInfo pushInfo, ILocalPushCallback pushCallback) {
    proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatMonthLocalNotification", new String[]{"int","java.lang.String","java.lang.String","java.util.Calendar","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
    proxy.addRepeatMonthLocalNotification(dayOfMonth,id,content,calendar,action,pushInfo,pushCallback);
    proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatMonthLocalNotification", new String[]{"int","java.lang.String","java.lang.String","java.util.Calendar","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
  }

  /**
   * Same parameter list as addRepeatDayLocalNotification, so only the method name in the
   * descriptor distinguishes the two to the monitor.
   */
  @Override
  public void addRepeatWeekLocalNotification(String id, String content, Calendar calendar, String action, PushInfo pushInfo, ILocalPushCallback pushCallback) {
    proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatWeekLocalNotification", new String[]{"java.lang.String","java.lang.String","java.util.Calendar","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
    proxy.addRepeatWeekLocalNotification(id,content,calendar,action,pushInfo,pushCallback);
    proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatWeekLocalNotification", new String[]{"java.lang.String","java.lang.String","java.util.Calendar","java.lang.String","com.bytedance.ttgame.module.push.api.PushInfo","com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
  }

  /**
   * Takes no arguments, so an empty String array, not null, is passed as the parameter descriptor.
   */
  @Override
  public void removeAllLocalNotification() {
    proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "removeAllLocalNotification", new String[]{}, "void");
    proxy.removeAllLocalNotification();
    proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "removeAllLocalNotification", new String[]{}, "void");
  }

  /**
   * Forwards the id unchanged; any handling of a null, empty or unknown id belongs to PushService.
   */
  @Override
  public void removeLocalNotification(String id) {
    proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "removeLocalNotification", new String[]{"java.lang.String"}, "void");
    proxy.removeLocalNotification(id);
    proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "removeLocalNotification", new String[]{"java.lang.String"}, "void");
  }
}
