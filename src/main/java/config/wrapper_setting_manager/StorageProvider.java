/*
 * Returns a SettingsStorage for a namespace, optionally marked for cross-process use.
 */
package config.wrapper_setting_manager;

import androidx.annotation.NonNull;

public interface StorageProvider {
    SettingsStorage getStorage(@NonNull String namespace);

    SettingsStorage getStorage(@NonNull String namespace, boolean crossProcess);
}
