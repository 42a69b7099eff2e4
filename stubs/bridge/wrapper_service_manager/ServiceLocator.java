// Stand-in for the maker's service manager library (not served by any registry).
package bridge.wrapper_service_manager;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/** Finds the implementation of a service interface (META-INF/services), once per interface. */
public final class ServiceLocator {
    private static final Map<Class<?>, Object> FOUND = new ConcurrentHashMap<>();

    /** The first implementation listed for {@code type}, or null if there is none. */
    public static <T> T get(Class<T> type) {
        Object impl = FOUND.get(type);
        if (impl == null) {
            try {
                Iterator<T> it = ServiceLoader.load(type, type.getClassLoader()).iterator();
                if (it.hasNext()) {
                    impl = it.next();
                    FOUND.putIfAbsent(type, impl);
                }
            } catch (ServiceConfigurationError e) {
                return null;
            }
        }
        return type.cast(impl);
    }
}
