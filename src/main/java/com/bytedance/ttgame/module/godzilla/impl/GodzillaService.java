/*
 * Keeps the Application received at module init, and on start logs and asks ConfigFetcherHelper to
 * fetch its settings. An AtomicBoolean makes start effective only once, even across threads. init
 * has to run first, or start returns without doing anything.
 */
package com.bytedance.ttgame.module.godzilla.impl;

import android.app.Application;

import com.bytedance.ttgame.module.godzilla.api.IGodzillaService;

import java.util.concurrent.atomic.AtomicBoolean;

import sdk.main.ConfigFetcherHelper;
import timber.log.Timber;

/**
 * Crash protection module: start fetches, once, the crash protection settings (crash portraits and
 * switches) that ConfigFetcherHelper keeps for the crash handling.
 */
public class GodzillaService implements IGodzillaService {
    /**
     * compareAndSet lets exactly one caller move this from false to true.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    private Application application;

    public void init(Application application) {
        // Must run before start; until then start returns without marking itself started.
        this.application = application;
    }

    @Override
    public void start() {
        // The null check comes first, so a call before init leaves started false and a later call
        // after init can still proceed.
        if (application == null || !started.compareAndSet(false, true)) {
            return;
        }
        Timber.tag("gsdk_godzilla").d("start");
        ConfigFetcherHelper.INSTANCE.fetchSettings();
    }
}
