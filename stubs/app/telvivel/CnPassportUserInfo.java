// Stand-in for the maker's account (passport) SDK (not served by any registry): a passport user of the China build.
package app.telvivel;

import org.json.JSONObject;

/** A passport user with screen name, user name and avatar, read from the passport user JSON. */
public class CnPassportUserInfo extends BaseUserInfo {
    public String screenName;
    private final String userName;
    private final String avatarUrl;

    CnPassportUserInfo(long userId, JSONObject rawData) {
        super(userId, rawData);
        screenName = rawData.optString("screen_name");
        userName = screenName;
        avatarUrl = rawData.optString("avatar_url");
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
