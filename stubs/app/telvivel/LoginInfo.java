// Stand-in for the maker's account (passport) SDK (not served by any registry): a stored login (a row of LoginInfoContract's table).
package app.telvivel;

/** A login kept on the device; the callbacks and the repository only hand it on. */
public class LoginInfo {
}
