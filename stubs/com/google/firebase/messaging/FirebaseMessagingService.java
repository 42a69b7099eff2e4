// Stand-in for Firebase Cloud Messaging's service (not reachable from the registries here): the
// system starts it for messaging events; a subclass hears of each new push token and message.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Nothing here calls these two hooks; the SDK calls them when intents arrive.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
