// Stand-in for the maker's account (passport) SDK (not served by any registry): the result of binding the guest account.
package app.telvivel;

/** Result of binding the guest account to the signed-in passport user. */
public class BindVisitorResult extends ErrorResult2 {
    BindVisitorResult() {
        super(0, null);
    }
}
