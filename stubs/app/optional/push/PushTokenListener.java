// Stand-in for the push library's token listener (not served by any registry): told the token a
// push server issues; without a server it is never told.
package app.optional.push;

/** Told the push token. */
public class PushTokenListener {
}
