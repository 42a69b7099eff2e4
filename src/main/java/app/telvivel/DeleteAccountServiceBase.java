/*
 * Binds BaseRepository's type parameters to ResultWrapper<DeleteAccountResult> and
 * DeleteAccountResult, adding no members.
 */
package app.telvivel;

public abstract class DeleteAccountServiceBase extends
        BaseRepository<ResultWrapper<DeleteAccountResult>, DeleteAccountResult> {
}
