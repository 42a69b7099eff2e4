/*
 * Turns push payloads into Android notifications and wires up the push SDK's settings. initPush
 * feeds device ids and device info to the settings and foreground trackers, then subscribes to A/B
 * test updates that refresh the push settings. configAndShowNotification parses a JSON message,
 * ensures a channel exists and builds the notification. It may first download a large icon with
 * Glide on the main thread, then hands off to postNotification. postNotification either launches
 * the target activity directly or posts the notification with a PendingIntent and logs the show
 * event.
 */
package app.optional.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.module.abtest.api.ABSettingUpdateListener
import com.bytedance.ttgame.module.abtest.api.IABTestService
import com.bytedance.ttgame.module.push.IntransitActivity
import com.bytedance.ttgame.module.push.PushService
import com.bytedance.ttgame.module.push.R
import app.wrapper_applog.AppLogDevice
import app.wrapper_applog.AppLogHelper
import app.wrapper_utility.UtilityWrapper
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.io.File

/**
 * Push Notification utility class
 * Contains utility methods related to push notifications
 */
object PushNotificationUtils {

    /**
     * The steps run in order inside one try. If collecting ssids or updating settings throws, the
     * device info update and the A/B subscription are skipped, and the exception is only printed.
     */
    fun initPush(context: Context) {
        try {
            val ssids: MutableMap<String, Any> = LinkedHashMap()
            AppLogDevice.collectSsids(ssids)
            PushService.logUtil.d("tryConfigPush", "ssids:${ssids}")
            PushSettingsManager.getInstance().updateSettings(ssids, false)
            
            ForegroundTracker.getInstance(context).updateDeviceInfo(AppLogHelper.getDeviceInfo())
            
            // Fetch alive settings
            fetchAliveSettings(context)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetch alive settings
     */
    private fun fetchAliveSettings(context: Context) {
        // The experiment key is registered before the listener. The listener reads that same key
        // on every settings update, so push settings can be refreshed more than once.
        PushService.logUtil.d("fetchAliveSettings", "start fetch alive settings")
        val service = 
            ModuleManager.getService(IABTestService::class.java)!!
        service.registerExperiment("sdk_key_PushSDK", "", "", "")
        service.registerListener(object : ABSettingUpdateListener {
            override fun onSettingUpdate() {
                val config: String? = service.getExperimentValue("sdk_key_PushSDK")
                PushService.logUtil.d("fetchAliveSettings", "fetched settings:$config")
                // A null or empty experiment value leaves the push settings untouched. Invalid
                // JSON is logged as a warning and also leaves them unchanged.
                if (!config.isNullOrEmpty()) {
                    try {
                        val aliveObj = JSONObject(config)
                        PushSettingsManager.getInstance().updateSettings(context, aliveObj)
                    } catch (e: JSONException) {
                        PushService.logUtil.w("fetchAliveSettings", "update settings error:$e", null)
                    }
                }
                
            }
        })
    }
    

    /**
     * Create basic push Intent
     */
    fun createPushIntent(
        context: Context?,
        msgId: Long?,
        url: String?,
        messageFrom: Int,
        extra: String?
    ): Intent {
        Timber.tag("gsdk_push_service").d("createIntentByPushParams -> create intent: $url  $extra")
        val intent = Intent(context, IntransitActivity::class.java)
        // NEW_TASK lets the intent start from a non-activity context, as launchIntent does with
        // the notification's context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("push_url", url)
        intent.putExtra("from_notification", true)
        intent.putExtra("msg_from", 1)
        intent.putExtra("msg_id", msgId)
        intent.putExtra("message_from", messageFrom)
        // The extra is attached only when UtilityWrapper.isEmpty reports it non-empty; otherwise
        // the intent carries no message_extra key.
        if (!UtilityWrapper.isEmpty(extra)) {
            intent.putExtra("message_extra", extra)
        }
        return intent
    }

    /**
     * Configure and show notification
     */
    fun configAndShowNotification(context: Context?, message: String?, messageFrom: Int, extra: String?) {
        // An empty message produces no notification and creates no channel.
        if (UtilityWrapper.isEmpty(message)) {
            return
        }
        
        val manager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        Timber.tag("gsdk_push_service").d("configAndShowNotification -> message received, msg is: $message")
        
        // JSONObject throws on malformed text, and that exception is not caught here, so it
        // reaches the caller. Missing fields fall back to defaults: for example, a payload without
        // pass_through gives 1, so a notification is posted rather than the activity opened.
        val json = JSONObject(message)
        val openUrl = json.optString("open_url", null)
        val passThrough = json.optInt("pass_through", 1)
        val text = json.optString("text")
        val title = json.optString("title")
        val imageUrl = json.optString("image_url")
        val msgId = json.optInt("id", 0)
        val alertType = json.optInt("alert_type", 0)
        val extraStr = json.optString("extra_str")
        
        // A configured channel id wins only when it is non-empty. For example, a config channelId
        // of "" falls back to the gsdk_push_channel_id string resource. The channel name is chosen
        // the same way.
        val channelId = PushManager.getInstance().config?.channelId
            ?.takeIf { !it.isNullOrEmpty() } 
            ?: context?.resources?.getString(R.string.gsdk_push_channel_id)
            
        val channelName = PushManager.getInstance().config?.channelName
            ?.takeIf { !it.isNullOrEmpty() } 
            ?: context?.resources?.getString(R.string.gsdk_push_channel_name)

        // Without a usable channel on API 26 and above, nothing is shown.
        if (!ensureNotificationChannel(context, channelId, channelName)) {
            Timber.tag("gsdk_push_service").w("configAndShowNotification -> channel failed: channelid:$channelId channelname: $channelName")
            return
        }

        // On API 26 and above, ensureNotificationChannel has already rejected a null or empty id,
        // so the empty-string fallback only applies on older versions.
        val builder = createNotificationBuilder(
            context!!, channelId ?: "", title, json, text, alertType
        )

        // With an image URL, the notification is posted asynchronously after the download
        // finishes. Without one, it is posted immediately.
        if (imageUrl.isNotEmpty()) {
            Timber.tag("gsdk_push_service").d("configAndShowNotification -> start glide url: $imageUrl")
            loadLargeIconAndShow(
                context, imageUrl, builder, msgId, openUrl, messageFrom, extraStr, passThrough, manager
            )
        } else {
            postNotification(
                builder, context, msgId, openUrl, messageFrom, extraStr, passThrough, manager
            )
        }
    }

    /**
     * Load large notification icon and show notification
     */
    private fun loadLargeIconAndShow(
        context: Context,
        url: String,
        builder: NotificationCompat.Builder?,
        msgId: Int,
        openUrl: String?,
        messageFrom: Int,
        extra: String?,
        passThrough: Int,
        manager: NotificationManager
    ) {
        // The Glide request is started from the main looper, and its callbacks then post the
        // notification.
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                val options = RequestOptions()
                    .placeholder(lookupDrawableResId(context, "ttgame_gpush_status"))
                    .error(lookupDrawableResId(context, "ttgame_gpush_status"))
                
                Glide.with(context)
                    .load(url)
                    .apply(options)
                    .downloadOnly(object : SimpleTarget<File>() {
                        override fun onResourceReady(
                            resource: File,
                            transition: Transition<in File>?
                        ) {
                            // The downloaded file replaces the default status-icon large icon set
                            // in createNotificationBuilder. A missing file keeps that default.
                            if (resource.exists()) {
                                val bitmap = BitmapFactory.decodeFile(resource.absolutePath)
                                builder?.setLargeIcon(bitmap)
                            }
                            postNotification(
                                builder, context, msgId, openUrl, messageFrom, extra, passThrough, manager
                            )
                        }
                        
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            // A failed download still posts the notification, so a bad image URL
                            // only costs the large icon, never the message.
                            postNotification(
                                builder, context, msgId, openUrl, messageFrom, extra, passThrough, manager
                            )
                        }
                    })
            }
        })
    }

    /**
     * Display the specified notification
     */
    private fun postNotification(
        builder: NotificationCompat.Builder?,
        context: Context,
        id: Int,
        openUrl: String?,
        messageFrom: Int,
        extra: String?,
        passThrough: Int,
        manager: NotificationManager
    ) {
        // The notification is built before any intent is attached; inlinePendingIntent then sets
        // contentIntent on this built object.
        val notification = builder?.build()
        val msgIdLong = id.toLong()
        
        try {
            val intent = createPushIntent(context, msgIdLong, openUrl, messageFrom, extra)
            // pass_through 0 opens the target activity directly and skips the notification. If
            // startActivity throws, launchIntent returns false and the notification is posted
            // instead.
            if (launchIntent(passThrough, context, intent)) {
                return
            }
            inlinePendingIntent(context, notification!!, id, intent)
        } catch (ex: Exception) {
            // Any failure while creating the intent or the PendingIntent drops the notification
            // entirely.
            Timber.tag("gsdk_push_service").w("showNotification -> error: can not get launch intent: $ex")
            return
        }
        
        try {
            PushService.logUtil.monitorEvent("gsdk_push_status", 2)
            // Posting under the tag app_notify with the message id means a later message with the
            // same id replaces the earlier notification. For example, two payloads without an id
            // field both use 0.
            manager.notify("app_notify", id, notification)
            // The show event records the message id as its value and -1 as its extra value.
            trackApnEvent(context, "news_notify_show", msgIdLong, -1)
        } catch (th: Exception) {
            Timber.tag("gsdk_push_service").w("showNotification -> error: notify exception: $th")
        }
    }

    /**
     * Create notification builder
     */
    private fun createNotificationBuilder(
        context: Context,
        channelId: String,
        title: String?,
        json: JSONObject,
        text: String,
        alertType: Int
    ): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, channelId)
        // An empty title is replaced by the gsdk_push_default_title string, which is then used for
        // both the ticker and the content title.
        val finalTitle = if (UtilityWrapper.isEmpty(title)) {
            context.resources.getString(R.string.gsdk_push_default_title)
        } else {
            title
        }
        
        val when_ = System.currentTimeMillis()
        builder.setTicker(finalTitle).setAutoCancel(true)
        
        if (Build.VERSION.SDK_INT > 20) {
            // API 21 and up use the _l variant of the small icon. lookupDrawableResId falls back
            // to bundled icons when the host package lacks these names.
            builder.setSmallIcon(lookupDrawableResId(context, "ttgame_gpush_status_l"))
        } else {
            builder.setSmallIcon(lookupDrawableResId(context, "ttgame_gpush_status"))
        }
        
        if (json.optBoolean("use_led", false)) {
            // When use_led is true, the LED blinks on for 1000 ms and off for 2500 ms.
            builder.setLights(-0xff0100, 1000, 2500)
        }
        
        // The status drawable becomes the default large icon only when it is a BitmapDrawable; any
        // other drawable type leaves the large icon null.
        val drawable = context.resources.getDrawable(lookupDrawableResId(context, "ttgame_gpush_status"))
        val bitmap = if (drawable is BitmapDrawable) drawable.bitmap else null
        
        builder.setContentTitle(finalTitle)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setLargeIcon(bitmap)
            .setWhen(when_)
            
        // Priority 1 is PRIORITY_HIGH. The vibrate pattern waits 100 ms, vibrates for 100 ms, then
        // pauses for 200 ms. Both are set for alert types 0 and 1 regardless of use_vibrator.
        if (Build.VERSION.SDK_INT > 20 && alertType < 2) {
            builder.setPriority(1)
            builder.setVibrate(longArrayOf(100, 100, 200))
        }
        
        if (json.optBoolean("sound", false)) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        }
        
        // use_vibrator adds the same pattern only in normal or vibrate ringer mode. Silent mode,
        // or any failure reading the ringer mode, leaves vibration as already set.
        if (json.optBoolean("use_vibrator", false)) {
            try {
                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                when (audioManager.ringerMode) {
                    AudioManager.RINGER_MODE_NORMAL,
                    AudioManager.RINGER_MODE_VIBRATE -> {
                        builder.setVibrate(longArrayOf(100, 100, 200))
                    }
                }
            } catch (th: Throwable) {
                // Ignore
            }
        }
        
        return builder
    }

    /**
     * Send APN event tracking
     */
    fun trackApnEvent(context: Context, label: String, value: Long, extraValue: Long, vararg extraJson: JSONObject) {
        // Only the first extra JSON object is forwarded and any further ones are ignored; when
        // none is given, null is passed.
        if (extraJson.isNotEmpty()) {
            AppLogHelper.trackEvent(context, "umeng", "apn", label, value, extraValue, extraJson[0])
        } else {
            AppLogHelper.trackEvent(context, "umeng", "apn", label, value, extraValue, null)
        }
    }

    /**
     * Start intent
     */
    private fun launchIntent(passThrough: Int, context: Context, intent: Intent): Boolean {
        // Only pass_through 0 launches directly; any other value returns false so the caller posts
        // the notification.
        if (passThrough == 0) {
            try {
                context.startActivity(intent)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Add PendingIntent to notification
     */
    private fun inlinePendingIntent(
        context: Context,
        notification: Notification,
        id: Int,
        intent: Intent
    ) {
        // The message id serves as the request code, and FLAG_UPDATE_CURRENT is set. A later
        // message with the same id therefore updates the extras of the existing PendingIntent.
        // FLAG_IMMUTABLE is added only from API 23 on.
        notification.contentIntent = PendingIntent.getActivity(
            context, id, intent,
            if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Ensure notification channel exists
     */
    private fun ensureNotificationChannel(context: Context?, channelId: String?, channelName: String?): Boolean {
        // Notification channels exist only from API 26, so older versions always proceed.
        if (Build.VERSION.SDK_INT < 26) {
            return true
        }
        
        if (channelId.isNullOrEmpty() || channelName.isNullOrEmpty()) {
            return false
        }
        
        val manager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        
        // An existing channel is left as it is, so a changed name in config does not alter it. A
        // missing channel is created with high importance, badge, vibration and lights.
        if (manager.getNotificationChannel(channelId) == null) {
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            channel.setShowBadge(true)
            channel.enableVibration(true)
            channel.enableLights(true)
            manager.createNotificationChannel(channel)
        }
        
        return true
    }

    /**
     * Find drawable resource ID
     */
    private fun lookupDrawableResId(context: Context, name: String): Int {
        val resources = context.resources
        // getIdentifier returns 0 when the host package has no drawable with this name. The two
        // known names then fall back to bundled icons, and any other name stays 0.
        var id = resources.getIdentifier(name, "drawable", context.packageName)
        if (id == 0) {
            when (name) {
                "ttgame_gpush_status_l" -> id = R.drawable.status_icon_l
                "ttgame_gpush_status" -> id = R.drawable.status_icon
            }
        }
        return id
    }
}
