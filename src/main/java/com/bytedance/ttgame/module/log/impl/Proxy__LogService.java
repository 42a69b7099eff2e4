/*
 * Forwards each log call to a wrapped LogService. Just before and just after the call, it notifies
 * that service's moduleApiMonitor with the same descriptor strings: the module tag, the interface
 * and implementation names, the method name, the parameter types and the return type.
 */
package com.bytedance.ttgame.module.log.impl;

import com.bytedance.ttgame.main.module.log.api.ILogService;

public class Proxy__LogService implements ILogService {
  private LogService proxy = new LogService();

  public ILogService getProxy() {
    return proxy;
  }

  @Override
  public int log(ILogService.LogLevel level, java.lang.String content) {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.main.module.log.api.ILogService","com.bytedance.ttgame.module.log.impl.LogService","log",new String[]{"com.bytedance.ttgame.main.module.log.api.ILogService$LogLevel","java.lang.String"},"int");
    int _ret = proxy.log(level, content);
    // This line runs only when proxy.log returns normally, so an exception skips the exit
    // notification.
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.main.module.log.api.ILogService","com.bytedance.ttgame.module.log.impl.LogService","log",new String[]{"com.bytedance.ttgame.main.module.log.api.ILogService$LogLevel","java.lang.String"},"int");
    return _ret;
  }
}
