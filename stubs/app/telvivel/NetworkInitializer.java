// Stand-in for the maker's account (passport) SDK (not served by any registry): its network setup.
package app.telvivel;

/** Hands the passport SDK the app's environment before any sign-in service starts. */
public final class NetworkInitializer {
    private NetworkInitializer() {
    }

    public static void init(AccountSdkConfig config) {
        EnvironmentInitializer.init(config);
    }

    public static AccountSdkConfig getConfig() {
        return EnvironmentInitializer.config();
    }
}
