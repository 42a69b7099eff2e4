/*
 * An empty class with no fields or methods.
 */
package push.wrapper_push;

public class Placeholder {
}
