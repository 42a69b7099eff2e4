package com.bytedance.ttgame.module.loccom

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle

/**
 * The loccom module has nothing to set up at init on this path.
 */
class Lifecycle : ModuleLifecycle
