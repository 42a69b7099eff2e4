// Stand-in for the maker's settings library (not served by any registry): deferred configuration.
package com.bytedance.news.common.settings;

import config.wrapper_setting_manager.SettingsHolder;

/** Builds a settings manager's configuration when it is first needed. */
public interface LazyConfig {
    SettingsHolder create();
}
