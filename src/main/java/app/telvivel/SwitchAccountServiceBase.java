/*
 * Binds BaseRepository's type parameters to ResultWrapper<SwitchAccountResult> and
 * SwitchAccountResult, adding no members.
 */
package app.telvivel;

public abstract class SwitchAccountServiceBase extends
        BaseRepository<ResultWrapper<SwitchAccountResult>, SwitchAccountResult> {
}
