// Stand-in for the push library's badge-count state (not served by any registry): counts of unread
// pushes come from the push server, so without one there is no count to remove.
package app.optional.push;

import android.content.Context;

/** Unread-push count of the app badge. */
public class PushStateManager {
    private static final PushStateManager INSTANCE = new PushStateManager();

    public static PushStateManager getInstance() {
        return INSTANCE;
    }

    /** Clears the unread count; none is kept without a push server. */
    public void removeCount(Context context) throws PushException {
    }
}
