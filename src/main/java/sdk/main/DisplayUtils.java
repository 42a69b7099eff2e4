/*
 * Static helpers that read the context's display metrics on every call. dpToPx multiplies by
 * density; for example, 16 dp at density 2.0 gives 32.0 px.
 */
package sdk.main;

import android.content.Context;

/**
 * Display sizes in pixels, for ScreenUtil.
 */
final class DisplayUtils {
    private DisplayUtils() {
    }

    static int getStatusBarHeight(Context context) {
        return ScreenUtil.getStatusBarHeightPx(context);
    }

    static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
