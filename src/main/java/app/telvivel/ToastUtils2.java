/*
 * Wrappers around Toast.makeText that do nothing for a null context. The two-argument forms use
 * the short duration.
 */
package app.telvivel;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Toast工具类
 */
public class ToastUtils2 {

    private static final int DURATION_MS = 1500;

    private ToastUtils2() {
    }

    public static void showToast(Context c, @StringRes int resId) {
        showToast(c, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context c, String text) {
        showToast(c, text, Toast.LENGTH_SHORT);
    }

    /**
     * duration goes straight to Toast, so it is expected to be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void showToast(Context c, @StringRes int resId, int duration) {
        // A null context shows nothing and raises no error.
        if (c == null) {
            return;
        }
        Toast.makeText(c, resId, duration).show();
    }

    public static void showToast(Context c, String text, int duration) {
        if (c == null) {
            return;
        }
        Toast.makeText(c, text, duration).show();
    }

}
