/*
 * Android bound service that gives each binding client a new MainProAidl.BinderImpl built on the
 * service's own context, which onCreate saves before any bind.
 */
package com.bytedance.ttgame.module.webview.aidl.service.mainproaidl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import gsdk.impl.webview.DEFAULT.MainProAidl;

import timber.log.Timber;

public class MainProAidlService extends Service {

    private Context context;

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Timber.tag("MainProAidlService").d("onBind MainProAidlService");
        // The platform runs onCreate before onBind, so context is set by now; each bind gets its
        // own binder instance.
        return new MainProAidl.BinderImpl(context);
    }
}
