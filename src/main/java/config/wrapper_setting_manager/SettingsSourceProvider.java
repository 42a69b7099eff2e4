/*
 * Supplies a settings response; the manager calls it once per permitted fetch.
 */
package config.wrapper_setting_manager;

public interface SettingsSourceProvider {
    SettingsResponse loadResponse();
}
