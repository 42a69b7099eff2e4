/*
 * Binds BaseRepository's type parameters to ResultWrapper<UserInfoResult> and UserInfoResult,
 * adding no members.
 */
package app.telvivel;

public abstract class UserInfoServiceBase extends
        BaseRepository<ResultWrapper<UserInfoResult>, UserInfoResult> {
}
