/*
 * Implementations also expose a Context; consume answers through the given ConsumeListener.
 */
package app.elbezo;

import android.content.Context;

/** The store's consume call: a consumed purchase is no longer owned and can be bought again. */
public interface ProductConsumer {
    void consume(String productType, String productId, ConsumeListener listener);

    Context getContext();
}
