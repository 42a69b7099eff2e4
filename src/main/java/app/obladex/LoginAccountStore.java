package app.obladex;

/**
 * The account repository (saving logged-in accounts) under the name the login flows use.
 */
public class LoginAccountStore extends AccountRepositoryImpl {
}
