/*
 * Declares a factory that builds a service of type T from a Context.
 */
package app.telvivel;

import android.content.Context;

public interface ServiceCreator<T extends Service2> {
    T createService(Context context);
}
