package com.bytedance.ttgame.main.internal.cache

/**
 * Listens for changes of a remote config value; ICacheService.addRemoteUpdateListener registers one
 * per key.
 */
interface IRemoteConfigListener
