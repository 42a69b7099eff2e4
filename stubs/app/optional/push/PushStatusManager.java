// Stand-in for the push library's app status (not served by any registry): keeps whether the app
// is in the foreground or the background.
package app.optional.push;

import android.content.Context;

/** Foreground and background state of the app. */
public class PushStatusManager {
    private static final PushStatusManager INSTANCE = new PushStatusManager();

    public volatile boolean foreground, background;

    public static PushStatusManager getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: the state is kept in memory. */
    public void init(Context context, boolean mainProcess) {
    }

    public void setForeground(Context context, boolean v) {
        foreground = v;
    }

    public void setBackground(Context context, boolean v) {
        background = v;
    }
}
