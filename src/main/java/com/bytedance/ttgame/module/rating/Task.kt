/*
 * Boot task for the rating module with an empty init; on release it runs the base release and then
 * tells the rating service to release.
 */
package com.bytedance.ttgame.module.rating

import androidx.annotation.Keep
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.rating.api.IRatingService

@Keep
class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {

    }

    override fun release() {
        // Base release runs before the service cleanup below; the non-null cast throws if the
        // service is missing or of another type.
        super.release()
        (ModuleManager.getService(IRatingService::class.java) as RatingService).onRelease()
    }
}
