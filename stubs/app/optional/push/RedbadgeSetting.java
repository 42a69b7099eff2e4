// Stand-in for the push library's red-badge settings (not served by any registry): keeps whether
// badges are on and their JSON config.
package app.optional.push;

import android.content.Context;

/** Red-badge settings. */
public class RedbadgeSetting {
    private static final RedbadgeSetting INSTANCE = new RedbadgeSetting();

    public volatile boolean enabled;
    public volatile String config;

    public static RedbadgeSetting getInstance(Context context) {
        return INSTANCE;
    }
}
