/*
 * Firebase messaging service that, on a new push token, runs the base handling and then logs the
 * token at verbose level under AppsFlyerService's tag.
 */
package com.bytedance.ttgame.module.appsflyer;

import com.google.firebase.messaging.FirebaseMessagingService;

import timber.log.Timber;

public class AppsFlyerFirebaseManager extends FirebaseMessagingService {

    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);
        Timber.tag(AppsFlyerService.TAG).v("onNewToken=" + refreshedToken);
    }

}
