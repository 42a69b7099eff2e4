/*
 * Boot task that looks up the push service from ModuleManager and calls initPush with the
 * application context, logging the process name first. It overrides BootTask's hooks to return 0
 * from runOn and 1 from triggerOn, and it depends on Task. PushBootTaskStart differs only by
 * returning 20 from triggerOn and calling startPush.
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
public class PushBootTaskInitPush extends BootTask {
    public PushBootTaskInitPush(@NotNull SubModuleContext moduleContext) {
        super(moduleContext);
    }

    @Override
    public int runOn() {
        return 0;
    }

    @Override
    protected int triggerOn() {
        return 1;
    }

    @Override
    protected List<String> dependOns() {
        return Collections.singletonList(Task.class.getName());
    }

    @Override
    public void init() {
        // The lookup result is cast to the concrete PushService because initPush is called on that
        // type; any other IPushService implementation would fail the cast with ClassCastException.
        PushService pushService = (PushService) ModuleManager.INSTANCE.getService(IPushService.class);
        if (null != pushService) {
            Timber.tag("gsdk_push_service").v(ProcessUtils.getProcessName(this.moduleContext.appContext) + " initPush ");
            pushService.initPush(this.moduleContext.appContext);
        } else {
            Timber.tag("gsdk_push_service").v("can not find push service");
        }
    }
}
