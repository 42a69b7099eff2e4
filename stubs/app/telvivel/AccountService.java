// Stand-in for the maker's account (passport) SDK (not served by any registry): the Google web sign-in service.
package app.telvivel;

/** The Google web (OAuth) sign-in service. */
public interface AccountService extends Service2 {
}
