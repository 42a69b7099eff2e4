// Stand-in for the maker's service manager library (not served by any registry), under this package name.
package g.wrapper_service_manager;

/** Finds the implementation of a service interface; hands on to bridge.wrapper_service_manager.ServiceLocator. */
public final class ServiceLocator {
    /** The first implementation listed for {@code type}, or null if there is none. */
    public static <T> T getService(Class<T> type) {
        return bridge.wrapper_service_manager.ServiceLocator.get(type);
    }
}
