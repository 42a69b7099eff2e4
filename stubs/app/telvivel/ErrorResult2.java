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
}
