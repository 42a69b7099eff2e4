// Stand-in for the maker's JS bridge library (not served by any registry): module registry.
package bridge.wrapper_jsbridge;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.bytedance.sdk.bridge.annotation.BridgePrivilege;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the registered bridge modules (a module bound to a lifecycle is dropped when it is
 * destroyed) and the privilege level of each event.
 */
public final class LooperProvider {
    private static final Map<Object, Lifecycle> MODULES = new LinkedHashMap<>();
    private static final Map<String, String> PRIVILEGES = new ConcurrentHashMap<>();

    public static void registerModule(Object module) {
        synchronized (MODULES) {
            MODULES.put(module, null);
        }
    }

    public static void registerModuleWithLifecycle(Object module, Lifecycle lifecycle) {
        synchronized (MODULES) {
            MODULES.put(module, lifecycle);
        }
        lifecycle.addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                synchronized (MODULES) {
                    MODULES.remove(module);
                }
            }
        });
    }

    public static void registerPrivilege(String event, @BridgePrivilege String privilege) {
        PRIVILEGES.put(event, privilege);
    }
}
