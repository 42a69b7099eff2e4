/*
 * Sends account-module messages to Timber and, for authorization results, to a toast as well. The
 * toasts shown by onSuccess and onError use the context stored by init, so nothing is shown until
 * init has run with a non-null context.
 */
package app.obladex;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.sdk.module.utils.ToastUtils;

import timber.log.Timber;

public class AccountLogger {

    private static Context context;

    public static void init(Context context) {
        AccountLogger.context = context;
    }

    public static void d(String msg) {
        d(null, msg);
    }

    /**
     * A null tag falls back to "account-platform"; the error overload below does the same.
     */
    public static void d(String tag, String msg) {
        if (tag == null) {
            tag = "account-platform";
        }
        Timber.tag(tag).d(msg);
    }

    public static void e(String msg) {
        e(null, msg);
    }

    public static void e(String tag, String msg) {
        if (tag == null) {
            tag = "account-platform";
        }
        Timber.tag(tag).e(msg);
    }

    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.showToast(context, msg);
    }

    private static void showToastWithAppContext(String msg) {
        showToast(AccountLogger.context, msg);
    }

    private static void logAuthorize(String msg) {
        Timber.tag("AuthorizeFramework").d(msg);
    }

    /**
     * Builds one "key=value," pair per bundle entry, in key-set order, so {code=0, name=a} gives
     * "code=0,name=a,". The bundle must not be null.
     */
    public static void onSuccess(Bundle bundle) {
        StringBuilder builder = new StringBuilder();
        for (String key : bundle.keySet()) {
            builder.append(key+"="+bundle.get(key)+",");
        }
        showToastWithAppContext(builder.toString());
        logAuthorize(builder.toString());
    }

    public static void onError(String msg) {
        // The toast gets an "error " prefix, while the log keeps the bare message.
        showToastWithAppContext("error "+msg);
        logAuthorize(msg);
    }
}
