/*
 * Binds BaseRepository's type parameters to ResultWrapper<LogoutResult> and LogoutResult, adding
 * no members.
 */
package app.telvivel;

public abstract class LogoutServiceBase extends
        BaseRepository<ResultWrapper<LogoutResult>, LogoutResult> {
}
