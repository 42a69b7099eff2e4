/*
 * Binds BaseRepository's type parameters to ResultWrapper<SafetyCheckResult> and
 * SafetyCheckResult, adding no members.
 */
package app.telvivel;

public abstract class SafetyCheckServiceBase extends
        BaseRepository<ResultWrapper<SafetyCheckResult>, SafetyCheckResult> {
}
