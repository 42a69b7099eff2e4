/*
 * Gathers shared constants: string keys and header names, plus intervals in milliseconds. The
 * public ones are visible to any code, and the protected ones only within this package and to
 * subclasses.
 */
package app.telvivel;

public class TokenConfig {
    public static final String ACCOUNT_SDK_VERSION = "passport-sdk-version";
    public static final String ERROR_CODE = "error_code";
    public static final String KEY_MESSAGE = "message";
    public static final String STATUS_SUCCESS = "success";
    public static final String STATUS_ERROR = "error";
    public static final String ERROR_MSG = "description";
    public static final String KEY_DATA = "data";

    protected static final String SDK_VERSION = "sdk-version";
    protected static final String CHANGE_TOKEN = "change.token";
    protected static final String TOKEN_HEADER = "X-Tt-Token";
    protected static final String FIRST_LAUNCH = "first-launch";
    protected static final String FIRST_BEAT = "first_beat";
    protected static final String TOKEN_SIGN_HEADER = "X-Tt-Token-Sign";
    /**
     * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000. The L suffix keeps the product in long
     * arithmetic.
     */
    protected static final long TOKEN_BEAT_INTERVAL = 10 * 60 * 1000L;
    /**
     * Five minutes: 5 * 60 * 1000 = 300000 ms.
     */
    protected static final long BEAT_POLL_INTERVAL = 5 * 60 * 1000L;
    /**
     * Held as a String, not a number.
     */
    protected static final String API_VERSION = "2";
    protected static final String BEAT_PATH = "/passport/token/beat/v2/";
    protected static final String TOKEN_PREFERENCE_NAME = "token_shared_preference";
    /**
     * One minute: 60 * 1000 = 60000 ms.
     */
    protected static final long BEAT_MIN_INTERVAL = 60 * 1000L;
    protected static final String BEAT_NOT_POLL_KEY = "token_beat_not_poll" ;
    protected static final String BEAT_NOT_CONFIG_KEY = "token_beat_not_config";
    protected static final String SDK_VERSION_NOT_ADDED = "sdk-version-not-add";
}
