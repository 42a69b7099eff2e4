// Stand-in for the maker's account (passport) SDK (not served by any registry): the guest-upgrade check result.
package app.telvivel;

/** Whether this device still holds a guest account. */
public class VisitorUpgradeResult extends ErrorResult2 {
    public boolean success;
    public boolean isVisitor;

    VisitorUpgradeResult() {
        super(0, null);
    }
}
