/*
 * Carries the outcome of a share attempt to a ShareEventCallback: a numeric code, the target
 * channel and optional detail fields, all public and mutable. notifyError turns an error code into
 * such a result for a given ShareContent2, logs and reports it, delivers it through the content's
 * callback and then clears ShareContextHolder.
 */
package app.velsalin;

import android.os.Bundle;

public class ShareResult {
    /**
     * Plain int constants whose values equal their names; notifyError accepts any int and does not
     * check it against this list.
     */
    public static final int ERROR_CODE_10000 = 10000;
    public static final int ERROR_CODE_10001 = 10001;
    public static final int ERROR_CODE_10002 = 10002;
    public static final int ERROR_CODE_10010 = 10010;
    public static final int ERROR_CODE_10011 = 10011;
    public static final int ERROR_CODE_10012 = 10012;
    public static final int ERROR_CODE_10013 = 10013;
    public static final int ERROR_CODE_10014 = 10014;
    public static final int ERROR_CODE_10015 = 10015;
    public static final int ERROR_CODE_10016 = 10016;
    public static final int ERROR_CODE_10020 = 10020;
    public static final int ERROR_CODE_10021 = 10021;
    public static final int ERROR_CODE_10022 = 10022;
    public static final int ERROR_CODE_10023 = 10023;
    public static final int ERROR_CODE_10030 = 10030;
    public static final int ERROR_CODE_10031 = 10031;
    public static final int ERROR_CODE_10032 = 10032;
    public static final int ERROR_CODE_10033 = 10033;
    public static final int ERROR_CODE_10034 = 10034;
    public static final int ERROR_CODE_10040 = 10040;
    public static final int ERROR_CODE_10041 = 10041;
    public static final int ERROR_CODE_10050 = 10050;
    public static final int ERROR_CODE_10051 = 10051;
    public static final int ERROR_CODE_10052 = 10052;
    public static final int ERROR_CODE_10053 = 10053;
    public static final int ERROR_CODE_10054 = 10054;
    public static final int ERROR_CODE_10055 = 10055;
    public static final int ERROR_CODE_10060 = 10060;
    public static final int ERROR_CODE_10061 = 10061;
    public static final int ERROR_CODE_10062 = 10062;
    public static final int ERROR_CODE_10063 = 10063;
    public static final int ERROR_CODE_10064 = 10064;
    public static final int ERROR_CODE_10065 = 10065;
    public static final int ERROR_CODE_10006 = 10006;
    public static final int ERROR_CODE_10066 = 10066;
    public static final int ERROR_CODE_10070 = 10070;
    public static final int ERROR_CODE_10071 = 10071;
    public static final int ERROR_CODE_10072 = 10072;
    public static final int ERROR_CODE_10073 = 10073;
    public static final int ERROR_CODE_10080 = 10080;
    public static final int ERROR_CODE_10081 = 10081;
    public static final int ERROR_CODE_10082 = 10082;
    public static final int ERROR_CODE_10083 = 10083;
    public static final int ERROR_CODE_10084 = 10084;
    public static final int ERROR_CODE_10085 = 10085;
    public static final int ERROR_CODE_10086 = 10086;
    public static final int ERROR_CODE_10090 = 10090;
    public static final int ERROR_CODE_10091 = 10091;
    public static final int ERROR_CODE_10092 = 10092;
    public static final int ERROR_CODE_10100 = 10100;
    public static final int ERROR_CODE_10101 = 10101;
    public static final int ERROR_CODE_10102 = 10102;
    public static final int ERROR_CODE_10103 = 10103;

    /**
     * Sets only the code and the target; detail, message, extras and transaction stay null and
     * extraCode stays 0 until the receiving code assigns them.
     */
    public ShareResult(int code, ShareChannel target) {
        this.errorCode = code;
        this.shareTarget = target;
    }
    public ShareChannel shareTarget;
    public int errorCode;
    public String detail;
    public String message;
    public int extraCode;
    public Bundle extras;
    public String transaction;

    /**
     * Does nothing, not even logging, when content or its callback is null. Otherwise, for
     * example, notifyError(10010, content) logs "share error code : 10010", reports "error code :
     * 10010", and passes a result with errorCode 10010 and shareTarget content.getTarget() to
     * onShareResultEvent.
     */
    public static void notifyError(int code, ShareContent2 content) {
        if (content == null) {
            return;
        }
        if (content.getCallback() != null) {
            ShareLogger.log("share sdk", "share error code : " + code);

            ErrorReporter.report("error code : " + code);
            ShareResult result = new ShareResult(code, content.getTarget());

            content.getCallback().onShareResultEvent(result);
            // Runs only after the callback returns; if onShareResultEvent throws, this clear is
            // skipped and the exception propagates to the caller.
            ShareContextHolder.getInstance().clear();

        }
    }
}
