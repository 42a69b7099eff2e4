/*
 * Binds BaseRepository's type parameters to ResultWrapper<UnbindResult> and UnbindResult, adding
 * no members.
 */
package app.telvivel;

public abstract class UnbindServiceBase extends
        BaseRepository<ResultWrapper<UnbindResult>, UnbindResult> {
}
