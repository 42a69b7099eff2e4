/*
 * Fans out connectivity changes from one shared broadcast receiver to any number of listeners. The
 * process-wide instance owns the receiver, which is built with a reference back to this manager;
 * register adds a listener and registers the receiver for CONNECTIVITY_ACTION, and
 * unRegisterNetworkChangeReceiver removes a listener. onNetworkChanged and onWifiChanged pass each
 * event to every listener in registration order.
 */
package com.bytedance.ttgame.sdk.module.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class NetworkChangeManager {
    public static final String ACTION = ConnectivityManager.CONNECTIVITY_ACTION;
    private List<NetworkChangeReceiver.INetworkAvailable> list = new ArrayList<>();
    private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver(this);

    private static NetworkChangeManager sInstance;

    public static NetworkChangeManager getInstance() {
        if (sInstance == null) {
            synchronized (NetworkChangeManager.class) {
                if (sInstance == null) {
                    sInstance = new NetworkChangeManager();
                }
            }
        }
        return sInstance;
    }

    private NetworkChangeManager() {
    }

    public synchronized void register(Context context, NetworkChangeReceiver.INetworkAvailable iNetworkAvailable) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        // The listener is kept even when context is null, in which case no receiver is registered;
        // duplicates are allowed and each copy is notified.
        list.add(iNetworkAvailable);
        if (context != null) {
            context.registerReceiver(networkChangeReceiver, intentFilter);
            Timber.tag("gsdk_cloud").d("注册网络广播监听器");
        }
    }

    public synchronized void unRegisterNetworkChangeReceiver(Context context, NetworkChangeReceiver.INetworkAvailable iNetworkAvailable) {
        // The shared receiver is unregistered only when its last listener leaves.
        if (context != null && list.size() == 1 && list.contains(iNetworkAvailable)) {
            context.unregisterReceiver(networkChangeReceiver);
            Timber.tag("gsdk_cloud").d("网络广播监听器unRegist");
        }

        if (list.contains(iNetworkAvailable)) {
            list.remove(iNetworkAvailable);
        }
    }

    public void onNetworkChanged(boolean connect) {
        for (NetworkChangeReceiver.INetworkAvailable networkAvailable : list) {
            networkAvailable.isAvailable(connect);
        }
    }

    /**
     * Package-private, so only code in this package, such as the receiver, can report Wi-Fi
     * changes.
     */
    void onWifiChanged(boolean isWifi) {
        for (NetworkChangeReceiver.INetworkAvailable networkAvailable : list) {
            networkAvailable.isWifi(isWifi);
        }
    }
}
