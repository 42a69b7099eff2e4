/*
 * Binds BaseRepository's type parameters to ResultWrapper<TokenResult> and TokenResult, adding no
 * members.
 */
package app.telvivel;

public abstract class TokenServiceBase extends
        BaseRepository<ResultWrapper<TokenResult>, TokenResult> {
}
