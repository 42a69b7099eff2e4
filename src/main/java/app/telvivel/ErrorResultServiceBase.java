/*
 * Binds BaseHolder's type parameter to ErrorResult2, adding no members.
 */
package app.telvivel;

public abstract class ErrorResultServiceBase extends
        BaseHolder<ErrorResult2> {
}
