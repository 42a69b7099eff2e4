package com.bytedance.ttgame.framework.module.spi;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * SUB MODULE LIFECYCLE INTERFACE
 * Module组件定义的生命周期，所有要被管理到的Module的入口类都需要实现该接口
 */

@Keep
public interface ModuleLifecycle {

  /**
   * MODULE will init
   *
   * @param context 自己Module的context，可以获取module的Application，其它module无法获取到
   */
  default void onInit(@NonNull SubModuleContext context) {
  }

  /**
   * MODULE will release
   * <p>
   * 用于模块退出释放工作
   */
  default void onRelease(@NonNull SubModuleContext context) {
  }

}
