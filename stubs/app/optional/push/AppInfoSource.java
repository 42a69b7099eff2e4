// Stand-in for the push library's app-info source (not served by any registry): the host's app
// information handed to the library.
package app.optional.push;

/** The host's app information. */
public interface AppInfoSource {
}
