/*
 * Single-method callback that receives a result as a string.
 */
package config.wrapper_setting_manager;

public interface SettingsCallback {

    void onResult(String result);
}
