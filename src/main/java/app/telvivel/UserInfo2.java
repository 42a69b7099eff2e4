/*
 * User profile model that extends BaseUserInfo with a name, an avatar URL and a description read
 * from JSON. extract() fills these fields from the base class's getUserData(). Parser builds the
 * object from the raw response and fills the fields from that same response JSON.
 */
package app.telvivel;

import org.json.JSONObject;

public class UserInfo2 extends BaseUserInfo {

    public String userName;

    public String avatarUrl;
    public String description;
    private static final String NAME = "name";
    private static final String USERNAME = "username";
    private static final String AVATARURL = "avatar_url";
    private static final String DESCRIPTION = "description";

    public String getDescription() {
        return description;
    }

    public UserInfo2() {
        super();
    }

    public UserInfo2(JSONObject responseJson) {
        super(responseJson);
    }

    public UserInfo2(JSONObject responseJson, JSONObject infoJson) {
        super(responseJson, infoJson);
    }

    @Override
    public void extract() throws Exception {
        super.extract();
        populateFields(this, getUserData());
    }
    /**
     * Prefers "name" over "username". If neither key exists, userName keeps its earlier value,
     * while avatarUrl and description become empty text when missing, since optString defaults to
     * "".
     */
    private static void populateFields(UserInfo2 user, JSONObject userData) throws Exception {
        if (userData.has(NAME)) {
            user.userName = userData.optString(NAME);
        } else if (userData.has(USERNAME)) {
            user.userName = userData.optString(USERNAME);
        }

        user.avatarUrl = userData.optString(AVATARURL);
        user.description = userData.optString(DESCRIPTION);
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;

    }

    public static class Parser implements UserInfoParser {

        @Override
        public BaseUserInfo parseUserInfo(JSONObject responseJson) throws Exception {
            // The fields are filled from responseJson directly rather than from getUserData().
            UserInfo2 user = new UserInfo2(responseJson);
            populateFields(user, responseJson);
            return user;
        }

        @Override
        public BaseUserInfo parseUserInfo(JSONObject responseJson, JSONObject infoJson) throws Exception {
            UserInfo2 user = new UserInfo2(responseJson, infoJson);
            populateFields(user, responseJson);
            return user;
        }
    }

}
