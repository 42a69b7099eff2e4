/*
 * Receives a login outcome: an AuthError, or a LoginResult2.
 */
package app.telvivel;

public interface LoginListener extends LoginCallback2 {
    void onLoginError(AuthError authError);

    void onLoginSuccess(LoginResult2 loginResult2);
}
