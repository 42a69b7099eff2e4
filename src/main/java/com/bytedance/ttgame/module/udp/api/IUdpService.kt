package com.bytedance.ttgame.module.udp.api

import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface IUdpService : IModuleApi {

    /**
     * init is kept only for old callers, since the lifecycle now starts the service itself.
     */
    @Deprecated("280版本后不需要接入方手动调用")
    fun init()

    /**
     * 手动开启
     *
     * @param address 地址
     * @param tag 标识
     */
    fun startManually(address: String, tag: String)

    /**
     * 手动结束
     */
    fun endManually()

}
