package app.obladex;

/**
 * The auth and network error helpers under the name the account manager uses.
 */
public class AuthErrorUtil extends NetworkErrorUtil {
}
