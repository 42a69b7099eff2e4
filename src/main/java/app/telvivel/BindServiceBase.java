/*
 * Binds BaseRepository's type parameters to ResultWrapper<BindResult> and BindResult, adding no
 * members.
 */
package app.telvivel;

public abstract class BindServiceBase extends
        BaseRepository<ResultWrapper<BindResult>, BindResult> {
}
