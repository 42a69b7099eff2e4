// Stand-in for the maker's account (passport) SDK (not served by any registry): the result of a profile import.
package app.telvivel;

/** Result that the profile callbacks receive. */
public class ProfileResult {
}
