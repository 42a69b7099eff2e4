package com.bytedance.ttgame.module.privacy

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle

/**
 * The privacy module has nothing to set up at init on this path.
 */
class Lifecycle : ModuleLifecycle
