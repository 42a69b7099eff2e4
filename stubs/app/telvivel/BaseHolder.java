// Stand-in for the maker's account (passport) SDK (not served by any registry): the base of its result holders.
package app.telvivel;

/** Base of a service that holds its result of type T as it is. */
public abstract class BaseHolder<T> {
}
