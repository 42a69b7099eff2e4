/*
 * Bridges local notification scheduling to the push service. Each scheduling call looks up
 * IPushService and turns its bridge arguments into either a delay value or a Calendar started from
 * the current moment. It then passes that value, with the identifier and an empty PushInfo, to the
 * matching add method. Every scheduling call answers asynchronously through its GBridgeContext
 * with one JSON object: identifier on success, or code and message on failure, so the caller tells
 * the outcome apart by which keys are present. The two remove calls take no context and send
 * nothing back.
 */
package com.bytedance.ttgame.gbridge.optional;

import com.bytedance.gbridge.GBridgeContext;
import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.module.BaseModule;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.push.api.ILocalPushCallback;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.module.push.api.PushInfo;

import java.util.Calendar;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 推送模块
 */
public class PushModule implements BaseModule {

    /**
     * Tunnel name given at construction and returned by getBridgeTunnel.
     */
    private String mTunnel;
    private IApplicationProvider mGameApplication;
    private static final String TAG = "PushModule";

    /**
     * These keys serve both as bridge parameter names for incoming arguments and as field names in
     * the JSON results; identifier plays both roles.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_BODY = "body";
    private static final String KEY_IDENTIFIER = "identifier";
    private static final String KEY_TIME_INTERVAL = "timeInterval";
    /**
     * message and code appear only in failure results built by the onFail callbacks.
     */
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_CODE = "code";
    /**
     * Calendar field keys. month is 1-based on the bridge and is shifted to Calendar's 0-based
     * MONTH wherever it is used.
     */
    private static final String KEY_YEAR = "year";
    private static final String KEY_MONTH = "month";
    private static final String KEY_DAY = "day";
    private static final String KEY_HOUR = "hour";
    private static final String KEY_MINUTE = "minute";
    private static final String KEY_SECOND = "second";

    /**
     * weekday is written straight into Calendar.DAY_OF_WEEK, so it follows Calendar numbering,
     * where 1 is Sunday and 7 is Saturday.
     */
    private static final String KEY_WEEKDAY = "weekday";

    /**
     * week is read only by localPushTimingRepeatMonth. There 0 selects the by-date schedule, and
     * any other value is written to WEEK_OF_MONTH.
     */
    private static final String KEY_WEEK = "week";

    public PushModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mGameApplication = application;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * 倒计时一次
     */
    @GBridgeMethod(callName = "localPushCountdownOnce")
    public void localPushCountdownOnce(
            @GBridgeParam(KEY_TITLE) String title,
            @GBridgeParam(KEY_BODY) String body,
            @GBridgeParam(KEY_TIME_INTERVAL) long timeInterval,
            @GBridgeParam(KEY_IDENTIFIER) String identifier,
            @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "localPushCountdownOnce");
        // The component is used without a null check, so the push module must be present when this
        // bridge call arrives; the same holds for every method below.
        IPushService pushService = ComponentsHelper.getComponent(IPushService.class);

