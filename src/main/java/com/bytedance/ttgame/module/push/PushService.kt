/*
 * Runs push for the SDK: onInit reads the "push" block of the SDK config to start PushManager,
 * asks remote settings for a local-push cap, and re-arms stored local reminders. Each add method
 * first checks the cap against the count PushAlarmHelper reports and fetches the AlarmManager if
 * it is not held yet. It then picks or generates an identifier, hands a trigger time, a type code
 * and a repeat interval to PushAlarmHelper, and reports the identifier through the callback.
 * Removal rebuilds a matching PendingIntent from the identifier's request code to cancel the
 * alarm, then clears the stored entry. The AlarmManager and the cap are instance state shared by
 * all these paths, and the cap can change whenever the settings callback arrives.
 */
package com.bytedance.ttgame.module.push

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import app.optional.push.PushAlarmHelper
import app.optional.push.PushManager
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import com.bytedance.ttgame.module.push.api.ILocalPushCallback
import com.bytedance.ttgame.module.push.api.IPushCallback
import com.bytedance.ttgame.module.push.api.IPushService
import com.bytedance.ttgame.module.push.api.PushConfig
import com.bytedance.ttgame.module.push.api.PushInfo
import com.bytedance.ttgame.sdk.module.utils.NumberUtils
import com.google.gson.Gson
import org.json.JSONObject
import java.util.Calendar
import java.util.UUID
import kotlin.random.Random

class PushService : IPushService {
    companion object {
        const val TAG = "gsdk_push_service"
        const val EVENT_GSDK_PUSH_PROGRESS = "gsdk_push_status"

        const val SETTINGS_ID = "GSDKPushSDK"

        /**
         * Built on first access through LoggerSupplier, so the monitor log service must be
         * registered before any method here logs.
         */
        val logUtil: IModuleLogger by lazy(LoggerSupplier)

        /**
         * Type codes handed to PushAlarmHelper to tag each alarm kind; the calendar kinds go to
         * scheduleCalendarAlarm, the two countdown kinds to scheduleExactAlarm.
         */
        const val REPEAT_DAY_PUSH = 4
        const val REPEAT_WEEK_PUSH = 3
        const val REPEAT_MONTH_BY_WEEK_PUSH = 2
        const val REPEAT_MONTH_BY_DAY_PUSH = 1
        const val REPEAT_COUNT_DOWN_PUSH = 5
        const val COUNT_DOWN_PUSH = 7
        const val TIMED_PUSH = 6
        const val PUSH_SP_NAME = "tt_game_push"
        /**
         * Keys for intent extras and stored push maps; restartLocalPush reads the trigger time
         * back under KEY_TRIGGER_AT_MILLIS.
         */
        const val KEY_ID = "id"
        const val KEY_TITLE = "title"
        const val KEY_BODY = "text"
        const val KEY_CALENDAR = "calendar"
        const val KEY_TIME_INTERVAL = "time_interval"
        const val KEY_OPEN_URL = "open_url"
        const val KEY_EXTRA_STR = "extra_str"
        const val KEY_REQUEST_CODE = "request_code"
        const val KEY_TYPE = "type"
        const val KEY_TRIGGER_AT_MILLIS = "trigger_at_millis"
    }


    /**
     * Fetched from the app context by whichever method needs it first; every scheduling and
     * cancelling call goes through a null check.
     */
    private var mAlarmMgr: AlarmManager? = null
    /**
     * Maximum number of stored local pushes; starts at 6 and is replaced by the remote
     * localPushMaxCount when settings arrive.
     */
    private var mLocalPushLimit = 6


    override fun addPushCallback(callback: IPushCallback) {
        logUtil.d("addPushCallback", "callback: $callback callback size: ${PushManager.getInstance().mCallbacks.size}")
        // 添加一个回调函数，多处添加不会被覆盖
        PushManager.getInstance().mCallbacks.add(callback)
    }

    private fun init(context: Context, pushConfig: PushConfig) {
        PushManager.getInstance().init(context, pushConfig)
    }

