/*
 * An eagerly created singleton reached through get(). Its getService passes the class straight to
 * ModuleManager.INSTANCE and returns the result unchanged.
 */
package com.bytedance.ttgame.gbridge.spi;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;

/**
 * Service lookup for the bridge modules, over the module manager.
 */
public class ServiceManager {

    private static final ServiceManager INSTANCE = new ServiceManager();

    public static ServiceManager get() {
        return INSTANCE;
    }

    public <T extends IModuleApi> T getService(Class<T> clazz) {
        return ModuleManager.INSTANCE.getService(clazz);
    }
}
