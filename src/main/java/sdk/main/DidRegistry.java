/*
 * A main-thread handler orders the work: register posts a first check, and only when no id is
 * known yet does it hand a Waiter to k.a and schedule that same Waiter as its own timeout. The
 * Waiter's done flag makes the outcome single: whichever comes first, a check that finds the id or
 * the timeout run, sets it, and every later call returns at once.
 */
package sdk.main;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;

import g.wrapper_device_register.k;
import sdk.wrapper_applog.AppLogDevice;
import timber.log.Timber;

/**
 * Waits for the device id of the device register and tells a callback once: at once when the id is
 * known, when the register reports it, or with -901003 (no network) / -901002 (timeout) when it
 * has not come within sdkConfig.gsdkInitTimeout (30 s when 0). A retry registration gets the id
 * directly; the first one hands it to SdkInitializer.initWithDid, which reports it once.
 */
public final class DidRegistry {
    public static final DidRegistry INSTANCE = new DidRegistry();
    private static final long DEFAULT_TIMEOUT_MILLIS = 30000L;

    /**
     * Bound to the main looper, so the first check and the timeout both run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private DidRegistry() {
    }

    public void register(SdkConfig sdkConfig, final ICallback<DidResult> callback, final boolean retry) {
        // Worked example: gsdkInitTimeout 5000 gives a 5 s wait, while 0, a negative value or a
        // null config gives DEFAULT_TIMEOUT_MILLIS.
        long timeout = sdkConfig == null || sdkConfig.gsdkInitTimeout <= 0
                ? DEFAULT_TIMEOUT_MILLIS : sdkConfig.gsdkInitTimeout;
        // A new Waiter per call, so each registration has its own done flag and timeout.
        final Waiter waiter = new Waiter(callback, retry);
        handler.post(() -> {
            if (!waiter.check()) {
                k.a(waiter);
                // Scheduled only when the first check found no id. If the id arrives first, this
                // run still fires later, but check() returns true and it exits.
                handler.postDelayed(waiter, timeout);
            }
        });
    }

    /** One registration: ends at the first of the device id or the timeout. */
    private static final class Waiter implements k.a, Runnable {
        private final ICallback<DidResult> callback;
        private final boolean retry;
        /**
         * Set once an outcome is reported; it stops a second success, or a failure after a
         * success.
         */
        private boolean done;

        Waiter(ICallback<DidResult> callback, boolean retry) {
            this.callback = callback;
            this.retry = retry;
        }

        /** Reports the device id if it is known; true when this registration is over. */
        boolean check() {
            if (done) {
                return true;
            }
            String did = AppLogDevice.getDeviceId();
            if (TextUtils.isEmpty(did)) {
                return false;
            }
            // Set before reporting, so any callback that arrives while the result is being handed
            // on sees the registration as over.
            done = true;
            if (retry) {
                DidResult result = new DidResult();
                result.did = did;
                callback.onSuccess(result);
            } else {
                SdkInitializer.INSTANCE.initWithDid(did, callback);
            }
            return true;
        }

        /** Timeout. */
        @Override
        public void run() {
            if (check()) {
                return;
            }
            // After a failure, later device-register callbacks return without reporting success.
            done = true;
            boolean cn = FlavorUtilKt.isCnFlavor();
            DidResult result = new DidResult();
            if (!BaseSdk.isNetworkAvailable()) {
                result.errorCode = -901003;
                result.errorMsg = cn ? "请检查您的网络连接，然后重试" : "Please check your network connection, please try again";
            } else {
                result.errorCode = -901002;
                result.errorMsg = cn ? "初始化失败，超时请重试" : "init timeout";
            }
            // code mirrors errorCode, so callers reading either field see the failure.
            result.code = result.errorCode;
            Timber.tag("gsdk_init").e("device id not ready: %d %s", result.errorCode, result.errorMsg);
            callback.onFailed(result);
        }

        @Override
        public void a(String did, String iid) {
            check();
        }

        @Override
        public void a(boolean ok, boolean didChanged) {
            check();
        }

        @Override
        public void a(boolean loaded) {
            check();
        }
    }
}
