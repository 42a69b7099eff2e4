/*
 * Keeps a process-wide set of on/off switches in one lazily created instance, reached through
 * get() and the static isXxx readers. The debug, BOE and sandbox switches are persisted through
 * DebugSwitchInfo and reloaded by init. The app-log, adjust, RN-debug and phone-number-check
 * switches live only in memory and return to their defaults in each new process. The debug and
 * app-log switches also rewrite the shared "event_send_host" preference, and the debug switch
 * replaces the installed Timber trees. init must run before startBoe or stopBoe, because both read
 * the stored application context.
 */
package com.bytedance.ttgame.channel.debugflag;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ttgame.channel.utils.DataCleanCustomUtil;
import com.bytedance.ttgame.channel.utils.DebugSwitchInfo;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.log.ReleaseTree;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public class DebugFlagManager {
    /**
     * Application context captured by init; startBoe and stopBoe dereference it, so they throw a
     * NullPointerException if init has not run.
     */
    private Context mContext;
    private AtomicBoolean mIsDebugActive = new AtomicBoolean(false);
    private AtomicBoolean mIsBoeActive = new AtomicBoolean(false);
    private AtomicBoolean mIsAppLogActive = new AtomicBoolean(false);
    private AtomicBoolean mIsAdjustActive = new AtomicBoolean(false);
    private AtomicBoolean mIsSandBoxActive = new AtomicBoolean(false);
    private AtomicBoolean mIsRnDebugActive = new AtomicBoolean(false);
    // phone num check
    private AtomicBoolean mIsPhoneNumCheckActive = new AtomicBoolean(true);

    /**
     * Reloads only the three persisted switches; the other flags keep their in-memory values. The
     * application context is stored rather than the one passed in, so it outlives any activity.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        mIsDebugActive.set(DebugSwitchInfo.isDebugFlagOpen(context));
        mIsBoeActive.set(DebugSwitchInfo.isBoeFlagOpen(context));
        mIsSandBoxActive.set(DebugSwitchInfo.isSandBoxFlagOpen(context));
    }

    public static DebugFlagManager get() {
        return Holder.INSTANCE;
    }

    /**
     * The flag is set and persisted before the Timber trees are replaced. Uprooting all trees
     * first leaves the thread-aware debug tree as the only one planted. A null context leaves
     * everything unchanged.
     */
    public void startDebug(Context context) {
        if (null == context) {
            return;
        }
        mIsDebugActive.set(true);
        DebugSwitchInfo.setDebugFlagOpen(context, true);
        DebugSwitchInfo.setAppLogFlagOpen(context, true);
        if (Timber.treeCount() > 0) {
            Timber.uprootAll();
        }
        // Writes a fixed log host into the multi-process "tt_game" file. stopDebug and the app-log
        // methods write the same key, so whichever of these calls runs last decides the value.
        SharedPreferences prefs = context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS);
        prefs.edit().putString("event_send_host", "https://log.byteoversea.com").apply();
        Timber.plant(ModuleManager.INSTANCE.getService(IMainInternalService.class).newThreadAwareDebugTree());
    }

    /**
     * Mirror of startDebug: trees are removed first, both persisted flags are cleared, the host is
     * blanked, and a ReleaseTree is planted so logging still has exactly one tree.
     */
    public void stopDebug(Context context) {
        if (null == context) {
            return;
        }
        if (Timber.treeCount() > 0) {
            Timber.uprootAll();
        }
        mIsDebugActive.set(false);
        DebugSwitchInfo.setDebugFlagOpen(context, false);
        DebugSwitchInfo.setAppLogFlagOpen(context, false);

        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS);
        prefs.edit().putString("event_send_host", "").apply();
        Timber.plant(new ReleaseTree());
    }

    /**
     * Returns at once when already active, so repeated calls write the host only once. Unlike
     * startDebug it persists no flag, and with a null context the switch is still marked active.
     */
    public void startAppLogSend(Context context) {
        if (mIsAppLogActive.get()) {
            return;
        }
        mIsAppLogActive.set(true);
        if (null != context) {
            SharedPreferences prefs = context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS);
            prefs.edit().putString("event_send_host", "https://log.byteoversea.com").apply();
        }
    }

    /**
     * This clears mIsAppLogActive, so a later startAppLogSend writes the host again.
     */
    public void stopAppLogSend(Context context) {
        // Runs with no early return, so the flag clears even when the context is null.
        mIsAppLogActive.set(false);
        if (null != context) {
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS);
            prefs.edit().putString("event_send_host", "").apply();
        }
    }

    /**
     * Turning the switch off stores only the flag and leaves the previously saved header as it
     * was. A null context skips the whole change, including the in-memory flag.
     */
    public void setBoeflag(Context context, boolean on, String header) {
        if (null == context) {
            return;
        }
        mIsBoeActive.set(on);
        DebugSwitchInfo.setBoeFlagOpen(context, on);
        if (on) {
            DebugSwitchInfo.setBoeHeader(context, header);
        }
    }

    /**
     * Sets a static boolean field on a class looked up by name through reflection. If the class or
     * field is absent, the exception is printed and ignored, and the stats file is still cleaned.
     */
    public void startBoe() {
        try {
            Class clazz = Class.forName("g.cronet.asm.CronetUtil");

            Field isBoe = clazz.getDeclaredField("isBoe");
            isBoe.setAccessible(true);
            isBoe.set(null, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Builds the path from the package name under the per-user data directory. stopBoe builds
        // the same path, so both toggles clear the same file.
        String boeFilePath = "/data/user/0/" + mContext.getPackageName() + "/shared_prefs/applog_stats.xml";
        DataCleanCustomUtil.cleanApplicationData(mContext, boeFilePath);
    }

    public void stopBoe() {
        try {
            Class clazz = Class.forName("g.cronet.asm.CronetUtil");
            Field isBoe = clazz.getDeclaredField("isBoe");
            isBoe.setAccessible(true);
            isBoe.set(null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String boeFilePath = "/data/user/0/" + mContext.getPackageName() + "/shared_prefs/applog_stats.xml";
        DataCleanCustomUtil.cleanApplicationData(mContext, boeFilePath);
    }

    /**
     * A repeated call returns before touching storage. A null context leaves the flag unset.
     */
    public void startSandBox(Context context) {
        if (mIsSandBoxActive.get()) {
            return;
        }
        if (null == context) {
            return;
        }
        mIsSandBoxActive.set(true);
        DebugSwitchInfo.setSandBoxFlagOpen(context, true);
    }

    /**
     * Same guards as startSandBox in reverse, so the persisted value changes only on a real
     * transition.
     */
    public void stopSandBox(Context context) {
        if (!mIsSandBoxActive.get()) {
            return;
        }
        if (null == context) {
            return;
        }
        mIsSandBoxActive.set(false);
        DebugSwitchInfo.setSandBoxFlagOpen(context, false);
    }

    /**
     * Memory-only switch, off by default and not restored by init.
     */
    public void startAdjust() {
        if (mIsAdjustActive.get()) {
            return;
        }
        mIsAdjustActive.set(true);
    }

    public void stopAdjust() {
        if (!mIsAdjustActive.get()) {
            return;
        }
        mIsAdjustActive.set(false);
    }

    public void startRnDebug(Context context) {
        if (mIsRnDebugActive.get()) {
            return;
        }
        mIsRnDebugActive.set(true);
    }

    public void stopRnDebug(Context context) {
        if (!mIsRnDebugActive.get()) {
            return;
        }
        mIsRnDebugActive.set(false);
    }

    /**
     * This is the only switch that starts enabled, so the call does nothing until
     * stopPhoneNumCheck has run.
     */
    public void startPhoneNumCheck(Context context) {
        if (mIsPhoneNumCheckActive.get()) {
            return;
        }
        mIsPhoneNumCheckActive.set(true);
    }

    public void stopPhoneNumCheck(Context context) {
        if (!mIsPhoneNumCheckActive.get()) {
            return;
        }
        mIsPhoneNumCheckActive.set(false);
    }

    /**
     * The static readers go through get(), so any of them may create the singleton. Before init
     * runs, the persisted switches read false.
     */
    public static boolean isDebugActive() {
        return get().mIsDebugActive.get();
    }

    public static boolean isBoeActive() {
        return get().mIsBoeActive.get();
    }

    public static boolean isAppLogActive() {
        return get().mIsAppLogActive.get();
    }

    public static boolean isAdjustActive() {
        return get().mIsAdjustActive.get();
    }

    public static boolean isSandBoxActive() {
        return get().mIsSandBoxActive.get();
    }

    public static boolean isRnDebugActive() {
        return get().mIsRnDebugActive.get();
    }

    public static boolean isPhoneNumCheckActive() {
        return get().mIsPhoneNumCheckActive.get();
    }


    /**
     * Initialization-on-demand holder: the JVM builds INSTANCE once, on the first access to
     * Holder, and class loading makes that creation thread-safe.
     */
    static class Holder {
        private static DebugFlagManager INSTANCE = new DebugFlagManager();

        private Holder() {
        }
    }
}
