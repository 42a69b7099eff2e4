/*
 * Runs the share module's boot step. It looks up IShareService from ModuleManager and calls
 * ShareService.init with the app context and sdkConfig held in its SubModuleContext.
 */
package com.bytedance.ttgame.module.share;

import android.app.Application;

import androidx.annotation.Keep;

import com.bytedance.ttgame.library.boot_manager.BootTask;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

@Keep
public class ShareInitTask extends BootTask {
    private static final String TAG = "ShareInitTask";

    public ShareInitTask(@NotNull SubModuleContext context) {
        super(context);
    }

    @Override
    public void init() {
        // Initialization runs only when three checks pass: the registered service is a
        // ShareService, the app context is an Application, and the process is the main one or its
        // name contains webview. Each failed check just logs an error and returns.
        IShareService service = ModuleManager.INSTANCE.getService(
                IShareService.class);
        if (service instanceof ShareService) {
            if (moduleContext.appContext instanceof Application) {
                if (ProcessUtils.isInMainProcess(moduleContext.appContext)
                        || ProcessUtils.getProcessName(moduleContext.appContext).contains("webview")) {
                    // only the main process and webview processes set up sharing
                    ((ShareService) service).init((Application) moduleContext.appContext, moduleContext.sdkConfig);
                } else {
                    // The process name is fetched again here only to build the log message.
                    Timber.tag(TAG).e("ShareRegisterTask Canceled: Not in Main Process or WebView Process，context is: "
                            + moduleContext.appContext + "process is: "
                            + ProcessUtils.getProcessName(moduleContext.appContext));
                }
            } else {
                Timber.tag(TAG).e("ShareInitTask Failed: context.appContext is not instanceof Application, appContext is " + moduleContext.appContext);
            }
        } else {
            Timber.tag(TAG).e("ShareInitTask Failed: IShareService is not instanceof ShareService, IShareService is " + service);
        }
    }

    @Override
    protected List<String> dependOns() {
        // Declares one dependency, given by the class name of Task.
        return Collections.singletonList(Task.class.getName());
    }

    @Override
    protected int triggerOn() {
        return 1;
    }

    @NotNull
    @Override
    protected String getName() {
        // The task name equals TAG, so it matches the log tag used in init.
        return TAG;
    }
}
