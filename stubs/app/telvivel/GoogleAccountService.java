// Stand-in for the maker's account (passport) SDK (not served by any registry): the Google sign-in service.
package app.telvivel;

/** The Google sign-in service under the name the account service looks up. */
public interface GoogleAccountService extends AccountService2 {
}
