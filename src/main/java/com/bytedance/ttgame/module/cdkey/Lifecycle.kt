package com.bytedance.ttgame.module.cdkey

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle

/**
 * The cdkey module has nothing to set up at init on this path.
 */
class Lifecycle : ModuleLifecycle
