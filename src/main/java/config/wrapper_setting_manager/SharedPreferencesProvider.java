/*
 * Supplies SharedPreferences by name and mode, with a flag asking for main-process access; may
 * return null.
 */
package config.wrapper_setting_manager;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

public interface SharedPreferencesProvider {
    /**
     * 获取 SharedPreferences。
     */
    @Nullable
    SharedPreferences getSharedPreferences(Context context, String name, int mode, boolean forceMainProcess);
}
