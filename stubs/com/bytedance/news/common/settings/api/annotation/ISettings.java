// Stand-in for the maker's settings library (not served by any registry): fetched settings.
package com.bytedance.news.common.settings.api.annotation;

import config.wrapper_setting_manager.SettingsSnapshot;

/**
 * A settings interface whose values come from fetches; its generated {@code <Name>$$Impl} is
 * given each new snapshot, or null to reload from the snapshot store.
 */
public interface ISettings {
    void updateSettings(SettingsSnapshot settings);
}
