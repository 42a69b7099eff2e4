/*
 * Binds BaseRepository's type parameters to ResultWrapper<LoginResult> and LoginResult, adding no
 * members.
 */
package app.telvivel;

public abstract class LoginServiceBase extends
        BaseRepository<ResultWrapper<LoginResult>, LoginResult> {
}
