/*
 * Static factory method taking a settings id and a storage; its result is nullable.
 */
package config.wrapper_setting_manager;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.annotation.ISettings;

public class SettingsFactory {
    @Nullable
    public static ISettings createSettings(String settingsId, SettingsStorage storage) {
        return null;
    }
}
