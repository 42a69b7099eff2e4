// Stand-in for the Facebook SDK (sign-in is not part of this SDK build): the activity-result dispatcher.
package com.facebook;

import android.content.Intent;

/** Passes activity results to the pending Facebook callbacks. */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Makes callback managers. */
    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
