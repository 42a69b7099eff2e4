package com.bytedance.ttgame.framework.module.spi;

/**
 * Marker for anything the module manager loads by its interface name.
 */
public interface IService {
}
