package com.bytedance.ttgame.framework.module.spi;

/**
 * Marker for a module's public service interface; ModuleManager.getService finds its
 * implementation from assets/g/services/<interface name>.
 */
public interface IModuleApi extends IService {
}
