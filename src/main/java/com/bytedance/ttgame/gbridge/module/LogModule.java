/*
 * Maps a numeric log level from the bridge onto ILogService's levels and writes the content
 * through that service; nothing is sent back.
 */
package com.bytedance.ttgame.gbridge.module;

import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.main.module.log.api.ILogService;

public class LogModule implements BaseModule {

    private String mTunnel;

    public LogModule(String mTunnel) {
        this.mTunnel = mTunnel;
    }

    @GBridgeMethod(callName = "requestGMLog")
    public void log(@GBridgeParam("level") int level, @GBridgeParam("content") String content) {
        SdkLog.v(TAG, "log");

        ILogService service = ComponentsHelper.getComponent(ILogService.class);
        ILogService.LogLevel lvl;
        // Levels 1 to 4 select Error, Exception, Assert and ProcessInfo; for example, level 3 logs
        // as Assert.
        switch (level) {
            case 1:
                lvl = ILogService.LogLevel.Error;
                break;
            case 2:
                lvl = ILogService.LogLevel.Exception;
                break;
            case 3:
                lvl = ILogService.LogLevel.Assert;
                break;
            case 4:
                lvl = ILogService.LogLevel.ProcessInfo;
                break;
            // Any other number, including 0, negatives and 5 or more, logs as Warn.
            default:
                lvl = ILogService.LogLevel.Warn;
                break;
        }
        service.log(lvl, content);
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