        // timeInterval is forwarded untouched, and the service decides how it becomes a delay. The
        // callback below replies exactly once per outcome through bridgeContext.
        pushService.addLocalNotification(title, body, timeInterval,
                identifier, new PushInfo("", ""),
                new ILocalPushCallback() {
                    @Override
                    public void onSuccess(@NotNull String identifier) {
                        // This identifier parameter shadows the method argument, so the result
                        // carries whatever identifier the push service reports back.
                        SdkLog.d(TAG, "onSuccess, identifier: " + identifier);
                        JSONObject jsonObject = new JSONObject();
                        BaseModule.add(jsonObject, KEY_IDENTIFIER, identifier);
                        bridgeContext.callBackResult(jsonObject);
                    }

                    @Override
                    public void onFail(int code, @NotNull String message) {
                        // Failure uses the same callBackResult channel as success; the result
                        // holds code and message instead of identifier.
                        SdkLog.d(TAG, "onFail, code: " + code + ", message: " + message);
                        JSONObject jsonObject = new JSONObject();
                        BaseModule.add(jsonObject, KEY_CODE, code);
                        BaseModule.add(jsonObject, KEY_MESSAGE, message);
                        bridgeContext.callBackResult(jsonObject);
                    }
                });
    }

    /**
     * 某个时间发推送一次
     */
    @GBridgeMethod(callName = "localPushTimingOnce")
    public void localPushTimingOnce(
            @GBridgeParam(KEY_TITLE) String title,
            @GBridgeParam(KEY_BODY) String body,
            @GBridgeParam(KEY_YEAR) int year,
            @GBridgeParam(KEY_MONTH) int month,
            @GBridgeParam(KEY_DAY) int day,
            @GBridgeParam(KEY_HOUR) int hour,
            @GBridgeParam(KEY_MINUTE) int minute,
            @GBridgeParam(KEY_SECOND) int second,
            @GBridgeParam(KEY_IDENTIFIER) String identifier,
        @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "localPushTimingOnce");
        IPushService pushService = ComponentsHelper.getComponent(IPushService.class);
        // getInstance starts from the current moment in the default time zone. The fields set
        // below replace parts of it, while milliseconds keep their current value.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar.MONTH counts from 0, so a bridge month of 3 becomes 2. This calendar stays
        // lenient, so out-of-range values roll over: month 13 becomes January of the following
        // year, and day 32 of January becomes 1 February.
        calendar.set(Calendar.MONTH, month-1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        // The callback has the same shape as the countdown call, with the built Calendar passed in
        // place of a delay.
        pushService.addLocalNotification(title, body, calendar,
                identifier, new PushInfo("", ""),
                new ILocalPushCallback() {
                    @Override
                    public void onSuccess(@NotNull String identifier) {
                        SdkLog.d(TAG, "onSuccess, identifier: " + identifier);
                        JSONObject jsonObject = new JSONObject();
                        BaseModule.add(jsonObject, KEY_IDENTIFIER, identifier);
                        bridgeContext.callBackResult(jsonObject);
                    }

                    @Override
                    public void onFail(int code, @NotNull String message) {
                        SdkLog.d(TAG, "onFail, code: " + code + ", message: " + message);
                        JSONObject jsonObject = new JSONObject();
                        BaseModule.add(jsonObject, KEY_CODE, code);
                        BaseModule.add(jsonObject, KEY_MESSAGE, message);
                        bridgeContext.callBackResult(jsonObject);
                    }
                });
    }

    /**
     * 倒计时重复发推送
     */
    @GBridgeMethod(callName = "localPushCountdownRepeat")
    public void localPushCountdownRepeat(
            @GBridgeParam(KEY_TITLE) String title,
            @GBridgeParam(KEY_BODY) String body,
            @GBridgeParam(KEY_TIME_INTERVAL) long timeInterval,
            @GBridgeParam(KEY_IDENTIFIER) String identifier,
            @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "localPushCountdownRepeat");
        IPushService pushService = ComponentsHelper.getComponent(IPushService.class);

        // The repeat variant takes the same arguments as localPushCountdownOnce; any rule for the
        // repetition is applied inside the push service.
        pushService.addRepeatLocalNotification(title, body, timeInterval,
                identifier, new PushInfo("", ""),
                new ILocalPushCallback() {
                    @Override
                    public void onSuccess(@NotNull String identifier) {
                        SdkLog.d(TAG, "onSuccess, identifier: " + identifier);
                        JSONObject jsonObject = new JSONObject();
                        BaseModule.add(jsonObject, KEY_IDENTIFIER, identifier);
                        bridgeContext.callBackResult(jsonObject);
                    }

                    @Override
                    public void onFail(int code, @NotNull String message) {
                        SdkLog.d(TAG, "onFail, code: " + code + ", message: " + message);
                        JSONObject jsonObject = new JSONObject();
                        BaseModule.add(jsonObject, KEY_CODE, code);
                        BaseModule.add(jsonObject, KEY_MESSAGE, message);
                        bridgeContext.callBackResult(jsonObject);
                    }
                });
    }

    /**
     * 某一时间每天发推送
     */
    @GBridgeMethod(callName = "localPushTimingRepeatDay")
    public void localPushTimingRepeatDay(
            @GBridgeParam(KEY_TITLE) String title,
            @GBridgeParam(KEY_BODY) String body,
            @GBridgeParam(KEY_HOUR) int hour,
            @GBridgeParam(KEY_MINUTE) int minute,
            @GBridgeParam(KEY_SECOND) int second,
            @GBridgeParam(KEY_IDENTIFIER) String identifier,
            @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "localPushTimingRepeatDay");
        IPushService pushService = ComponentsHelper.getComponent(IPushService.class);

        // Only the time of day is set, so year, month and day stay at today's date and
        // milliseconds keep the current value.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        pushService.addRepeatDayLocalNotification(title, body, calendar,
                identifier, new PushInfo("", ""),
                new ILocalPushCallback() {
                    @Override
                    public void onSuccess(@NotNull String identifier) {
                        SdkLog.d(TAG, "onSuccess, identifier: " + identifier);
                        JSONObject jsonObject = new JSONObject();
                        BaseModule.add(jsonObject, KEY_IDENTIFIER, identifier);
                        bridgeContext.callBackResult(jsonObject);
                    }

                    @Override
                    public void onFail(int code, @NotNull String message) {
                        SdkLog.d(TAG, "onFail, code: " + code + ", message: " + message);
                        JSONObject jsonObject = new JSONObject();
                        BaseModule.add(jsonObject, KEY_CODE, code);
                        BaseModule.add(jsonObject, KEY_MESSAGE, message);
                        bridgeContext.callBackResult(jsonObject);
                    }
                });
    }

    /**
     * 某一时间每周发推送
     */
    @GBridgeMethod(callName = "localPushTimingRepeatWeek")
    public void localPushTimingRepeatWeek(
            @GBridgeParam(KEY_TITLE) String title,
            @GBridgeParam(KEY_BODY) String body,
            @GBridgeParam(KEY_WEEKDAY) int weekday,
            @GBridgeParam(KEY_HOUR) int hour,
            @GBridgeParam(KEY_MINUTE) int minute,
            @GBridgeParam(KEY_SECOND) int second,
            @GBridgeParam(KEY_IDENTIFIER) String identifier,
            @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "localPushTimingRepeatWeek");
        IPushService pushService = ComponentsHelper.getComponent(IPushService.class);
        Calendar calendar = Calendar.getInstance();
        // Setting DAY_OF_WEEK alone keeps the date within the current week, whose first day
        // depends on the default locale. The resulting date can therefore fall before today, for
        // example Monday when the call is made on a Saturday.
        calendar.set(Calendar.DAY_OF_WEEK, weekday);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        pushService.addRepeatWeekLocalNotification(title, body, calendar,
                identifier, new PushInfo("", ""),
                new ILocalPushCallback() {
                    @Override
                    public void onSuccess(@NotNull String identifier) {
                        SdkLog.d(TAG, "onSuccess, identifier: " + identifier);
                        JSONObject jsonObject = new JSONObject();
                        BaseModule.add(jsonObject, KEY_IDENTIFIER, identifier);
                        bridgeContext.callBackResult(jsonObject);
                    }

                    @Override
                    public void onFail(int code, @NotNull String message) {
                        SdkLog.d(TAG, "onFail, code: " + code + ", message: " + message);
                        JSONObject jsonObject = new JSONObject();
                        BaseModule.add(jsonObject, KEY_CODE, code);
                        BaseModule.add(jsonObject, KEY_MESSAGE, message);
                        bridgeContext.callBackResult(jsonObject);
                    }
                });
    }

    /**
     * Schedules a monthly repeating notification, either on a fixed day of the month or on a
     * weekday within a given week of the month. Passing year or month as 0 keeps the current value
     * of that field.
     */
    @GBridgeMethod(callName = "localPushTimingRepeatMonth")
    public void localPushTimingRepeatMonth(
            @GBridgeParam(KEY_TITLE) String title,
            @GBridgeParam(KEY_BODY) String body,
            @GBridgeParam(KEY_YEAR) int year,
            @GBridgeParam(KEY_MONTH) int month,
            @GBridgeParam(KEY_DAY) int day,
            @GBridgeParam(KEY_WEEK) int week,
            @GBridgeParam(KEY_WEEKDAY) int weekday,
            @GBridgeParam(KEY_HOUR) int hour,
            @GBridgeParam(KEY_MINUTE) int minute,
            @GBridgeParam(KEY_SECOND) int second,
            @GBridgeParam(KEY_IDENTIFIER) String identifier,
            @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "localPushTimingRepeatMonth");
        IPushService pushService = ComponentsHelper.getComponent(IPushService.class);

        Calendar calendar = Calendar.getInstance();
        // Non-lenient, so an impossible value such as day 31 with month 4 makes the calendar throw
        // IllegalArgumentException when its time is next computed, instead of rolling over into
        // the next month.
        calendar.setLenient(false);
        if (year!=0) {
            calendar.set(Calendar.YEAR, year);
        }

        // A month of 0 leaves the current month in place; otherwise the value is shifted to
        // 0-based, so 12 becomes 11.
        if (month!=0) {
            calendar.set(Calendar.MONTH, month-1);
        }

        // 1: 按日期, 2: 按第几周的星期几
        int type = 1;
        // week 0 picks the by-date rule, which uses day and ignores weekday. Any other week uses
        // week and weekday and ignores day. The initial type value is overwritten on both
        // branches.
        if (week==0) {
            type = 1;
            calendar.set(Calendar.DAY_OF_MONTH, day);
        } else {
            type = 2;
            // WEEK_OF_MONTH and DAY_OF_WEEK are set after getInstance filled DAY_OF_MONTH, so
            // Calendar resolves the date from this newer pair. For example, week 2 with weekday 3
            // gives the Tuesday of the month's second week, with week boundaries taken from the
            // default locale.
            calendar.set(Calendar.WEEK_OF_MONTH, week);
            calendar.set(Calendar.DAY_OF_WEEK, weekday);
        }

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        // type is passed along with the calendar, so the service receives which of the two rules
        // set its day fields.
        pushService.addRepeatMonthLocalNotification(type, title, body, calendar,
                identifier, new PushInfo("", ""),
                new ILocalPushCallback() {
                    @Override
                    public void onSuccess(@NotNull String identifier) {
                        SdkLog.d(TAG, "onSuccess, identifier: " + identifier);
                        JSONObject jsonObject = new JSONObject();
                        BaseModule.add(jsonObject, KEY_IDENTIFIER, identifier);
                        bridgeContext.callBackResult(jsonObject);
                    }

                    @Override
                    public void onFail(int code, @NotNull String message) {
                        SdkLog.d(TAG, "onFail, code: " + code + ", message: " + message);
                        JSONObject jsonObject = new JSONObject();
                        BaseModule.add(jsonObject, KEY_CODE, code);
                        BaseModule.add(jsonObject, KEY_MESSAGE, message);
                        bridgeContext.callBackResult(jsonObject);
                    }
                });
    }

    /**
     * 移除某条推送
     */
    @GBridgeMethod(callName = "localPushRemoveIdentifier")
    public void localPushRemoveIdentifier(@GBridgeParam(KEY_IDENTIFIER) String identifier) {
        SdkLog.v(TAG, "localPushRemoveIdentifier");
        IPushService pushService = ComponentsHelper.getComponent(IPushService.class);
        // No callback is involved: the bridge caller gets no reply, whether or not a notification
        // with this identifier existed.
        pushService.removeLocalNotification(identifier);
    }

    /**
     * 移除所有的推送
     */
    @GBridgeMethod(callName = "localPushRemoveAllIdentifier")
    public void localPushRemoveAllIdentifier() {
        SdkLog.v(TAG, "localPushRemoveAllIdentifier");
        IPushService pushService = ComponentsHelper.getComponent(IPushService.class);
        // Clears all local notifications through the service; as with single removal, nothing is
        // reported back to the caller.
        pushService.removeAllLocalNotification();
    }

}
