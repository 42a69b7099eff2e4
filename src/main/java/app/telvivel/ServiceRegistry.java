/*
 * Holds one shared service instance per class in a static concurrent map. The map is filled by the
 * initializers that init runs in order, and it is read by getService.
 */
package app.telvivel;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceRegistry {

    private static Map<Class, Service2> serviceMap = new ConcurrentHashMap<>();

    private static Context appContext;

    public static <T extends Service2> void registerService(Class<T> serviceClass, Service2 service) {
        // Null services are skipped, so a failed build leaves any earlier entry in place.
        if (service != null) {
            serviceMap.put(serviceClass, service);
        }
    }

    public static <T extends Service2, W extends ServiceCreator<T>> T createService(Context context, W creator) {
        return creator.createService(context);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Service2> T getService(Class<T> serviceClass) {
        // Returns null when nothing was registered for the class.
        return (T) serviceMap.get(serviceClass);
    }

    public static <T extends Initializer> void init(Context context, T... initializers) {
        appContext = context;
        if (initializers != null) {
            for (T initializer : initializers) {
                initializer.init(context);
            }
        }
    }

}
