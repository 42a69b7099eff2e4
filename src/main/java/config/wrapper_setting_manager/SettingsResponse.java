/*
 * Result of one settings load; the manager applies it only when non-null and success is true.
 */
package config.wrapper_setting_manager;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class SettingsResponse {
    public @Nullable SettingsSnapshot settings;
    public @Nullable JSONObject json;
    public boolean success;
    public String errorMessage;
}
