/*
 * Boot task for game info that does nothing at init. On release it runs the base release first,
 * then fetches IGameInfoService, casts it to GameInfoService and calls onRelease.
 */
package com.bytedance.ttgame.module.gameinfo

import androidx.annotation.Keep
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.gameinfo.api.IGameInfoService

@Keep
class Task(context: SubModuleContext) : BootTask(context) {
    override fun release() {
        super.release()
        (ModuleManager.getService(IGameInfoService::class.java) as GameInfoService).run {
            onRelease()
        }
    }

    override fun init() {
    }
}
