// Stand-in for the maker's app downloader library (not served by any registry): its settings keys.
package com.ss.android.socialbase.appdownloader.setting;

/** The app downloader's setting keys, which the ad download library's keys extend. */
public interface DownloadSettingKeys {
}
