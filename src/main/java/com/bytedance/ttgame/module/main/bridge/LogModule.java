/*
 * Receives log requests from the bridge, maps the numeric level to an ILogService.LogLevel and
 * passes the content to ILogService; nothing is returned to the caller.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.main.module.log.api.ILogService;

/**
 * 负责和日志上报、处理等模块的交互
 *
 */
public class LogModule implements BaseModule {

    private String mTunnel;

    public LogModule(String mTunnel) {
        this.mTunnel = mTunnel;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * 日志上报方法
     *
     * @param level 日志分级：1 Error, 2 Exception, 3 Assert, 4 ProcessInfo, 其他 Warn
     * @param logStr 日志内容
     */
    @GBridgeMethod(callName = "requestGMLog")
    public void log(@GBridgeParam("level") int level, @GBridgeParam("content") String logStr) {
        // This verbose trace records only that the call happened, not the level or the content.
        SdkLog.v("SdkInteraction", "log");
        ILogService logService = ServiceManager.get().getService(ILogService.class);
        ILogService.LogLevel logLevel;
        // Only 1 to 4 have levels of their own. 5, 0, negative numbers and any other value fall
        // through to Warn, so a level of 7 is logged as Warn.
        switch (level) {
            case 1:
                logLevel = ILogService.LogLevel.Error;
                break;
            case 2:
                logLevel = ILogService.LogLevel.Exception;
                break;
            case 3:
                logLevel = ILogService.LogLevel.Assert;
                break;
            case 4:
                logLevel = ILogService.LogLevel.ProcessInfo;
                break;
            case 5:
            default:
                logLevel = ILogService.LogLevel.Warn;
                break;
        }

        // The content string goes to the service unchanged, and the int that log returns is
        // ignored.
        logService.log(logLevel, logStr);

    }
}