    fun onInit(app: Context?, sdkConfig: SdkConfig) {
        // A missing "push" key yields "{}", which parses to a config with default fields; the null
        // check below covers values that Gson turns into null, such as an empty string.
        val pushConfig = sdkConfig.rawConfig.optString("push", "{}")
        val configBean = Gson().fromJson<TTPushConfig>(pushConfig, TTPushConfig::class.java)
        // Used only in the log: true when the international build has a non-empty google_api_key
        // string resource, false otherwise, null when app is null; getIdentifier returns 0 for a
        // missing resource.
        val googlePlayServicePush = if (isI18nFlavor()) {
            app?.resources?.getIdentifier("google_api_key", "string", app.packageName)?.let {
                it != 0 && app.resources.getString(it).isNotEmpty()
            }
        } else {
            false
        }
        logUtil.i("push_init", "config: $configBean google: $googlePlayServicePush")
        // Push is initialised only when the config enables it, and then app must be non-null.
        if (configBean != null && configBean.enable) {
            val pushAppName = configBean.pushAppName
            val pushChannel = configBean.pushChannelId
            val pushChannelName = configBean.pushChannelName
            val pushBlackList = configBean.pushBlackList
            val pushAppOverseaHost = configBean.appOverseaHost
            val redShow = configBean.redBadgeShow
            val redMaxShowTime = configBean.redMaxShowTimes
            val redShowStrategy = configBean.redShowStrategy
            val pushConfig = PushConfig.Builder(pushAppName)
                .pushAid(NumberUtils.getInteger(sdkConfig.appId, 0))
                .applogChannel(sdkConfig.channel)
                .pushChannelId(pushChannel)
                .pushChannelName(pushChannelName)
                .awakenBlackList(pushBlackList)
                .appOverseaHost(pushAppOverseaHost)
                .showRedBadge(redShow)
                .showRedTime(redMaxShowTime)
                .setRedBadgeStrategy(redShowStrategy)
                .build()
            init(app!!, pushConfig)
        }
        // Settings are fetched and stored reminders restarted even when push itself is disabled.
        fetchSettings(app)
        restartLocalPush()
    }

