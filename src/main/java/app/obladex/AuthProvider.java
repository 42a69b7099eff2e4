/*
 * Contract for third-party platform authorization. init is called with a context, authorize starts
 * a flow that reports through AuthListener, and onActivityResult must be forwarded so the pending
 * flow can finish.
 */
package app.obladex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public interface AuthProvider {
    void init(@NonNull Context context);

    /**
     * Default overloads do nothing unless an implementation overrides them.
     */
    default void authorize(@NonNull Activity activity, @NonNull PlatformType platformType, @NonNull LoginMethod.AuthListener listener, String behavior, boolean forceAuth) {
    }

    default void authorizeForBind(@NonNull Activity activity, @NonNull PlatformType platformType, @NonNull LoginMethod.StringCallback callback) {

    }


    void authorize(@NonNull Activity activity, @NonNull PlatformType platformType, @NonNull LoginMethod.AuthListener listener, String behavior);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
