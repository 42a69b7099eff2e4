/*
 * Runs without a layout: it builds a PushInfo from the intent extras, calls every registered
 * callback, tries the URL, then finishes.
 */
package com.bytedance.ttgame.module.push

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.optional.push.PushManager
import com.bytedance.ttgame.module.push.api.PushInfo
import timber.log.Timber

/**
 * Started when a push notification is opened (extras of PushNotificationUtils.createPushIntent):
 * tells the push callbacks, opens the push's URL, if any, then finishes.
 */
class IntransitActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("push_url")
        val info = PushInfo(url, intent.getStringExtra("message_extra"))
        // toList copies the callbacks first, so one that adds or removes a callback while running
        // cannot disturb the loop.
        PushManager.getInstance().mCallbacks.toList().forEach { it.onReceivedPush(info) }
        if (!url.isNullOrEmpty()) {
            try {
                // A URL that no app can open throws here; it is only logged, so finish still runs.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                Timber.tag("gsdk_push_service").w("IntransitActivity -> can not open $url: $e")
            }
        }
        finish()
    }
}
