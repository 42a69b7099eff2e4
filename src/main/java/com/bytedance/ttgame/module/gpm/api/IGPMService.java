package com.bytedance.ttgame.module.gpm.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.framework.module.spi.annotation.InternalApi;

import java.util.Map;

@InternalApi
public interface IGPMService extends IModuleApi {

  /**
   * 记录场景耗时
   *
   * @param metric 指标
   * @param stage  阶段
   */
  void monitorCostStage(String module, String metric, String stage);

  /**
   * 带错误码的场景耗时-开始
   *
   * @param metric 指标
   * @param stage  阶段
   * @param code   错误码
   */
  void monitorCostStart(String module, String metric, String stage, Map<String, Object> code);

  /**
   * 带错误码的场景耗时-结束
   *
   * @param metric 指标
   * @param stage  阶段
   * @param code   错误码
   */
  void monitorCostEnd(String module, String metric, String stage, Map<String, Object> code);

  /**
   * 带错误码的场景成功率-失败
   *
   * @param metric 指标
   * @param code   错误码
   */
  void monitorRateFailed(String module, String metric, Map<String, Object> code);

  /**
   * 带错误码的场景成功率-成功
   *
   * @param metric 指标
   * @param code   错误码
   */
  void monitorRateSuccess(String module, String metric, Map<String, Object> code);

  /**
   * 带错误码的场景上报
   *
   * @param metric 指标
   * @param code   错误码
   */
  void monitorReport(String module, String metric, Map<String, Object> code);

  /**
   * 通用耗时上报
   *
   * @param duration 耗时
   * @param extra    错误码
   */
  void monitorCost(String module, String metric, long duration, Map<String, Object> extra);

  /**
   * Starts a named scene for the module; extra is attached at the start only, since logSceneEnd
   * takes no map.
   */
  void logSceneStart(String module, String scene, Map<String, Object> extra);

  /**
   * Closes the scene opened by logSceneStart with the same module and scene names.
   */
  void logSceneEnd(String module, String scene);

  /**
   * Attaches one string key/value to an open scene; the int overload below does the same for
   * numbers.
   */
  void logSceneInfo(String module, String scene, String key, String value);

  void logSceneInfo(String module, String scene, String key, int value);

  /**
   * 记录内存使用情况
   */
  void logMemoryUsage();
}
