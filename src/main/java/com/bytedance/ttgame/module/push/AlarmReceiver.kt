/*
 * Reads everything from the stored map, since the intent only names the push. A missing id, map or
 * type ends the call silently, and other missing values fall back to 0 or "". Whether due or not,
 * the push ends up cleared or re-armed through the helper that matches its clock.
 */
package com.bytedance.ttgame.module.push

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import app.optional.push.PushAlarmHelper
import app.optional.push.PushNotificationUtils
import com.bytedance.ttgame.module.push.api.PushInfo
import org.json.JSONObject
import java.util.Calendar

/**
 * Fires a local push stored by PushAlarmHelper under the intent's "id": once due, it is posted as a
 * notification, then a repeating push is armed for its next time and a one-shot push is cleared.
 * A push not due yet (the start-up broadcast of restartLocalPush) is armed again for its stored time.
 */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getStringExtra(PushService.KEY_ID) ?: return
        val map = PushAlarmHelper.loadPushMap(id) ?: return
        val type = map[PushService.KEY_TYPE] as? Int ?: return
        val requestCode = map[PushService.KEY_REQUEST_CODE] as? Int ?: 0
        val title = map[PushService.KEY_TITLE] as? String ?: ""
        val text = map[PushService.KEY_BODY] as? String ?: ""
        val openUrl = map[PushService.KEY_OPEN_URL] as? String ?: ""
        val extra = map[PushService.KEY_EXTRA_STR] as? String ?: ""
        val interval = map[PushService.KEY_TIME_INTERVAL] as? Long ?: 0L
        val calendar = map[PushService.KEY_CALENDAR] as? Calendar
        // Countdown pushes are armed on elapsed realtime, the others on wall-clock time.
        val elapsed = type == PushService.COUNT_DOWN_PUSH || type == PushService.REPEAT_COUNT_DOWN_PUSH
        // now must use the same clock as the stored trigger time, or the due check would compare
        // unlike values.
        val now = if (elapsed) SystemClock.elapsedRealtime() else System.currentTimeMillis()
        // A missing trigger time is 0, which counts as due at once.
        var at = map[PushService.KEY_TRIGGER_AT_MILLIS] as? Long ?: 0L
        if (at <= now) {
            val message = JSONObject().put("id", requestCode).put("title", title).put("text", text)
                .put("open_url", openUrl).put("extra_str", extra)
            PushNotificationUtils.configAndShowNotification(context, message.toString(), type, extra)
            // Clearing happens after showing and returns before any re-arm, so a one-shot push
            // fires once; a monthly push also needs an interval above 0 to repeat.
            if (interval <= 0L) {
                PushAlarmHelper.clearPushPrefs(id)
                return
            }
            // Missed periods are skipped, not replayed: at 1000, interval 300 and now 1750 give
            // 750/300 = 2, plus 1, so at = 1900, the first time after now.
            at = when {
                type == PushService.REPEAT_MONTH_BY_DAY_PUSH && calendar != null -> PushAlarmHelper.getRealCalendarByMDHMS(calendar).timeInMillis
                type == PushService.REPEAT_MONTH_BY_WEEK_PUSH && calendar != null -> PushAlarmHelper.getRealCalendarByMWDHMS(calendar).timeInMillis
                else -> at + ((now - at) / interval + 1) * interval
            }
        }
        val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val info = PushInfo(openUrl, extra)
        if (elapsed) {
            PushAlarmHelper.scheduleExactAlarm(alarmMgr, at, type, id, title, text, interval, info, requestCode)
        } else {
            PushAlarmHelper.scheduleCalendarAlarm(alarmMgr, at, type, id, title, text, interval, calendar, info, requestCode)
        }
    }
}
