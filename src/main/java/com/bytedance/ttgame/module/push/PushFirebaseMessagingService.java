/*
 * Receives Firebase Cloud Messaging callbacks on top of SSGcmListenerService. Incoming messages go
 * straight to the parent. Each refreshed registration token is logged and then forwarded, through
 * reflection, to the adjust module's setPushToken.
 */
package com.bytedance.ttgame.module.push;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.fcm.service.SSGcmListenerService;
import com.google.firebase.messaging.RemoteMessage;

import java.lang.reflect.Method;

import timber.log.Timber;

public class PushFirebaseMessagingService extends SSGcmListenerService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);


        Timber.tag("MyFirebaseMsgService").d("Refreshed token: " + token);

        try {
            // Hand the token to the adjust module through reflection, so push does not depend on it directly.
            Class iAdjustService = Class.forName("com.bytedance.ttgame.module.adjust.api.IAdjustService");
            Method setPushToken = iAdjustService.getDeclaredMethod("setPushToken", String.class, Context.class);
            // The target instance comes from ModuleManager, and this service is passed as the
            // Context. Any lookup or call failure is caught below and only printed, so token
            // refresh itself continues.
            setPushToken.invoke(ModuleManager.INSTANCE.getService(iAdjustService), token, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
