// Stand-in for the maker's account (passport) SDK (not served by any registry): a platform connected to a passport user.
package app.telvivel;

/** A platform connected to a passport user: platform name and the nickname there. */
public class BindInfo {
    public String mName;
    public String mNickname;
}
