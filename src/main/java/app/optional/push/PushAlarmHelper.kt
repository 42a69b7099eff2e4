/*
 * Schedules local push notifications as Android alarms and keeps each notification's data in the
 * "tt_game_push" SharedPreferences file. Both schedule methods use the most exact alarm call the
 * OS version offers, passing a PendingIntent from createAlarmIntent. That method first saves a map
 * of the notification's fields under its id, then builds a broadcast to AlarmReceiver that carries
 * only the id and request code. The load, clear, count and getRequestCode helpers read or edit
 * that same file. The getRealCalendarBy* methods turn a template Calendar into a concrete trigger
 * time based on the current moment.
 */
package app.optional.push

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.push.AlarmReceiver
import com.bytedance.ttgame.module.push.PushService
import com.bytedance.ttgame.module.push.api.PushInfo
import java.io.Serializable
import java.util.Calendar
import kotlin.random.Random
import timber.log.Timber

/**
 * Push 相关逻辑：精确闹钟调度、PendingIntent 创建、PushMap 持久化读写
 */
object PushAlarmHelper {

    /**
     * Uses ELAPSED_REALTIME_WAKEUP, so triggerAtMillis is measured on the time-since-boot clock,
     * not wall-clock time as in scheduleCalendarAlarm, and no calendar is stored. The intent
     * argument is saved as "time_interval". If alarmMgr is null, the safe call skips evaluating
     * its arguments, so nothing is saved and no PendingIntent is created.
     */
    @JvmStatic
    fun scheduleExactAlarm(
        alarmMgr: AlarmManager?,
        triggerAtMillis: Long,
        type: Int,
        id: String, title: String, content: String,
        intent: Long,
        pushInfo: PushInfo?,
        requestCode: Int
    ) {
        when {
            // From API 23, setExactAndAllowWhileIdle lets the alarm fire in Doze. Plain setExact
            // would be delayed until a maintenance window.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                alarmMgr?.setExactAndAllowWhileIdle(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis,
                    createAlarmIntent(type, id, title, content, intent, null, pushInfo, triggerAtMillis, requestCode)
                )
            }
            // From API 19, plain set() became inexact and may be batched, so setExact is needed to
            // keep the requested time.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                alarmMgr?.setExact(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis,
                    createAlarmIntent(type, id, title, content, intent, null, pushInfo, triggerAtMillis, requestCode)
                )
            }
            else -> {
                // Before API 19, set() already fires at the exact time.
                alarmMgr?.set(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis,
                    createAlarmIntent(type, id, title, content, intent, null, pushInfo, triggerAtMillis, requestCode)
                )
            }
        }
    }

    /**
     * Same version ladder as scheduleExactAlarm, but with RTC_WAKEUP, so triggerAtMillis is epoch
     * wall-clock time. The template calendar is stored in the map for later use.
     */
    @JvmStatic
    fun scheduleCalendarAlarm(
        alarmMgr: AlarmManager?,
        triggerAtMillis: Long,
        type: Int,
        id: String, title: String, content: String,
        intent: Long,
        calendar: Calendar?,
        pushInfo: PushInfo?,
        requestCode: Int
    ) {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                alarmMgr?.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP, triggerAtMillis,
                    createAlarmIntent(type, id, title, content, intent, calendar, pushInfo, triggerAtMillis, requestCode)
                )
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                alarmMgr?.setExact(
                    AlarmManager.RTC_WAKEUP, triggerAtMillis,
                    createAlarmIntent(type, id, title, content, intent, calendar, pushInfo, triggerAtMillis, requestCode)
                )
            }
            else -> {
                alarmMgr?.set(
                    AlarmManager.RTC_WAKEUP, triggerAtMillis,
                    createAlarmIntent(type, id, title, content, intent, calendar, pushInfo, triggerAtMillis, requestCode)
                )
            }
        }
    }

    @JvmStatic
    fun createAlarmIntent(
        type: Int,
        id: String, title: String, content: String,
        timeInterval: Long,
        calendar: Calendar?,
        pushInfo: PushInfo?,
        triggerAtMillis: Long,
        requestCodeParam: Int
    ): PendingIntent {
        // A requestCodeParam of 0 means "pick one", giving a random code in [0, Int.MAX_VALUE).
        // Any other value is reused as given. PendingIntents with an equal Intent and an equal
        // code are the same object. Reusing a code therefore replaces the earlier alarm, and
        // FLAG_UPDATE_CURRENT overwrites its extras.
        val requestCode = if (requestCodeParam == 0) Random.nextInt(Int.MAX_VALUE) else requestCodeParam
        // All values are Serializable (Int, Long, String, Calendar), as savePushMap requires. A
        // null pushInfo yields empty strings for open_url and extra_str.
        val pushMap = mapOf(
            "type" to type,
            "request_code" to requestCode,
            "title" to title,
            "text" to content,
            "time_interval" to timeInterval,
            "calendar" to calendar,
            "open_url" to (pushInfo?.openUrl ?: ""),
            "extra_str" to (pushInfo?.ext ?: ""),
            "trigger_at_millis" to triggerAtMillis
        )
        // Saved before the PendingIntent is built. The broadcast itself holds only id and
        // request_code, so title, text and the other fields exist only in this stored map under
        // id. Saving again with the same id overwrites it.
        savePushMap(id, pushMap)

        // The !! throws a NullPointerException if IMainInternalService is not registered with
        // ModuleManager. The same holds for every other method here that reads appContext.
        val context = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
        val intent = Intent(context, AlarmReceiver::class.java)
        intent.putExtra("id", id)
        intent.putExtra("request_code", requestCode)
        // FLAG_IMMUTABLE only exists from API 23, hence the version guard. Below that, only
        // FLAG_UPDATE_CURRENT is passed.
        return PendingIntent.getBroadcast(
            ModuleManager.getService(IMainInternalService::class.java)!!.appContext,
            requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
        )
    }

    // ========== SharedPreferences 操作 ==========

    @JvmStatic
    fun savePushMap(key: String, map: Map<String, Serializable?>) {
        // Logs the whole map, including title and text, before it is written.
        PushService.logUtil.d("setSharedPreferenceMap", "map: $map")
        SpUtil.setSharedPreferenceMap(
            "tt_game_push",
            ModuleManager.getService(IMainInternalService::class.java)!!.appContext,
            key, map
        )
    }

    @JvmStatic
    fun loadPushMap(key: String): Map<String, Serializable>? {
        // Reads back the map that savePushMap stored under key in "tt_game_push".
        return SpUtil.getSharedPreferenceMap(
            "tt_game_push",
            ModuleManager.getService(IMainInternalService::class.java)!!.appContext,
            key
        )
    }

    @JvmStatic
    fun clearPushPrefs(identifier: String) {
        // Removes what is stored under identifier in "tt_game_push". The file name and key must
        // match savePushMap's for the entry to go.
        SpUtil.removeSharedPreferences(
            "tt_game_push",
            identifier,
            ModuleManager.getService(IMainInternalService::class.java)!!.appContext
        )
    }

    @JvmStatic
    fun getRequestCode(identifier: String): Int {
        val map = loadPushMap(identifier)
        // Yields 0 when nothing is stored or "request_code" is not an Int. That is the same value
        // createAlarmIntent treats as "choose a random code".
        return map?.get("request_code") as? Int ?: 0
    }

    @JvmStatic
    fun getAllPushPrefs(): Map<String, *>? {
        val context = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
        val sharedPreferences = context.getSharedPreferences("tt_game_push", Context.MODE_PRIVATE)
        // Reads the file directly rather than through SpUtil. It returns every entry in
        // "tt_game_push", whatever form SpUtil stored them in.
        return sharedPreferences.all
    }

    @JvmStatic
    fun getPushPrefsCount(): Int {
        // Counts the raw entries returned by getAllPushPrefs, or 0 if that returns null.
        return getAllPushPrefs()?.size ?: 0
    }

    // ========== 以下为 Calendar 工具方法 ==========

    @JvmStatic
    fun getRealCalendarByHMS(calendar: Calendar): Calendar {
        // Keeps today's date and the current milliseconds, and replaces only hour, minute and
        // second. A time that has already passed today is not moved to a later day here.
        val realCalendar = Calendar.getInstance()
        realCalendar.timeInMillis = System.currentTimeMillis()
        realCalendar[Calendar.HOUR_OF_DAY] = calendar[Calendar.HOUR_OF_DAY]
        realCalendar[Calendar.MINUTE] = calendar[Calendar.MINUTE]
        realCalendar[Calendar.SECOND] = calendar[Calendar.SECOND]
        Timber.tag("gsdk_push_service").w("getRealCalendarByHMS: ${realCalendar.time}")
        return realCalendar
    }

    /**
     * Copies the template's full date and time to seconds. Only the milliseconds come from the
     * current time, and the result is not checked against now.
     */
    @JvmStatic
    fun getRealCalendarByYMDHMS(calendar: Calendar): Calendar {
        val realCalendar = Calendar.getInstance()
        realCalendar.timeInMillis = System.currentTimeMillis()
        realCalendar[Calendar.YEAR] = calendar[Calendar.YEAR]
        realCalendar[Calendar.MONTH] = calendar[Calendar.MONTH]
        realCalendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH]
        realCalendar[Calendar.HOUR_OF_DAY] = calendar[Calendar.HOUR_OF_DAY]
        realCalendar[Calendar.MINUTE] = calendar[Calendar.MINUTE]
        realCalendar[Calendar.SECOND] = calendar[Calendar.SECOND]
        Timber.tag("gsdk_push_service").w("getRealCalendarByYMDHMS: ${realCalendar.time}")
        return realCalendar
    }

    @JvmStatic
    fun getRealCalendarByDHMS(calendar: Calendar): Calendar {
        val realCalendar = Calendar.getInstance()
        realCalendar.timeInMillis = System.currentTimeMillis()
        // Setting DAY_OF_WEEK alone resolves within the current week (as the locale defines its
        // first day). The result may fall earlier in the week than now.
        realCalendar[Calendar.DAY_OF_WEEK] = calendar[Calendar.DAY_OF_WEEK]
        realCalendar[Calendar.HOUR_OF_DAY] = calendar[Calendar.HOUR_OF_DAY]
        realCalendar[Calendar.MINUTE] = calendar[Calendar.MINUTE]
        realCalendar[Calendar.SECOND] = calendar[Calendar.SECOND]
        Timber.tag("gsdk_push_service").w("getRealCalendarByDHMS: ${realCalendar.time}")
        return realCalendar
    }

    /**
     * Targets a fixed day of the month. The calendar is lenient, so a missing day rolls over, e.g.
     * day 31 set in April resolves to May 1.
     */
    @JvmStatic
    fun getRealCalendarByMDHMS(calendar: Calendar): Calendar {
        val realCalendar = Calendar.getInstance()
        realCalendar.timeInMillis = System.currentTimeMillis()
        realCalendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH]
        realCalendar[Calendar.HOUR_OF_DAY] = calendar[Calendar.HOUR_OF_DAY]
        realCalendar[Calendar.MINUTE] = calendar[Calendar.MINUTE]
        realCalendar[Calendar.SECOND] = calendar[Calendar.SECOND]

        // A target not strictly after now moves one month on. Example: the 15th at 08:00, when now
        // is the 15th at 09:00, becomes next month's 15th.
        val now = Calendar.getInstance()
        if (!realCalendar.after(now)) {
            realCalendar.add(Calendar.MONTH, 1)
        }
        // Repairs rollover from short months. With target 31 and a result of May 1, reading gives
        // 1, so day 31 is set again in May, giving May 31. After Jan 31 plus one month clamps to
        // Feb 28, setting 31 rolls into early March and the next pass gives March 31.
        while (realCalendar[Calendar.DAY_OF_MONTH] != calendar[Calendar.DAY_OF_MONTH]) {
            realCalendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH]
        }
        Timber.tag("gsdk_push_service").w("getRealCalendarByMDHMS: ${realCalendar.time}")
        return realCalendar
    }

    /**
     * Targets the nth week of the month on a given weekday and time, starting from the current
     * month.
     */
    @JvmStatic
    fun getRealCalendarByMWDHMS(calendar: Calendar): Calendar {
        val realCalendar = Calendar.getInstance()
        realCalendar.timeInMillis = System.currentTimeMillis()
        realCalendar[Calendar.WEEK_OF_MONTH] = calendar[Calendar.WEEK_OF_MONTH]
        realCalendar[Calendar.DAY_OF_WEEK] = calendar[Calendar.DAY_OF_WEEK]
        realCalendar[Calendar.HOUR_OF_DAY] = calendar[Calendar.HOUR_OF_DAY]
        realCalendar[Calendar.MINUTE] = calendar[Calendar.MINUTE]
        realCalendar[Calendar.SECOND] = calendar[Calendar.SECOND]

        // Adding a month keeps the day of the month rather than the week and weekday, so those
        // fields usually change. The check below catches this.
        val now = Calendar.getInstance()
        if (!realCalendar.after(now)) {
            realCalendar.add(Calendar.MONTH, 1)
        }

        // Also catches a week/weekday pair that does not exist this month, which leniently rolls
        // into another month.
        if (realCalendar[Calendar.WEEK_OF_MONTH] != calendar[Calendar.WEEK_OF_MONTH]
            || realCalendar[Calendar.DAY_OF_WEEK] != calendar[Calendar.DAY_OF_WEEK]
        ) {
            // Each branch picks a target year and month starting from now plus at least one month.
            // It then reapplies the template's WEEK_OF_MONTH and DAY_OF_WEEK in that month.
            when (calendar[Calendar.WEEK_OF_MONTH]) {
                1 -> {
                    var targetCalendar = Calendar.getInstance()
                    targetCalendar.timeInMillis = System.currentTimeMillis()
                    targetCalendar.add(Calendar.MONTH, 1)
                    targetCalendar[Calendar.DAY_OF_MONTH] = 1
                    // Weekdays compare as numbers (SUNDAY=1 to SATURDAY=7). This finds the first
                    // month whose 1st is at or before the target weekday. Example: for Monday (2),
                    // a month starting Wednesday (4) is skipped, and one starting Sunday (1) is
                    // kept.
                    while (targetCalendar[Calendar.DAY_OF_WEEK] > calendar[Calendar.DAY_OF_WEEK]) {
                        targetCalendar.add(Calendar.MONTH, 1)
                    }
                    realCalendar[Calendar.YEAR] = targetCalendar[Calendar.YEAR]
                    realCalendar[Calendar.MONTH] = targetCalendar[Calendar.MONTH]
                    realCalendar[Calendar.WEEK_OF_MONTH] = calendar[Calendar.WEEK_OF_MONTH]
                    realCalendar[Calendar.DAY_OF_WEEK] = calendar[Calendar.DAY_OF_WEEK]
                }
                5 -> {
                    var targetCalendar = Calendar.getInstance()
                    targetCalendar.timeInMillis = System.currentTimeMillis()
                    do {
                        targetCalendar.add(Calendar.MONTH, 1)
                        targetCalendar[Calendar.DAY_OF_MONTH] = targetCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                    } while (targetCalendar[Calendar.WEEK_OF_MONTH] <= 5 && targetCalendar[Calendar.DAY_OF_WEEK] < calendar[Calendar.DAY_OF_WEEK])
                    realCalendar[Calendar.YEAR] = targetCalendar[Calendar.YEAR]
                    realCalendar[Calendar.MONTH] = targetCalendar[Calendar.MONTH]
                    realCalendar[Calendar.WEEK_OF_MONTH] = calendar[Calendar.WEEK_OF_MONTH]
                    realCalendar[Calendar.DAY_OF_WEEK] = calendar[Calendar.DAY_OF_WEEK]
                }
                6 -> {
                    var targetCalendar = Calendar.getInstance()
                    targetCalendar.timeInMillis = System.currentTimeMillis()
                    do {
                        targetCalendar.add(Calendar.MONTH, 1)
                        targetCalendar[Calendar.DAY_OF_MONTH] = targetCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                    } while (targetCalendar[Calendar.WEEK_OF_MONTH] != 6 || targetCalendar[Calendar.DAY_OF_WEEK] < calendar[Calendar.DAY_OF_WEEK])
                    realCalendar[Calendar.YEAR] = targetCalendar[Calendar.YEAR]
                    realCalendar[Calendar.MONTH] = targetCalendar[Calendar.MONTH]
                    realCalendar[Calendar.WEEK_OF_MONTH] = calendar[Calendar.WEEK_OF_MONTH]
                    realCalendar[Calendar.DAY_OF_WEEK] = calendar[Calendar.DAY_OF_WEEK]
                }
                else -> {
                    // Other week numbers (2 to 4) simply use the month after the current one. No
                    // search is needed, since those weeks hold every weekday.
                    var targetCalendar = Calendar.getInstance()
                    targetCalendar.timeInMillis = System.currentTimeMillis()
                    targetCalendar.add(Calendar.MONTH, 1)
                    realCalendar[Calendar.YEAR] = targetCalendar[Calendar.YEAR]
                    realCalendar[Calendar.MONTH] = targetCalendar[Calendar.MONTH]
                    realCalendar[Calendar.WEEK_OF_MONTH] = calendar[Calendar.WEEK_OF_MONTH]
                    realCalendar[Calendar.DAY_OF_WEEK] = calendar[Calendar.DAY_OF_WEEK]
                }
            }
        }
        // The final fields are resolved lazily. The .time read here computes the actual trigger
        // date.
        Timber.tag("gsdk_push_service").w("getRealCalendarByMWDHMS: ${realCalendar.time}")
        return realCalendar
    }
}
