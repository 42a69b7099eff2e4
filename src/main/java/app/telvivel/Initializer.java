/*
 * Declares one-time setup from a Context, typed by the service it prepares.
 */
package app.telvivel;

import android.content.Context;

public interface Initializer<T extends Service2> {
    void init(Context context);
}
