/*
 * Holds only two callback interfaces and cannot be instantiated. ActivityHook suits a screen that
 * needs another activity's result, and PermissionHook suits one that asks for runtime permissions;
 * each first gets the activity in onCreate and later the answer.
 */
package app.elbezo;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

/**
 * What a purchase screen hands to the pay module's EmptyActivity, which forwards its callbacks to them.
 */
public final class PayActivityHooks {
    private PayActivityHooks() {
    }

    /** Receives the activity once it is created, with the custom data it was started with, and its result. */
    public interface ActivityHook {
        void onCreate(Activity activity, Serializable customData);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /** Receives the activity once it is created, and the answer to the permissions it asked for. */
    public interface PermissionHook {
        void onCreate(Activity activity);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
