package com.bytedance.ttgame.module.monitor

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle

/**
 * The monitor module has nothing to set up at init on this path.
 */
class Lifecycle : ModuleLifecycle
