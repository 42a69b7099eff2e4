/*
 * Binds BaseRepository's type parameters to ResultWrapper<BindProfileResult> and
 * BindProfileResult, adding no members.
 */
package app.telvivel;

public abstract class BindProfileServiceBase extends
        BaseRepository<ResultWrapper<BindProfileResult>, BindProfileResult> {
}
