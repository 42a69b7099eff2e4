/*
 * A process-wide registry that maps a service class to one Service2 implementation. register
 * replaces any earlier entry and ignores a null service. get returns null when nothing is
 * registered.
 */
package push.wrapper_push;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceLocator {
    private static Map<Class, Service2> SERVICES = new ConcurrentHashMap<>();

    public static <T extends Service2> void register(Class<T> tClass, Service2 service) {
        if (service != null) {
            SERVICES.put(tClass, service);
        }
    }

    public static <T extends Service2> void unregister(Class<T> tClass) {
        SERVICES.remove(tClass);
    }

    public static <T extends Service2> T get(Class<T> tClass) {
        return (T) SERVICES.get(tClass);
    }
}
