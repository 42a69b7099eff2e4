// Stand-in for the maker's account (passport) SDK (not served by any registry): its service registry entries.
package app.telvivel;

/** A sign-in service kept in the service registry. */
public interface Service2 {
}
