package com.bytedance.ttgame.main.internal.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;

/** The SDK settings (settings id gsdk_settings_SDK); its $$Impl keeps them. */
public interface SDKSettings extends ISettings {
    /** The settings JSON string, "" when none is stored. */
    String getValue();
}
