/*
 * Binds BaseRepository's type parameters to ResultWrapper<RealNameResult> and RealNameResult,
 * adding no members.
 */
package app.telvivel;

public abstract class RealNameServiceBase extends
        BaseRepository<ResultWrapper<RealNameResult>, RealNameResult> {
}
