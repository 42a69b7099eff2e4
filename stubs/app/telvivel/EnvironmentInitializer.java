// Stand-in for the maker's account (passport) SDK (not served by any registry): its environment setup.
package app.telvivel;

/** Holds the environment the app configured the passport SDK with. */
public final class EnvironmentInitializer {
    private static volatile AccountSdkConfig config;

    private EnvironmentInitializer() {
    }

    public static void init(AccountSdkConfig sdkConfig) {
        config = sdkConfig;
    }

    static AccountSdkConfig config() {
        return config;
    }
}
