// Stand-in for the maker's account (passport) SDK (not served by any registry): the result of a profile login.
package app.telvivel;

/** Result that the login listeners receive on success. */
public class LoginResult2 {
}
