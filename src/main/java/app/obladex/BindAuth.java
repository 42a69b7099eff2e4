/*
 * Pairs a login method with whether the account is bound to it; the list binder reads both fields
 * to pick each row's icon, name and status.
 */
package app.obladex;

public class BindAuth {

    public LoginMethod loginType;
    public boolean isBind;

    public BindAuth(LoginMethod loginType, boolean isBind){
        this.loginType = loginType;
        this.isBind = isBind;
    }
    public BindAuth(){}

    @Override
    public String toString() {
        return "BindAuth{" +
                "loginType=" + loginType +
                ", isBind=" + isBind +
                '}';
    }
}
