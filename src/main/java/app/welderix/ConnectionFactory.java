/*
 * Hands out NetClient instances through one shared factory that builds them from the given
 * context.
 */
package app.welderix;

import android.content.Context;

public class ConnectionFactory {

    /**
     * The private constructor lets only this class create it.
     */
    static final DefaultFactory DEFAULT_FACTORY = new DefaultFactory();

    /**
     * Note: {@code userAgent} is ignored.
     */
    public static NetClient create(Context context, String userAgent) {
        return DEFAULT_FACTORY.createClient(context);
    }

    static class DefaultFactory {

        private DefaultFactory() {}

        public NetClient createClient(Context context) {
            return DefaultNetClient.create(context);
        }
    }

}
