/*
 * Binds BaseRepository's type parameters to ResultWrapper<AccountInfoResult> and
 * AccountInfoResult, adding no members.
 */
package app.telvivel;

public abstract class AccountInfoServiceBase extends
        BaseRepository<ResultWrapper<AccountInfoResult>, AccountInfoResult> {
}
