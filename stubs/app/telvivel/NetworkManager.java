// Stand-in for the maker's account (passport) SDK (not served by any registry): its token network setup.
package app.telvivel;

import android.content.Context;

import app.welderix.NetManager;

/** Puts the passport session header on every request to the token hosts the app configured. */
public final class NetworkManager {
    private NetworkManager() {
    }

    public static void initialize(Context context, NetworkConfigBuilder builder) {
        NetManager.setHeaderProvider((url, headers) -> PassportClient.tokenHeader(url, builder.hosts));
    }
}
