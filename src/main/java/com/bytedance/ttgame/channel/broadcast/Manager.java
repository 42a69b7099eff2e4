/*
 * Static helpers that read device state on demand and keep at most one battery receiver and one
 * headset receiver. The one-shot reads query the sticky battery broadcast without registering
 * anything. Each register method drops the earlier receiver and registers a StateReceiver on the
 * application context, which reports the first state and then only changes. Receivers stay
 * registered until the matching unregister call, and both pairs are synchronized on the class, so
 * the static fields are swapped under one lock.
 */
package com.bytedance.ttgame.channel.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.WindowManager;

import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;

/**
 * Device state for the game: battery (charging, level), wired headset and the brightness of the
 * current activity's window. One receiver of each kind is kept; registering again replaces it.
 */
public class Manager {

    /**
     * Null when no receiver is registered; set and cleared only inside the synchronized register
     * and unregister methods.
     */
    private static BroadcastReceiver sBatteryReceiver;
    private static BroadcastReceiver sHeadsetReceiver;

    public static boolean isCharging(Context context) {
        return isCharging(batteryIntent(context));
    }

    /** Battery level as a fraction from 0 to 1, or -1 when it is not known. */
    public static double getBatteryLevel(Context context) {
        Intent intent = batteryIntent(context);
        int level = intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // The sticky intent is used when it has a usable level and scale, e.g. level 45 of scale
        // 100 gives 0.45. A scale of 0 is rejected, which avoids dividing by zero.
        if (level >= 0 && scale > 0) {
            return (double) level / scale;
        }
        // Otherwise the capacity property, a percent, is used: 80 gives 0.8, and any value outside
        // 0..100 gives -1.
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int capacity = manager == null ? -1
                : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        return capacity >= 0 && capacity <= 100 ? capacity / 100.0 : -1;
    }

    /** The callback is told the charging state when it is first known and each time it changes. */
    public static synchronized void batteryRegisterReceiver(Context context, final StateChangedCallback callback) {
        // Dropping the earlier receiver first keeps one battery receiver at a time, so a second
        // registration replaces the first callback.
        batteryUnregisterReceiver(context);
        sBatteryReceiver = new StateReceiver(callback) {
            @Override
            boolean state(Intent intent) {
                return isCharging(intent);
            }
        };
        // The battery broadcast is sticky, so the new receiver is called at once with the current
        // state, which gives the first callback.
        context.getApplicationContext().registerReceiver(sBatteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static synchronized void batteryUnregisterReceiver(Context context) {
        if (sBatteryReceiver != null) {
            unregister(context, sBatteryReceiver);
            sBatteryReceiver = null;
        }
    }

    /** True when a wired or USB headset or headphones are connected. */
    public static boolean isHeadsetPlugged(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return false;
        }
        // Only output devices of the three listed types count; a Bluetooth headset returns false.
        for (AudioDeviceInfo device : audio.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            int type = device.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || type == AudioDeviceInfo.TYPE_USB_HEADSET) {
                return true;
            }
        }
        return false;
    }

    /** The callback is told the headset state when it is first known and each time it changes. */
    public static synchronized void headsetRegisterReceiver(Context context, StateChangedCallback callback) {
        headsetUnregisterReceiver(context);
        sHeadsetReceiver = new StateReceiver(callback) {
            @Override
            boolean state(Intent intent) {
                // The headset broadcast carries "state" 1 when plugged; a missing extra reads as
                // 0, which means unplugged.
                return intent.getIntExtra("state", 0) == 1;
            }
        };
        context.getApplicationContext().registerReceiver(sHeadsetReceiver,
                new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    public static synchronized void headsetUnregisterReceiver(Context context) {
        if (sHeadsetReceiver != null) {
            unregister(context, sHeadsetReceiver);
            sHeadsetReceiver = null;
        }
    }

    /**
     * The activity window's brightness from 0 to 1; when the window follows the system setting,
     * the system brightness scaled to 0..1. -1 without an activity.
     */
    public static float getScreenBrightness(Activity activity) {
        if (activity == null) {
            return -1;
        }
        // A negative value means the window follows the system setting.
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness >= 0) {
            return brightness;
        }
        // The system value runs 0..255 and reads as 255 when unset, so 128 gives about 0.5;
        // Math.min caps any larger value at 1.
        int system = Settings.System.getInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 255);
        return Math.min(1f, system / 255f);
    }

    /** Sets the activity window's brightness (clamped to 0..1) on the main thread. */
    public static void setScreenBrightness(final Activity activity, final float brightness) {
        if (activity == null) {
            return;
        }
        // The window is changed on the UI thread, so this may be called from any thread and
        // returns before the change happens.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                // Input is clamped, so 1.3 becomes 1 and -0.2 becomes 0; this therefore never sets
                // the negative value that follows the system setting.
                params.screenBrightness = Math.max(0f, Math.min(1f, brightness));
                activity.getWindow().setAttributes(params);
            }
        });
    }

    private static Intent batteryIntent(Context context) {
        // A null receiver only reads the last sticky battery broadcast and registers nothing; the
        // result may be null.
        return context.getApplicationContext()
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private static boolean isCharging(Intent intent) {
        int status = intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging; a missing intent or status gives false.
        return status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    private static void unregister(Context context, BroadcastReceiver receiver) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException. It is
        // ignored here, so unregistering can be repeated.
        try {
            context.getApplicationContext().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // already unregistered
        }
    }

    /** Calls back with a boolean state read from each broadcast, only when it changes. */
    private abstract static class StateReceiver extends BroadcastReceiver {
        private final StateChangedCallback callback;
        /**
         * Null until the first broadcast, so the first state is always reported.
         */
        private Boolean last;

        StateReceiver(StateChangedCallback callback) {
            this.callback = callback;
        }

        abstract boolean state(Intent intent);

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean now = state(intent);
            if (callback != null && (last == null || last != now)) {
                last = now;
                callback.stateChanged(now);
            }
        }
    }
}
