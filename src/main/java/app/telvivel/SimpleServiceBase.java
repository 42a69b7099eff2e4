/*
 * Binds BaseHolder's type parameter to SimpleResult, adding no members.
 */
package app.telvivel;

public abstract class SimpleServiceBase extends
        BaseHolder<SimpleResult> {
}
