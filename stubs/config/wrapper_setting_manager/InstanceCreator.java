// Stand-in for the maker's settings library (not served by any registry): value object factory.
package config.wrapper_setting_manager;

/** Creates instances of settings value classes. */
public interface InstanceCreator {
    <T> T create(Class<T> cls);
}
