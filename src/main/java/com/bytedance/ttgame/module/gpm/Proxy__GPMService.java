/*
 * Wraps one GPMService instance so that each IGPMService call is bracketed by onProxyApiEnter and
 * onProxyApiExit on that instance's moduleApiMonitor. Both reports carry the same tag, interface
 * name, implementation name, method name, parameter type names and return type name. Between them,
 * the wrapper forwards the arguments unchanged and keeps any return value in a local until the
 * exit report is sent. Without a try/finally, an exception from the implementation skips the exit
 * report.
 */
package com.bytedance.ttgame.module.gpm;

import com.bytedance.ttgame.module.gpm.api.IGPMService;

import java.util.Map;

public class Proxy__GPMService implements IGPMService {

  /**
   * Every method shares this one implementation and its monitor for the life of the wrapper.
   */
  private GPMService proxy = new GPMService();

  /**
   * Calls made on the returned implementation bypass the monitor entirely.
   */
  public IGPMService getProxy() { return proxy; }

  /**
   * With no parameters, an empty type array is passed rather than null, so a monitor iterating the
   * signature sees zero entries.
   */
  @Override
  public String getCPUModel() {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "getCPUModel",
        new String[] {},
        "java.lang.String");
    // The value is held until after the exit report, so the caller gets exactly what the
    // implementation returned.
    String result = proxy.getCPUModel();
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "getCPUModel",
        new String[] {},
        "java.lang.String");
    return result;
  }

  /**
   * The GPU variant mirrors getCPUModel apart from the method name string.
   */
  @Override
  public String getGPUModel() {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "getGPUModel",
        new String[] {},
        "java.lang.String");
    String result = proxy.getGPUModel();
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "getGPUModel",
        new String[] {},
        "java.lang.String");
    return result;
  }

  /**
   * The primitive return type is reported as "int", matching the declared type name rather than a
   * boxed class.
   */
  @Override
  public int getRAMSize() {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "getRAMSize",
        new String[] {},
        "int");
    // The int result is stored before exit and then returned unchanged.
    int result = proxy.getRAMSize();
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "getRAMSize",
        new String[] {},
        "int");
    return result;
  }

  /**
   * This is a void method with no arguments, so both arrays are empty and the return type is
   * recorded as "void".
   */
  @Override
  public void logMemoryUsage() {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "logMemoryUsage",
        new String[] {},
        "void");
    proxy.logMemoryUsage();
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "logMemoryUsage",
        new String[] {},
        "void");
  }

  /**
   * Two logSceneEnd overloads exist, and the type array is what tells their reports apart.
   */
  @Override
  public void logSceneEnd(String moduleKey, String sceneName) {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "logSceneEnd",
        new String[] {"java.lang.String", "java.lang.String"},
        "void");
    proxy.logSceneEnd(moduleKey, sceneName);
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "logSceneEnd",
        new String[] {"java.lang.String", "java.lang.String"},
        "void");
  }

  /**
   * The boolean overload adds a third "boolean" entry to the type array.
   */
  @Override
  public void logSceneEnd(String moduleKey, String sceneName, boolean success) {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "logSceneEnd",
        new String[] {"java.lang.String", "java.lang.String", "boolean"},
        "void");
    proxy.logSceneEnd(moduleKey, sceneName, success);
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "logSceneEnd",
        new String[] {"java.lang.String", "java.lang.String", "boolean"},
        "void");
  }

  /**
   * Both logSceneInfo overloads take four parameters, so the last type name, "int" here, is the
   * only thing that distinguishes their monitor records.
   */
  @Override
  public void logSceneInfo(String moduleKey, String sceneName, String infoKey, int infoValue) {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "logSceneInfo",
        new String[] {"java.lang.String", "java.lang.String", "java.lang.String", "int"},
        "void");
    proxy.logSceneInfo(moduleKey, sceneName, infoKey, infoValue);
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "logSceneInfo",
        new String[] {"java.lang.String", "java.lang.String", "java.lang.String", "int"},
        "void");
  }

  /**
   * This overload records "java.lang.String" as the fourth type, in contrast to the int form
   * above.
   */
  @Override
  public void logSceneInfo(String moduleKey, String sceneName, String infoKey, String infoValue) {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "logSceneInfo",
        new String[] {
          "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String"
        },
        "void");
    // Java resolves the String overload on the implementation because infoValue is declared as a
    // String.
    proxy.logSceneInfo(moduleKey, sceneName, infoKey, infoValue);
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "logSceneInfo",
        new String[] {
          "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String"
        },
        "void");
  }

  /**
   * The raw Map is recorded as "java.util.Map", and sceneInfo is forwarded without copying or
   * checking.
   */
  @Override
  public void logSceneStart(String moduleKey, String sceneName, Map sceneInfo) {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "logSceneStart",
        new String[] {"java.lang.String", "java.lang.String", "java.util.Map"},
        "void");
    proxy.logSceneStart(moduleKey, sceneName, sceneInfo);
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "logSceneStart",
        new String[] {"java.lang.String", "java.lang.String", "java.util.Map"},
        "void");
  }

  /**
   * The long duration is passed through as received, and its unit is defined by GPMService.
   */
  @Override
  public void monitorCost(String moduleKey, String infoPath, long duration, Map sceneInfo) {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "monitorCost",
        new String[] {"java.lang.String", "java.lang.String", "long", "java.util.Map"},
        "void");
    proxy.monitorCost(moduleKey, infoPath, duration, sceneInfo);
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "monitorCost",
        new String[] {"java.lang.String", "java.lang.String", "long", "java.util.Map"},
        "void");
  }

  /**
   * The parameters are listed in declared order: three strings, then the Map.
   */
  @Override
  public void monitorCostEnd(
      String moduleKey, String sceneName, String infoPath, Map sceneInfo) {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "monitorCostEnd",
        new String[] {
          "java.lang.String", "java.lang.String", "java.lang.String", "java.util.Map"
        },
        "void");
    proxy.monitorCostEnd(moduleKey, sceneName, infoPath, sceneInfo);
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "monitorCostEnd",
        new String[] {
          "java.lang.String", "java.lang.String", "java.lang.String", "java.util.Map"
        },
        "void");
  }

  /**
   * This takes three string parameters and no Map, so its type array has exactly three entries.
   */
  @Override
  public void monitorCostStage(String moduleKey, String sceneName, String infoPath) {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "monitorCostStage",
        new String[] {"java.lang.String", "java.lang.String", "java.lang.String"},
        "void");
    proxy.monitorCostStage(moduleKey, sceneName, infoPath);
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "monitorCostStage",
        new String[] {"java.lang.String", "java.lang.String", "java.lang.String"},
        "void");
  }

  /**
   * Same signature shape as monitorCostEnd; only the method name string separates their records.
   */
  @Override
  public void monitorCostStart(
      String moduleKey, String sceneName, String infoPath, Map sceneInfo) {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "monitorCostStart",
        new String[] {
          "java.lang.String", "java.lang.String", "java.lang.String", "java.util.Map"
        },
        "void");
    proxy.monitorCostStart(moduleKey, sceneName, infoPath, sceneInfo);
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "monitorCostStart",
        new String[] {
          "java.lang.String", "java.lang.String", "java.lang.String", "java.util.Map"
        },
        "void");
  }

  /**
   * monitorRateFailed and monitorRateSuccess share one parameter list and differ only in the
   * reported method name.
   */
  @Override
  public void monitorRateFailed(String moduleKey, String sceneName, Map sceneInfo) {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "monitorRateFailed",
        new String[] {"java.lang.String", "java.lang.String", "java.util.Map"},
        "void");
    proxy.monitorRateFailed(moduleKey, sceneName, sceneInfo);
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "monitorRateFailed",
        new String[] {"java.lang.String", "java.lang.String", "java.util.Map"},
        "void");
  }

  /**
   * Mirrors monitorRateFailed, forwarding to the implementation's success counterpart.
   */
  @Override
  public void monitorRateSuccess(String moduleKey, String sceneName, Map sceneInfo) {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "monitorRateSuccess",
        new String[] {"java.lang.String", "java.lang.String", "java.util.Map"},
        "void");
    proxy.monitorRateSuccess(moduleKey, sceneName, sceneInfo);
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "monitorRateSuccess",
        new String[] {"java.lang.String", "java.lang.String", "java.util.Map"},
        "void");
  }

  /**
   * The second argument is named tag here rather than sceneName, but it is still recorded simply
   * as "java.lang.String".
   */
  @Override
  public void monitorReport(String moduleKey, String tag, Map sceneInfo) {
    proxy.moduleApiMonitor.onProxyApiEnter(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "monitorReport",
        new String[] {"java.lang.String", "java.lang.String", "java.util.Map"},
        "void");
    // This is the last forwarded call, and after it returns the exit report closes the pair.
    proxy.monitorReport(moduleKey, tag, sceneInfo);
    proxy.moduleApiMonitor.onProxyApiExit(
        "main:impl:DEFAULT",
        "com.bytedance.ttgame.module.gpm.api.IGPMService",
        "com.bytedance.ttgame.module.gpm.GPMService",
        "monitorReport",
        new String[] {"java.lang.String", "java.lang.String", "java.util.Map"},
        "void");
  }
}
