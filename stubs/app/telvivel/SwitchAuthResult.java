// Stand-in for the maker's account (passport) SDK (not served by any registry): the result of switching the passport session.
package app.telvivel;

/** Result of switching the passport session to another account. */
public class SwitchAuthResult extends ErrorResult2 {
    SwitchAuthResult() {
        super(0, null);
    }
}
