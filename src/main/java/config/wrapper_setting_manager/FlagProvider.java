/*
 * Supplies a boxed Boolean flag value, so the result may be null.
 */
package config.wrapper_setting_manager;

public interface FlagProvider {
    Boolean getValue();
}
