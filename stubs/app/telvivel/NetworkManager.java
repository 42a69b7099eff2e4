// Stand-in for the maker's account (passport) SDK (not served by any registry): its token network setup.
package app.telvivel;

import android.content.Context;

/** Holds the token network settings the app configured. */
public final class NetworkManager {
    private static volatile NetworkConfigBuilder config;

    private NetworkManager() {
    }

    public static void initialize(Context context, NetworkConfigBuilder builder) {
        config = builder;
    }
}