    override fun addLocalNotification(title: String, body: String, timeInterval: Long, identifier: String?, pushInfo: PushInfo?, callback: ILocalPushCallback) {
        // On true the callback has already been failed with -1004, so nothing else runs.
        if (localPushNumberLimit(callback)) return
        logUtil.i("addLocalNotification", "Local push ($title) will be start after $timeInterval s body: $body identifier: $identifier pushInfo: $pushInfo")
        if (mAlarmMgr == null) {
            val application = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
            mAlarmMgr = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        // A null or empty identifier gets a random UUID, which is returned through onSuccess;
        // callers need it to remove the notification later.
        val s = if (identifier.isNullOrEmpty()) {
            UUID.randomUUID().toString()
        } else {
            identifier
        }
        mAlarmMgr?.let {
            // timeInterval is in seconds: 60 gives a trigger 60,000 ms after the current
            // elapsedRealtime, and the 0L repeat interval makes it fire once.
            PushAlarmHelper.scheduleExactAlarm(it, SystemClock.elapsedRealtime() + timeInterval * 1000, COUNT_DOWN_PUSH, s, title, body, 0L, pushInfo, 0)
        }
        callback.onSuccess(s)
    }

    override fun addLocalNotification(title: String, body: String, calendar: Calendar, identifier: String?, pushInfo: PushInfo?, callback: ILocalPushCallback) {
        if (localPushNumberLimit(callback)) return
        // Normalised through PushAlarmHelper before logging and scheduling; the alarm fires once
        // at that time.
        val newCalendar = PushAlarmHelper.getRealCalendarByYMDHMS(calendar)
        logUtil.i("addLocalNotification", "Local push ($title) will be start $newCalendar s body: $body identifier: $identifier pushInfo: $pushInfo")
        if (mAlarmMgr == null) {
            val application = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
            mAlarmMgr = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        val s = if (identifier.isNullOrEmpty()) {
            UUID.randomUUID().toString()
        } else {
            identifier
        }
        mAlarmMgr?.let {
            PushAlarmHelper.scheduleCalendarAlarm(it, newCalendar.timeInMillis, TIMED_PUSH, s, title, body, 0L, newCalendar, pushInfo, 0)
        }
        callback.onSuccess(s)
    }

    override fun addRepeatLocalNotification(title: String, body: String, timeInterval: Long, identifier: String?, pushInfo: PushInfo?, callback: ILocalPushCallback) {
        if (localPushNumberLimit(callback)) return
        logUtil.i("addRepeatLocalNotification", "Local push ($title) will be start after $timeInterval s body: $body identifier: $identifier pushInfo: $pushInfo")
        if (mAlarmMgr == null) {
            val application = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
            mAlarmMgr = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        val s = if (identifier.isNullOrEmpty()) {
            UUID.randomUUID().toString()
        } else {
            identifier
        }
        mAlarmMgr?.let {
            // Same first trigger as the one-shot countdown, but the interval repeats it:
            // timeInterval 3600 fires an hour from now and every 3,600,000 ms after.
            PushAlarmHelper.scheduleExactAlarm(it, SystemClock.elapsedRealtime() + timeInterval * 1000, REPEAT_COUNT_DOWN_PUSH, s, title, body, timeInterval * 1000, pushInfo, 0)
        }
        callback.onSuccess(s)
    }

    override fun addRepeatDayLocalNotification(title: String, body: String, calendar: Calendar, identifier: String?, pushInfo: PushInfo?, callback: ILocalPushCallback) {
        if (localPushNumberLimit(callback)) return
        val newCalendar = PushAlarmHelper.getRealCalendarByYMDHMS(calendar)
        logUtil.i("addRepeatDayLocalNotification", "Local push ($title) will be start $newCalendar body: $body identifier: $identifier pushInfo: $pushInfo")
        if (mAlarmMgr == null) {
            val application = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
            mAlarmMgr = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        val s = if (identifier.isNullOrEmpty()) {
            UUID.randomUUID().toString()
        } else {
            identifier
        }
        // A time already past moves to the next day: a calendar at 08:00 with the clock at 10:00
        // gives 08:00 plus 86,400,000 ms, tomorrow morning.
        val i = AlarmManager.INTERVAL_DAY
        val triggerTime: Long = if (newCalendar.after(Calendar.getInstance())) {
            newCalendar.timeInMillis
        } else {
            newCalendar.timeInMillis + i
        }
        mAlarmMgr?.let {
            PushAlarmHelper.scheduleCalendarAlarm(it, triggerTime, REPEAT_DAY_PUSH, s, title, body, i, newCalendar, pushInfo, 0)
        }
        callback.onSuccess(s)
    }

    override fun addRepeatWeekLocalNotification(title: String, body: String, calendar: Calendar, identifier: String?, pushInfo: PushInfo?, callback: ILocalPushCallback) {
        if (localPushNumberLimit(callback)) return
        // Unlike the daily variant, the caller's calendar is used as given, with no normalisation
        // step.
        logUtil.i("addRepeatWeekLocalNotification", "Local push ($title) calendar ${calendar.time} body: $body identifier: $identifier pushInfo: $pushInfo")
        if (mAlarmMgr == null) {
            val application = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
            mAlarmMgr = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        val s = if (identifier.isNullOrEmpty()) {
            UUID.randomUUID().toString()
        } else {
            identifier
        }
        // One week is 604,800,000 ms; a time already past is pushed one week ahead.
        val i = AlarmManager.INTERVAL_DAY * 7
        val triggerTime: Long = if (calendar.after(Calendar.getInstance())) {
            calendar.timeInMillis
        } else {
            calendar.timeInMillis + i
        }
        mAlarmMgr?.let {
            PushAlarmHelper.scheduleCalendarAlarm(it, triggerTime, REPEAT_WEEK_PUSH, s, title, body, i, calendar, pushInfo, 0)
        }
        callback.onSuccess(s)
    }

    override fun addRepeatMonthLocalNotification(type: Int, title: String, body: String, calendar: Calendar, identifier: String?, pushInfo: PushInfo?, callback: ILocalPushCallback) {
        if (localPushNumberLimit(callback)) return
        // The calendar is not lenient: reading its time here would throw on a bad date before the
        // checks below can answer -1002, so it is logged by its fields.
        logUtil.i("addRepeatMonthLocalNotification", "Local push ($title) calendar $calendar body: $body identifier: $identifier pushInfo: $pushInfo")
        if (mAlarmMgr == null) {
            val application = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
            mAlarmMgr = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        val s = if (identifier.isNullOrEmpty()) {
            UUID.randomUUID().toString()
        } else {
            identifier
        }
        // Type 1 repeats by day of month; any other value repeats by week of month.
        val success: Boolean = if (type == 1) {
            try {
                val newCal = PushAlarmHelper.getRealCalendarByMDHMS(calendar)
                mAlarmMgr?.let {
                    // The repeat interval is 30 days, 2,592,000,000 ms; an
                    // IllegalArgumentException from the helper or the scheduler turns into a
                    // failure result instead of escaping.
                    PushAlarmHelper.scheduleCalendarAlarm(it, newCal.timeInMillis, REPEAT_MONTH_BY_DAY_PUSH, s, title, body, 30L * AlarmManager.INTERVAL_DAY, newCal, pushInfo, 0)
                }
                true
            } catch (e: IllegalArgumentException) {
                false
            }
        } else {
            try {
                val newCal = PushAlarmHelper.getRealCalendarByMWDHMS(calendar)
                mAlarmMgr?.let {
                    // Here the repeat interval is 31 days, 2,678,400,000 ms.
                    PushAlarmHelper.scheduleCalendarAlarm(it, newCal.timeInMillis, REPEAT_MONTH_BY_WEEK_PUSH, s, title, body, 31L * AlarmManager.INTERVAL_DAY, newCal, pushInfo, 0)
                }
                true
            } catch (e: IllegalArgumentException) {
                false
            }
        }
        if (success) {
            callback.onSuccess(s)
        } else {
            val paramError = ModuleManager.getService(IMainInternalService::class.java)!!.appContext.resources.getString(R.string.gsdk_local_push_param_error)
            // -1002 reports bad calendar parameters, with the localised parameter-error string.
            callback.onFail(-1002, paramError)
        }
    }

    /**
     * Returns true after failing the callback with -1004 once the stored count reaches the cap:
     * with the default 6, a seventh reminder is refused while six are stored.
     */
    private fun localPushNumberLimit(callback: ILocalPushCallback): Boolean {
        val localNum = PushAlarmHelper.getPushPrefsCount()
        return if (localNum >= mLocalPushLimit) {
            logUtil.w("localPushNumberLimit", "${ModuleManager.getService(IMainInternalService::class.java)!!.appContext.resources.getString(R.string.gsdk_local_push_limit_error)} limit: $mLocalPushLimit localNum: $localNum")
            val paramError = ModuleManager.getService(IMainInternalService::class.java)!!.appContext.resources.getString(R.string.gsdk_local_push_limit_error)
            callback.onFail(-1004, paramError)
            true
        } else {
            false
        }
    }

    override fun removeLocalNotification(identifier: String) {
        if (mAlarmMgr == null) {
            val application = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
            mAlarmMgr = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        val application = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
        val requestCode = PushAlarmHelper.getRequestCode(identifier)
        val intent = Intent(ModuleManager.getService(IMainInternalService::class.java)!!.appContext, AlarmReceiver::class.java)
        // FLAG_NO_CREATE returns null instead of creating when no matching PendingIntent exists;
        // matching compares request code and the intent's target but not extras, so a bare intent
        // to AlarmReceiver finds one built with the same request code.
        val pendingIntent = PendingIntent.getBroadcast(application, requestCode, intent, PendingIntent.FLAG_NO_CREATE or
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0))
        if (pendingIntent != null && mAlarmMgr != null) {
            mAlarmMgr?.cancel(pendingIntent)
        }
        // The stored entry is cleared even when no pending alarm was found.
        PushAlarmHelper.clearPushPrefs(identifier)
    }

    override fun removeAllLocalNotification() {
        // Each stored key goes through removeLocalNotification, which cancels its alarm and clears
        // its entry.
        PushAlarmHelper.getAllPushPrefs()?.let { map ->
            for (entry in map) {
                removeLocalNotification(entry.key)
            }
        }
    }

    private fun fetchSettings(context: Context?) {
        context ?: return
        val settingsService = ModuleManager.getService(IGsdkSettingsService::class.java) as? IGsdkSettingsService
        settingsService?.initAPPSettings(null)?.also {
            // The callback can arrive after onInit returns, so the cap may change while
            // notifications are being added.
            it.requestAPPSettings(object : IGsdkSettingsService.SettingsUpdateCallback {
                override fun onSettingsUpdate(settings: JSONObject?) {
                    settings ?: return

                    try {
                        // getJSONObject and getInt throw when the GSDKPushSDK block or
                        // localPushMaxCount is missing or has the wrong type; the catch logs it
                        // and keeps the current cap.
                        val localPushSettings = settings.getJSONObject(SETTINGS_ID)
                        logUtil.i("fetchSettings", "settings: $localPushSettings")
                        mLocalPushLimit = localPushSettings.getInt("localPushMaxCount")
                    } catch (t: Exception) {
                        logUtil.w("fetchSettings", t.localizedMessage)
                    }
                }
            })
        }
    }

    private fun restartLocalPush() {
        if (mAlarmMgr == null) {
            val application = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
            mAlarmMgr = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        PushAlarmHelper.getAllPushPrefs()?.also {
            logUtil.i("restartLocalPush", it.toString())
            // Each stored identifier whose map still loads is re-armed.
            it.forEach { (id, _) ->
                PushAlarmHelper.loadPushMap(id)?.also {
                    val intent = Intent(
                        ModuleManager.getService(IMainInternalService::class.java)!!.appContext,
                        AlarmReceiver::class.java
                    ).apply {
                        putExtra(PushService.KEY_ID, id)
                        // A stored trigger time that is missing or is not a Long is sent as 0.
                        putExtra(PushService.KEY_TRIGGER_AT_MILLIS, it[PushService.KEY_TRIGGER_AT_MILLIS] as? Long ?: 0L)
                    }

                    val pendingIntent = PendingIntent.getBroadcast(
                        ModuleManager.getService(IMainInternalService::class.java)!!.appContext,
                        Random.nextInt(Int.MAX_VALUE),
                        intent,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
                    )

                    // Fires at the current elapsed time, so AlarmReceiver gets every stored
                    // reminder right away along with its id and original trigger time.
                    mAlarmMgr?.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), pendingIntent)
                }
            }
        }
    }
}
