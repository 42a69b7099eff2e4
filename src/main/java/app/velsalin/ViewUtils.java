/*
 * Provides static view helpers: visibility changes that skip needless or unknown values,
 * background swaps that keep padding, toasts that are forced onto the main thread, and dp-to-pixel
 * conversion. The toast path runs showToastRes, then showToast, then showToastOnMain, which
 * reposts itself to the main looper when it is called from another thread.
 */
package app.velsalin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class ViewUtils {

    /**
     * Does nothing for a null view, an unchanged value, or any value other than VISIBLE, INVISIBLE
     * or GONE.
     */
    public static final void setVisibilityIfChanged(View view, int visibility) {
        if (view == null || view.getVisibility() == visibility) {
            return;
        }
        if (isVisibleState(visibility)) {
            view.setVisibility(visibility);
        }
    }

    public static void setBackgroundKeepPadding(View view, Drawable drawable) {
        if (view == null) {
            return;
        }
        // A background drawable can carry its own padding, which replaces the view's padding when
        // it is set, so the old padding is saved here and restored afterwards.
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();
        view.setBackgroundDrawable(drawable);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public static void showToastRes(Context context, int duration, int resId) {
        // resId must name a string resource, and context must be non-null here because getString
        // is called before the null check in showToastOnMain.
        showToast(context, duration, context.getString(resId));
    }

    private static void showToast(final Context context, final int duration, final String msg) {
        // The duration argument is passed along, but the toast's length comes from len, which is
        // fixed at LENGTH_SHORT, and the toast is always centred.
        showToastOnMain(context, duration, msg, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    private static void showToastOnMain(final Context context, final int duration, final String msg, final int len, final int gravity) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // When called off the main thread, the method reposts itself with the same arguments and
        // returns, so the toast is built only on the main thread.
        if (!isMainThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToastOnMain(context, duration, msg, len, gravity);
                }
            });
            return;
        }
        // Any exception from creating or showing the toast is logged instead of propagating to the
        // caller.
        try {
            Toast toast = Toast.makeText(context, msg, len);
            if (toast != null) {
                toast.setGravity(gravity, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
            ShareLogger.e(e.toString());
        }
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static float dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds half a pixel to the scaled value: at density 2.0, 10 dp gives 20.5, and at density
        // 1.0, 220 dp gives 220.5.
        return dp * scale + 0.5f;
    }

    private static boolean isVisibleState(int visible) {
        return visible == View.VISIBLE || visible == View.GONE || visible == View.INVISIBLE;
    }
}
