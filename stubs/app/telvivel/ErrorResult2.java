// Stand-in for the maker's account (passport) SDK (not served by any registry): the result of a passport call.
package app.telvivel;

/** Result of a passport call: error code and message, detailed error, hints, log id, raw result and the user. */
public class ErrorResult2 {
    public int error;
    public String errorMsg;
    public int mDetailErrorCode;
    public String mDetailErrorMsg;
    public String errorTip;
    public String dataTip;
    public String confirmTip;
    public String logId;
    public Object result;
    public BaseUserInfo userInfo;

    ErrorResult2(int error, String errorMsg) {
        this.error = error;
        this.errorMsg = errorMsg;
    }

    /** The answer of every passport call here: the passport service is not part of this SDK build. */
    static <T extends ErrorResult2> T unavailable(T result) {
        result.error = UNAVAILABLE;
        result.errorMsg = "passport service unavailable";
        return result;
    }

    static final int UNAVAILABLE = -1;
}
