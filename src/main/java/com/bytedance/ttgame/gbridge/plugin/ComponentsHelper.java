/*
 * Static shortcuts to ModuleManager.INSTANCE.getService, looking a service up either by class
 * object or by class name.
 */
package com.bytedance.ttgame.gbridge.plugin;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;

/**
 * Finds a module's service for the bridge modules; null when no implementation is registered.
 */
public class ComponentsHelper {

    private ComponentsHelper() {
    }

    public static <T extends IModuleApi> T getComponent(Class<T> clazz) {
        return ModuleManager.INSTANCE.getService(clazz);
    }

    public static IModuleApi getComponent(String className) {
        // Only a ClassNotFoundException from the name lookup becomes null; any other exception
        // still reaches the caller.
        try {
            return ModuleManager.INSTANCE.getService(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
