/*
 * Singleton whose update asks the main internal service to rebuild the event log's custom headers.
 */
package g.optional.adjust;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

/**
 * Run once the adid is known: the event log's custom headers are built again, so they carry it.
 */
public class CustomHeadersUpdater {
    public static final CustomHeadersUpdater INSTANCE = new CustomHeadersUpdater();

    public void update() {
        // getService's result is used directly, so the main internal service must be registered
        // before update runs.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
    }
}
