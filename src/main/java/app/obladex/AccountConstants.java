/*
 * Shared constants for the account module: two integer UI flags, string keys for tokens, error
 * codes and login options, the Google OAuth authorization and token endpoints, and a holder for
 * per-provider login ids, keys and switches.
 */
package app.obladex;

import java.util.List;

public interface AccountConstants {

    int HAS_UI = 1;
    int NO_UI = 0;

    String TOKEN = "token";
    String ERROR_CODE = "error_code";

    String TOKEN_END_POINT = "https://www.googleapis.com/oauth2/v4/token";
    String AUTH_END_POINT = "https://accounts.google.com/o/oauth2/v2/auth";
    String SWITCH_ACCOUNT = "is_switch_account";
    String IS_PWD_LOGIN = "is_pwd_login";
    String IS_NEED_SHOU_BACK = "is_need_shou_back";

    String PHONE = "phone"; // 手机号

    String PROTOCOL_INFO = "protocol_info";

    String PROTOCOL_FROM_USERCENTER = "protocol_from_usercenter";

    LoginConfig loginConfig = new LoginConfig();
    /**
     * config is a second name for the same object as loginConfig, and every field of LoginConfig
     * is static, so reads through either reference or through the class see the same values.
     */
    LoginConfig config = loginConfig;

    /**
     * The fields start as null or false until other code assigns them; no code in this class sets
     * them.
     */
    class LoginConfig {
        public static String googlePlatFormId;
        public static String sGoogleAppId;
        public static String sGoogleWebAppId;
        public static String facebookPlatFormId;
        public static String twitterPlatFormId;
        public static String sTwitterKey;
        public static String sTwitterSecret;
        public static String linePlatFormId;
        public static String sLineChannelId;
        public static List<String> sort;
        public static String vkPlatFormId;
        public static String kakaoTalkPlatFormId;
        public static boolean facebook_friend_permission;
        public static boolean multiBindStatus;
    }
}
