/*
 * Holds the names of the account database, its schema version and the login_info table with its
 * columns. Each column constant keeps the name the table's code uses for that column.
 */
package app.telvivel;

public class LoginInfoContract {
    public static final String TAG = "DBHelper";
    /**
     * DB_NAME and DB_VERSION are package-private, while the table and column names are public.
     */
    static final String DB_NAME = "account_db";
    static final int DB_VERSION = 2;
    public static final String TABLE_NAME = "login_info";

    public static final String FIELD_TYPE = "type";
    public static final String FIELD_UID = "uid";
    public static final String FIELD_SCREEN_NAME = "screen_name";
    public static final String FIELD_AVATAR_URL = "avatar_url";
    public static final String FIELD_PLATFORM_SCREEN_NAME = "platform_screen_name";
    public static final String FIELD_PLATFORM_AVATAR_URL = "platform_avatar_url";
    public static final String FIELD_INFO = "info";
    public static final String FIELD_TIME = "time";
    public static final String FIELD_EXT = "ext";
    public static final String FIELD_SEC_UID = "sec_uid";
}
