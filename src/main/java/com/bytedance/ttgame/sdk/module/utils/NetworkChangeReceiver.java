/*
 * Each broadcast becomes two calls on the manager: availability first, then Wi-Fi.
 */
package com.bytedance.ttgame.sdk.module.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receives connectivity broadcasts and passes the state on to NetworkChangeManager.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private final NetworkChangeManager manager;

    public NetworkChangeReceiver(NetworkChangeManager manager) {
        this.manager = manager;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceive(Context context, Intent intent) {
        // A null intent, or a broadcast with any other action, is ignored.
        if (intent == null || !NetworkChangeManager.ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service or no active network both count as disconnected.
        boolean connected = info != null && info.isConnected();
        manager.onNetworkChanged(connected);
        // Wi-Fi is reported only while connected. Because connected is false whenever info is
        // null, getType is reached only with an info present.
        manager.onWifiChanged(connected && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /** Listener for network availability (and Wi-Fi) changes. */
    public interface INetworkAvailable {
        void isAvailable(boolean available);

        /**
         * The default does nothing, so a listener interested only in availability implements
         * isAvailable alone.
         */
        default void isWifi(boolean isWifi) {
        }
    }
}
