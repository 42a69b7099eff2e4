// Stand-in for the maker's account (passport) SDK (not served by any registry): the security hook.
package app.telvivel;

/** Security hook of the passport SDK. */
public interface AccountSecSdk {
}
