package com.bytedance.ttgame.module.crash

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle

/**
 * The crash module has nothing to set up at init on this path.
 */
class Lifecycle : ModuleLifecycle
