/*
 * Starts push through PushNotificationUtils.initPush when the device register reports a device id,
 * from the local load or from a remote config update. Device info changes are ignored.
 */
package app.optional.push

import android.content.Context
import com.bytedance.ttgame.module.push.PushService
import sdk.wrapper_applog.AppLogDevice
import sdk.wrapper_device_register.DeviceRegister

class PushConfigListener(private val context: Context) : DeviceRegister.OnConfigUpdateListener {
    override fun onDeviceInfoChanged(first: String?, second: String?) {
    }

    override fun onDidLoadLocally(did: Boolean) {
        PushService.logUtil.d("onDidLoadLocally", "did local:$did d:${AppLogDevice.getDeviceId()}")
        if (did) {
            PushNotificationUtils.initPush(context)
        }
    }

    /**
     * didChange is not checked, so initPush may run once after the local load and again after each
     * remote update with did true.
     */
    override fun onRemoteConfigUpdate(did: Boolean, didChange: Boolean) {
        PushService.logUtil.d("onRemoteConfigUpdate", "did re:$did d:${AppLogDevice.getDeviceId()}")
        if (did) {
            PushNotificationUtils.initPush(context)
        }
    }


}
