// Stand-in for the maker's account (passport) SDK (not served by any registry): a passport user of the China build.
package app.telvivel;

/** A passport user with screen name, user name and avatar. */
public class CnPassportUserInfo extends BaseUserInfo {
    public String screenName;
    private String userName;
    private String avatarUrl;

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
