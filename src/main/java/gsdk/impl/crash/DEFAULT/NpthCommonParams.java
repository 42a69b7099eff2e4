/*
 * Builds the crash reports' common params anew for each report from the main internal service. Ids
 * issued after start-up therefore appear in later reports.
 */
package gsdk.impl.crash.DEFAULT;

import com.bytedance.crash.ICommonParams;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import java.util.HashMap;
import java.util.Map;

/** The header of the crash reports: app id, channel, device and install ids, read when a report is made. */
public class NpthCommonParams implements ICommonParams {
    @Override
    public Map<String, Object> getCommonParams() {
        // The main internal service and its SdkConfig must be available whenever a crash report is
        // built.
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        SdkConfig config = main.getSdkConfig();
        Map<String, Object> params = new HashMap<>();
        params.put("aid", config.appId);
        params.put("channel", config.channel);
        params.put("device_id", main.getDeviceId());
        params.put("install_id", main.getInstallId());
        return params;
    }
}
