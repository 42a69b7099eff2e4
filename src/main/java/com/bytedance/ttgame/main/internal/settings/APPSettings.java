package com.bytedance.ttgame.main.internal.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;

/** The APP settings (settings id gsdk_settings_APP); its $$Impl keeps them. */
public interface APPSettings extends ISettings {
    /** The settings JSON string, "" when none is stored. */
    String getValue();
}
