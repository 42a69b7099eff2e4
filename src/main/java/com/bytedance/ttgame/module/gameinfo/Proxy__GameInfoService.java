/*
 * Wraps one GameInfoService instance so that every call through the IGameInfoService interface is
 * reported to that instance's moduleApiMonitor. Each method runs the same three steps. First it
 * calls onProxyApiEnter with a fixed tag, the interface name, the implementation class name, the
 * method name, the parameter type names and the return type name. Then it forwards the arguments
 * unchanged to the implementation. Last it calls onProxyApiExit with the same six values and
 * returns the result, if there is one. There is no try/finally, so if the forwarded call throws,
 * the exit report is skipped and the exception reaches the caller.
 */
package com.bytedance.ttgame.module.gameinfo;

import com.bytedance.ttgame.module.gameinfo.api.IGameInfoService;
import com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback;

import java.util.List;

public class Proxy__GameInfoService implements IGameInfoService {

  /**
   * The single implementation built along with this wrapper. Every method forwards to it and reads
   * its moduleApiMonitor, so all calls through one wrapper share one implementation and one
   * monitor.
   */
  private GameInfoService proxy = new GameInfoService();

  /**
   * Returns the inner implementation typed as the interface. Calls made on that reference go
   * straight to GameInfoService and are never reported to the monitor.
   */
  public IGameInfoService getProxy() { return proxy; }

  /**
   * The callback type is written with '$', the binary name of the nested interface, rather than
   * the dotted source form. Enter and exit receive identical arrays so that a monitor can pair the
   * two reports.
   */
  @Override
  public void getRoleList(IGameInfoService.GetGameInfoCallback callback) {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService",
        "com.bytedance.ttgame.module.gameinfo.GameInfoService",
        "getRoleList",
        new String[] {
          "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"
        },
        "void");
    // If the implementation later invokes the callback, that happens outside this enter/exit pair,
    // because exit is reported as soon as this call returns.
    proxy.getRoleList(callback);
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService",
        "com.bytedance.ttgame.module.gameinfo.GameInfoService",
        "getRoleList",
        new String[] {
          "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"
        },
        "void");
  }

  /**
   * Only the extra "double" in the type array separates this overload's reports from the
   * one-argument getRoleList, because the method name is the same.
   */
  @Override
  public void getRoleList(IGameInfoService.GetGameInfoCallback callback, double timeout) {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService",
        "com.bytedance.ttgame.module.gameinfo.GameInfoService",
        "getRoleList",
        new String[] {
          "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback",
          "double"
        },
        "void");
    // The timeout is passed through untouched, so its unit and allowed range are set by
    // GameInfoService alone.
    proxy.getRoleList(callback, timeout);
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService",
        "com.bytedance.ttgame.module.gameinfo.GameInfoService",
        "getRoleList",
        new String[] {
          "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback",
          "double"
        },
        "void");
  }

  /**
   * Type names follow the declared parameter order, with the channel id first and the callback
   * second.
   */
  @Override
  public void getServerAndRoleList(String channelId, IGameInfoService.GetGameInfoCallback callback) {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService",
        "com.bytedance.ttgame.module.gameinfo.GameInfoService",
        "getServerAndRoleList",
        new String[] {
          "java.lang.String",
          "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"
        },
        "void");
    // A null channelId or callback is forwarded as is; nothing here checks the arguments.
    proxy.getServerAndRoleList(channelId, callback);
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService",
        "com.bytedance.ttgame.module.gameinfo.GameInfoService",
        "getServerAndRoleList",
        new String[] {
          "java.lang.String",
          "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"
        },
        "void");
  }

  /**
   * This is the three-parameter overload, recorded with a trailing "double" entry.
   */
  @Override
  public void getServerAndRoleList(String channelId, IGameInfoService.GetGameInfoCallback callback, double timeout) {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService",
        "com.bytedance.ttgame.module.gameinfo.GameInfoService",
        "getServerAndRoleList",
        new String[] {
          "java.lang.String",
          "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback",
          "double"
        },
        "void");
    proxy.getServerAndRoleList(channelId, callback, timeout);
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService",
        "com.bytedance.ttgame.module.gameinfo.GameInfoService",
        "getServerAndRoleList",
        new String[] {
          "java.lang.String",
          "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback",
          "double"
        },
        "void");
  }

  /**
   * This follows the same enter, forward, exit sequence as getServerAndRoleList, differing only in
   * the method name string.
   */
  @Override
  public void getServerList(String channelId, IGameInfoService.GetGameInfoCallback callback) {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService",
        "com.bytedance.ttgame.module.gameinfo.GameInfoService",
        "getServerList",
        new String[] {
          "java.lang.String",
          "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"
        },
        "void");
    proxy.getServerList(channelId, callback);
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService",
        "com.bytedance.ttgame.module.gameinfo.GameInfoService",
        "getServerList",
        new String[] {
          "java.lang.String",
          "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"
        },
        "void");
  }

  /**
   * The timeout overload of getServerList adds "double" to both signature arrays.
   */
  @Override
  public void getServerList(String channelId, IGameInfoService.GetGameInfoCallback callback, double timeout) {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService",
        "com.bytedance.ttgame.module.gameinfo.GameInfoService",
        "getServerList",
        new String[] {
          "java.lang.String",
          "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback",
          "double"
        },
        "void");
    proxy.getServerList(channelId, callback, timeout);
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService",
        "com.bytedance.ttgame.module.gameinfo.GameInfoService",
        "getServerList",
        new String[] {
          "java.lang.String",
          "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback",
          "double"
        },
        "void");
  }

  /**
   * This is the only method here that returns a value, and its return type is reported as
   * "java.lang.String" on both enter and exit.
   */
  @Override
  public String pingMethod(String host, int count, int dueTime) {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService",
        "com.bytedance.ttgame.module.gameinfo.GameInfoService",
        "pingMethod",
        new String[] {"java.lang.String", "int", "int"},
        "java.lang.String");
    // The result is held in a local so that the exit report can be sent before returning it. count
    // and dueTime are forwarded without any range check.
    String result = proxy.pingMethod(host, count, dueTime);
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService",
        "com.bytedance.ttgame.module.gameinfo.GameInfoService",
        "pingMethod",
        new String[] {"java.lang.String", "int", "int"},
        "java.lang.String");
    return result;
  }

  /**
   * The raw List parameter is recorded simply as "java.util.List", since no element type is
   * declared.
   */
  @Override
  public void pingServerList(List list, IPingServerCallback callback) {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService",
        "com.bytedance.ttgame.module.gameinfo.GameInfoService",
        "pingServerList",
        new String[] {
          "java.util.List", "com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback"
        },
        "void");
    proxy.pingServerList(list, callback);
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService",
        "com.bytedance.ttgame.module.gameinfo.GameInfoService",
        "pingServerList",
        new String[] {
          "java.util.List", "com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback"
        },
        "void");
  }

  /**
   * The timeout variant of pingServerList differs from the two-argument form only by the trailing
   * "double".
   */
  @Override
  public void pingServerList(List list, IPingServerCallback callback, double timeout) {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService",
        "com.bytedance.ttgame.module.gameinfo.GameInfoService",
        "pingServerList",
        new String[] {
          "java.util.List",
          "com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback",
          "double"
        },
        "void");
    // The list, callback and timeout pass through in the same order they were received.
    proxy.pingServerList(list, callback, timeout);
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService",
        "com.bytedance.ttgame.module.gameinfo.GameInfoService",
        "pingServerList",
        new String[] {
          "java.util.List",
          "com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback",
          "double"
        },
        "void");
  }
}
