/*
 * Binds BaseHolder's type parameter to StatusResult, adding no members.
 */
package app.telvivel;

public abstract class StatusServiceBase extends
        BaseHolder<StatusResult> {
}
