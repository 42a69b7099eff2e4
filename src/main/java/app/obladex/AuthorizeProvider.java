/*
 * Lazily creates one AuthProviderImpl with double-checked locking. The volatile field lets threads
 * see a finished instance, and the second null check inside the lock keeps racing first callers
 * from building two.
 */
package app.obladex;

/**
 * Hands out the one platform authorization service.
 */
public final class AuthorizeProvider {
    private static volatile AuthProvider service;

    private AuthorizeProvider() {
    }

    public static AuthProvider provideAuthorizeService() {
        if (service == null) {
            synchronized (AuthorizeProvider.class) {
                if (service == null) {
                    service = new AuthProviderImpl();
                }
            }
        }
        return service;
    }
}
