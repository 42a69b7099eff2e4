/*
 * Boot task that fetches the push service from ModuleManager and calls startPush with the
 * application context, logging the process name first. It overrides the same BootTask hooks as
 * PushBootTaskInitPush and also depends on Task, but its triggerOn returns 20 instead of 1; runOn
 * returns 0 in both.
 */
package com.bytedance.ttgame.module.push;

import androidx.annotation.Keep;

import com.bytedance.ttgame.library.boot_manager.BootTask;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

@Keep
public class PushBootTaskStart extends BootTask {
    public PushBootTaskStart(@NotNull SubModuleContext moduleContext) {
        super(moduleContext);
    }

    @Override
    public int runOn() {
        return 0;
    }

    @Override
    protected int triggerOn() {
        return 20;
    }

    @Override
    protected List<String> dependOns() {
        return Collections.singletonList(Task.class.getName());
    }

    @Override
    public void init() {
        PushService pushService = (PushService) ModuleManager.INSTANCE.getService(IPushService.class);
        // A missing service is only logged, so init returns normally without starting push; a
        // non-null service of another IPushService type would already have failed the cast above.
        if (null != pushService) {
            Timber.tag("gsdk_push_service").v(ProcessUtils.getProcessName(this.moduleContext.appContext) + " startPush ");
            pushService.startPush(this.moduleContext.appContext);
        } else {
            Timber.tag("gsdk_push_service").v("can not find push service");
        }
    }
}
