package com.bytedance.ttgame.module.gameinfo

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle

/**
 * The gameinfo module has nothing to set up at init on this path.
 */
class Lifecycle : ModuleLifecycle
