package com.bytedance.ttgame.module.netdiagnose

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle

/**
 * The netdiagnose module has nothing to set up at init on this path.
 */
class Lifecycle : ModuleLifecycle
