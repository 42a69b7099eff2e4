package com.bytedance.ttgame.module.notice

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle

/**
 * The notice module has nothing to set up at init on this path.
 */
class Lifecycle : ModuleLifecycle
