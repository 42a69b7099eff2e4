/*
 * Receives a login outcome: a result Bundle on success, or an AuthError.
 */
package app.telvivel;

import android.os.Bundle;

public interface LoginCallback2 {
    void onSuccess(Bundle result);

    void onError(AuthError error);
}
