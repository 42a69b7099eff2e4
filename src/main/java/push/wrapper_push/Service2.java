/*
 * An empty marker interface; ServiceLocator accepts only classes that extend it.
 */
package push.wrapper_push;

public interface Service2 {
}
