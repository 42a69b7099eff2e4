/*
 * Times two account steps, sending an email code and linking an email, and reports each outcome
 * through AccountMonitor. A start method records the current time. The matching success or fail
 * method reports the elapsed milliseconds and then resets that start time to zero. Success is
 * reported under the ALL service name only, while failure goes to both ERROR and ALL, so ALL
 * receives both outcomes and ERROR receives only failures.
 */
package app.obladex;

import org.json.JSONObject;

public class AssociateEmailMonitor {
    public static final String ASSOCIATE_EMAIL_SENDCODE_STATUS_ALL = "associate_email_sendcode_status_all";
    public static final String ASSOCIATE_EMAIL_SENDCODE_STATUS_ERROR = "associate_email_sendcode_status_error";
    public static final String ASSOCIATE_EMAIL_STATUS_ALL = "associate_email_status_all";
    public static final String ASSOCIATE_EMAIL_STATUS_ERROR = "associate_email_status_error";
    private long sendCodeStartTime;
    private long associateEmailStartTime;

    public void startSendCode() {
        sendCodeStartTime = System.currentTimeMillis();
    }

    public void startAssociateEmail() {
        associateEmailStartTime = System.currentTimeMillis();
    }

    public void sendCodeSuccessMonitor(long userId) {
        reportSuccessMonitor(ASSOCIATE_EMAIL_SENDCODE_STATUS_ALL, userId, sendCodeStartTime);
        // Because the start time is reset to zero, a second report without a new start call
        // measures from the epoch, giving a duration equal to the current time in milliseconds.
        sendCodeStartTime = 0L;
    }

    public void sendCodeFailMonitor(long userId, int error_code, String error_message) {
        reportFailMonitor(ASSOCIATE_EMAIL_SENDCODE_STATUS_ERROR, userId, error_code, error_message, sendCodeStartTime);
        reportFailMonitor(ASSOCIATE_EMAIL_SENDCODE_STATUS_ALL, userId, error_code, error_message, sendCodeStartTime);
        sendCodeStartTime = 0L;
    }

    public void associateEmailSuccessMonitor(long userId) {
        reportSuccessMonitor(ASSOCIATE_EMAIL_STATUS_ALL, userId, associateEmailStartTime);
        associateEmailStartTime = 0L;
    }

    public void associateEmailFailMonitor(long userId, int error_code, String error_message) {
        reportFailMonitor(ASSOCIATE_EMAIL_STATUS_ALL, userId, error_code, error_message, associateEmailStartTime);
        reportFailMonitor(ASSOCIATE_EMAIL_STATUS_ERROR, userId, error_code, error_message, associateEmailStartTime);
        associateEmailStartTime = 0L;
    }

    private void reportSuccessMonitor(String service, long userId, long startTime) {
        try{
            // Example: a start at 1,000 ms and a report at 1,450 ms give a metric of 450.
            long duration = System.currentTimeMillis() - startTime;
            // Category 0 is used on the success path and category 1 on the fail path.
            AccountMonitor.reportMonitor(service, AccountMonitor.categoryObject(0),
                    AccountMonitor.metricObject(duration), AccountMonitor.successExtraObject(userId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportFailMonitor(String service, long userId, int error_code, String error_message, long startTime) {
        try{
            long duration = System.currentTimeMillis() - startTime;
            JSONObject failExtraObject = AccountMonitor.failExtraObject(error_code, error_message, "");
            // user_id is added here because failExtraObject is not given the user id.
            failExtraObject.put("user_id", userId);
            AccountMonitor.reportMonitor(service, AccountMonitor.categoryObject(1),
                    AccountMonitor.metricObject(duration), failExtraObject);
        } catch (Exception e) {
            // JSON and reporting exceptions are printed and swallowed, so a failed report does not
            // throw to the caller.
            e.printStackTrace();
        }
    }
}
