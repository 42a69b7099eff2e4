/*
 * Login outcome listener built on EventLoginCallback instead of LoginCallback2.
 */
package app.telvivel;

public interface ProfileLoginListener extends EventLoginCallback {
    void onLoginError(AuthError authError);

    void onLoginSuccess(LoginResult2 loginResult2);
}
