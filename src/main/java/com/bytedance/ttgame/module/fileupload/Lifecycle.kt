package com.bytedance.ttgame.module.fileupload

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle

/**
 * The fileupload module has nothing to set up at init on this path.
 */
class Lifecycle : ModuleLifecycle
