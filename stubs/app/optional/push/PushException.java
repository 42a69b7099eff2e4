// Stand-in for the push library's exception (not served by any registry).
package app.optional.push;

/** A push library failure. */
public class PushException extends Exception {
}
