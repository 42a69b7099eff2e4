/*
 * Receives the stored snapshot after a successful fetch has been applied.
 */
package config.wrapper_setting_manager;

public interface SettingsUpdateListener {
    void onSettingsChanged(SettingsSnapshot settings);
}
