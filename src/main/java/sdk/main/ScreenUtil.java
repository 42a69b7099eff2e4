/*
 * Detects whether the screen has a notch or cutout and how tall it is, using brand-specific
 * probes: system properties, system features, framework resources and reflective calls into vendor
 * classes. It also offers window helpers for full screen and notch layout flags. detectNotchState
 * picks a probe by Build.BRAND and stores the outcome in the shared static fields notchState,
 * notchHeight and detected, which the state and height getters read. Detection runs once per
 * process, and once detected is set later calls return the stored result. applyNotchHeight can
 * seed those fields only before detection has run.
 */
package sdk.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 刘海屏相关工具类
 */

public class ScreenUtil {

    /**
     * Marks notchState as not yet known. This is what a null context gets before any detection,
     * and it stays in place for brands that have no probe.
     */
    private static final int UNSET_VALUE = -1;
    private static final int HW_FLAG_NOTCH = 0x00000100;
    private static final int HW_FLAG_SECONDARY = 0x00000200;
    private static final int FLAG_VALUE_1024 = 0x00000400;
    /**
     * 1 means notch, 0 means none, -1 means unknown. Only detectNotchState and applyNotchHeight
     * write it.
     */
    private static int notchState = UNSET_VALUE;
    private static final int FT_FEATURE_NOTCH = 0x00000020;

    /**
     * Height in px. detectNotchState starts it at the status bar height, and only two of the brand
     * branches replace it with a vendor value.
     */
    private static float notchHeight;
    /**
     * Once true, neither detectNotchState nor applyNotchHeight writes again. The height getters
     * then return notchHeight instead of reading the live status bar height.
     */
    private static boolean detected;

    /**
     * Fallback in dp for when the vendor size query reports no positive height.
     */
    private static final int DEFAULT_NOTCH_HEIGHT_DP = 28;

    public static final int API_LEVEL_O_MR1 = 0x1B;

    private static final String NOTCH_STATUS_KEY = "display_notch_status";


    /**
     * Whether the activity's screen is anomalous (has a notch or cutout): 1 yes, 0 no, -1 unknown.
     */
    public static int getScreenAnomalous(Activity activity) {
        return detectNotchState(activity);
    }

    /** Whether the screen has a notch or cutout (detectNotchState gives 1). */
    public static boolean isConcaveScreen(Context context) {
        return detectNotchState(context) == 1;
    }

    /** Height in px kept free above the web screen's title: the notch height on a concave screen, else 0. */
    public static float getStatusBarStubHeight(Activity activity) {
        // Calling isConcaveScreen first runs detection. As a result getNotchHeightPx reads the
        // stored height rather than the live status bar height.
        return isConcaveScreen(activity) ? getNotchHeightPx(activity) : 0f;
    }

    /** Height in px of the system navigation bar; 0 when the framework dimen is absent. */
    public static int getNavBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** Hides the status and navigation bars; a swipe shows them for a moment. */
    public static void applyFullscreen(Window window) {
        // LAYOUT_STABLE keeps the layout insets constant while the bars hide and reappear, so
        // content does not jump.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Returns 1, 0 or -1. A null context runs no probe and returns the stored value, which is -1
     * if nothing has run yet. The brand is compared without regard to case.
     */
    public static int detectNotchState(Context context) {
        if(context==null||detected){
            return notchState;
        }
        String brand = Build.BRAND;
        // The status bar height is the default notch height. Branches that find a notch without
        // supplying a size keep this value.
        notchHeight = DisplayUtils.getStatusBarHeight(context);
        // This branch covers two brand names that share one vendor utility class. That class
        // answers both the presence query and the size query.
        if (brand.equalsIgnoreCase("Honor") || brand.equalsIgnoreCase("huawei")) {
            notchState = hasHuaweiNotch(context) ? 1 : 0;
            if (notchState > 0) {
                // Uses the vendor-reported height, or 28 dp converted to px when the vendor
                // reports zero or less.
                notchHeight = ScreenUtil.getHuaweiNotchHeight(context);
            }
            detected = true;
        } else if (brand.equalsIgnoreCase("Xiaomi")) {
            notchState = ScreenUtil.isMiuiNotch() ? 1 : 0;
            if (notchState > 0) {
                notchHeight = ScreenUtil.getMiuiStatusBarHeight(context);
            }
            detected = true;
        } else if (brand.equalsIgnoreCase("OPPO")) {
            int mOrientation = context.getResources().getConfiguration().orientation;
            notchState = ScreenUtil.hasOppoFeature(context, mOrientation == Configuration.ORIENTATION_PORTRAIT) ? 1 : 0;
            detected = true;
        } else if (brand.equalsIgnoreCase("vivo")) {
            notchState = ScreenUtil.hasVivoNotch(context) ? 1 : 0;
            detected = true;
        } else if (brand.equalsIgnoreCase("samsung")) {
            notchState = ScreenUtil.hasBuiltInDisplayCutout(context) ? 1 : 0;
            detected = true;
        } else if (brand.equalsIgnoreCase("oneplus")) {
            // A count of -1 leaves detection open, so the next call runs again.
            int cutoutCount = getOnePlusCutoutCount(context);
            notchState = cutoutCount > 0 ? 1 : 0;
            detected = cutoutCount != -1;
        } else if (brand.equalsIgnoreCase("zte")) {
            notchState = ScreenUtil.hasZteNotch(context) ? 1 : 0;
            detected = true;
        } else if (brand.equalsIgnoreCase("Meizu")) {
            notchState = ScreenUtil.hasMeizuNotch(context) ? 1 : 0;
            detected = true;
        } else if (brand.equalsIgnoreCase("Lenovo")) {
            notchState = ScreenUtil.hasLenovoNotch(context) ? 1 : 0;
            detected = true;
        } else {
            // An unlisted brand is marked as detected without touching notchState. The state
            // therefore stays at -1, and isConcaveScreen returns false for it from then on.
            detected = true;
        }
        return notchState;
    }

    /**
     * Seeds a notch of the given height, stored as px because that is the unit getNotchHeightPx
     * returns. It acts only if detection has not run and applyIfUndetected is true. It then marks
     * detection done, so a later detectNotchState keeps this value instead of probing.
     */
    public static void applyNotchHeight(int height,boolean applyIfUndetected){
        if(detected||!applyIfUndetected){
            return;
        }
        notchState = 1;
        notchHeight = height;
        detected = true;
    }


    /**
     * Divides by the display density. For example, 84 px at density 3.0 gives 28 dp.
     */
    private static float pxToDp(Context context,float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return px / density;
    }

    /**
     * 获取刘海屏高度,dp为单位
     */
    public static float getNotchHeightDp(Context context) {
        // Before detection this converts the live status bar height, so the result can change once
        // detectNotchState has run. A null context logs an error and returns 0.
        if (context != null && detected) {
            return pxToDp(context,notchHeight);
        } else if(context!=null&&!detected){
            return pxToDp(context,DisplayUtils.getStatusBarHeight(context));
        }else {
            Log.e("ConcaveScreenUtils", "context is null");
            return 0f;
        }
    }

    /**
     * 获取刘海屏高度,px为单位
     */
    public static float getNotchHeightPx(Context context) {
        // Uses the same branches as getNotchHeightDp but returns px with no conversion.
        if (context != null && detected) {
            return notchHeight;
        } else if(context!=null&&!detected){
            return DisplayUtils.getStatusBarHeight(context);
        }else {
            Log.e("ConcaveScreenUtils", "context is null");
            return 0f;
        }
    }

    /**
     * vivo是否有刘海
     */
    @Deprecated
    public static boolean hasVivoNotch(Context context) {
        // A notch is reported if either vendor feature-class probe or the system-feature check
        // returns true.
        return hasFtOrVivoNotch() || hasOppoNotch(context);
    }

    /**
     * 小米是否有刘海
     */
    @Deprecated
    public static boolean isMiuiNotch() {
        boolean result = false;
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection. getInt
            // is static, so the receiver passed to invoke is ignored.
            @SuppressLint("PrivateApi") Class systemProperties = Class.forName("android.os.SystemProperties");
            @SuppressLint("DiscouragedPrivateApi") Method method = systemProperties.getMethod("getInt", new Class[]{String.class, int.class});
            // The property defaults to 0 when absent. Only the value 1 counts as a notch, and any
            // reflection failure leaves the result false.
            int r = (int) method.invoke(systemProperties, "ro.miui.notch", 0);
            if (r == 1) result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Deprecated
    public static int getMiuiStatusBarHeight(Context context){
        int result = 0;
        // Returns the status bar height as the notch height only when the property probe reports a
        // notch. Otherwise it returns 0.
        if(isMiuiNotch()) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    @Deprecated
    public static boolean hasNotchOrCutout(Context context, boolean isPortrait){
        return hasFtOrVivoNotch() || hasOppoFeature(context,isPortrait);
    }

    @Deprecated
    public static boolean hasNotchFeature(Context context) {
        return hasFtOrVivoNotch() || hasHuaweiNotch(context);
    }

    @Deprecated
    public static boolean hasBuiltInDisplayCutout(Context context) {
        boolean result = false;
        try {
            Resources res = context.getResources();
            // Looks up the framework string that describes the built-in cutout. If the resource is
            // missing the id is 0 and spec stays null.
            int resourceId = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String spec = resourceId > 0 ? res.getString(resourceId) : null;

            // Any non-empty spec counts as a cutout. An exception leaves the result false.
            result = !(TextUtils.isEmpty(spec));
        } catch (Exception e) {

        }

        return result;
    }

    @Deprecated
    public static boolean hasFtOrVivoNotch() {
        return ScreenUtil.hasFtNotch() || ScreenUtil.hasVivoHoleScreen();
    }

    @Deprecated
    public static boolean hasFtNotch() {
        boolean ret = false;
        try {
            // Calls the static isFeatureSupport(int) on a vendor class by reflection. On devices
            // without that class the exception is swallowed and the result is false.
            @SuppressLint("PrivateApi") Class FtFeature = Class.forName("android.util.FtFeature");
            @SuppressLint("DiscouragedPrivateApi") Method method = FtFeature.getDeclaredMethod("isFeatureSupport", int.class);
            ret = (boolean) method.invoke(FtFeature, FT_FEATURE_NOTCH);
        } catch (Exception e) {

        }
        return ret;
    }

    @Deprecated
    public static boolean hasVivoHoleScreen() {
        boolean ret = false;
        try {
            @SuppressLint("PrivateApi") Class FtFeature = Class.forName("android.util.FtFeature");
            // Queries the same vendor class through its String overload, passing a feature key
            // instead of an int flag.
            @SuppressLint("DiscouragedPrivateApi") Method method = FtFeature.getDeclaredMethod("isFeatureSupport", String.class);
            ret = (boolean) method.invoke(FtFeature, "vivo.hardware.holescreen");
        } catch (Exception e) {
        }
        return ret;
    }

    @Deprecated
    public static boolean hasOppoNotch(Context context) {
        return hasOppoFeature(context,true);
    }

    /**
     * oppo是否有刘海 true为有，false为没有
     */
    @Deprecated
    public static boolean hasOppoFeature(Context context,boolean isPortrait) {
        try {
            // The presence of this one system feature decides the result. Any throwable returns
            // false.
            return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Throwable ignore) {
        }
        return false;
    }

    @Deprecated
    public static boolean hasZteNotch(Context context) {
        try {
            try {
                return context.getPackageManager().hasSystemFeature("com.zte.hardware.display.camera_notch");
            } catch (Throwable th) {
                th.printStackTrace();
                return false;
            }
        } catch (Throwable th) {
        }
        return false;
    }

    @Deprecated
    public static boolean isOnePlusNotch(Context context) {
        // Both the brand check and a positive count are required, so an unknown count of -1 gives
        // false.
        return "oneplus".equalsIgnoreCase(Build.BRAND) && getOnePlusCutoutCount(context) > 0;
    }

    /**
     * 获得一加手机上刘海的数量
     *
     * @return -1为未知，0为无刘海屏幕, 1为单个刘海
     */
    @Deprecated
    @SuppressLint("NewApi")
    private static int getOnePlusCutoutCount(Context context) {
        // Known model prefixes answer at once without touching the window. On API 28 and later,
        // other models count the cutout's bounding rectangles from the activity's decor-view
        // insets. The count stays -1 if the context does not lead to an activity or the window is
        // null. It also stays -1 if the insets or cutout lookup returns null and the resulting
        // throwable is caught.
        String model = Build.MODEL;
        int cutoutCount = -1;
        try {
            if (model.startsWith("GM190") || model.startsWith("HD190")) {
                cutoutCount = 1;
            } else if (model.startsWith("GM191") || model.startsWith("HD191") || model.startsWith("GM192") || model.startsWith("HD192")) {
                cutoutCount = 0;
            } else if (Build.VERSION.SDK_INT >= 28) {
                Activity activity = getActivity(context);
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        View rootView = window.getDecorView();
                        DisplayCutout displayCutout = rootView.getRootWindowInsets().getDisplayCutout();
                        cutoutCount = displayCutout.getBoundingRects().size();
                    }
                }

            } else if (model.endsWith("A6000") || model.endsWith("A6010")) {
                cutoutCount = 1;
            } else {
                cutoutCount = 0;
            }

        } catch (Throwable ignore) {
        }

        return cutoutCount;
    }

    /**
     * @return one plus safe area, in px unit.
     */
    @Deprecated
    @SuppressLint("NewApi")
    public static int getOnePlusSafeInset(Context context, boolean hasNotch) {
        // On API 28 and later this takes the top safe inset when hasNotch is true and the left one
        // otherwise. It returns 0 for other brands, when no activity or window is found, or on any
        // throwable.
        if (!"oneplus".equalsIgnoreCase(Build.BRAND)) {
            return 0;
        }
        String model = Build.MODEL;
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                Activity activity = getActivity(context);
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        View rootView = window.getDecorView();
                        DisplayCutout displayCutout = rootView.getRootWindowInsets().getDisplayCutout();
                        // vertical screen unsafe height
                        int unsafeInsetTop = displayCutout.getSafeInsetTop();
                        // horizontal screen get notch height
                        int unsafeInsetLeft = displayCutout.getSafeInsetLeft();
                        int unsafeInsetHeight = hasNotch ? unsafeInsetTop : unsafeInsetLeft;
                        return unsafeInsetHeight;
                    }
                }
            } else if (model.endsWith("A6000") || model.endsWith("A6010")) {
                return (int)getNotchHeightDp(context);
            }
        } catch (Throwable ignore) {
        }
        return 0;
    }

    /**
     * From API 17, getRealMetrics reports the full display height without removing system bar
     * areas. Older releases fall back to DisplayUtils.getScreenHeight. A null context gives 0.
     */
    private static int getRealScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }

        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            display.getRealMetrics(dm);
            int height = dm.heightPixels;
            return height;
        } else {
            return DisplayUtils.getScreenHeight(context);
        }
    }

    /**
     * 华为是否有刘海
     */
    @Deprecated
    public static boolean hasHuaweiNotch(Context context) {
        boolean result = false;
        try {
            try {
                ClassLoader cl = context.getClassLoader();
                // The vendor utility class is loaded through the app's class loader. A missing
                // class or method prints a stack trace and leaves the result false.
                Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                // hasNotchInScreen is called as a static method, so the class object passed as
                // receiver is ignored.
                result = (boolean) get.invoke(HwNotchSizeUtil);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable ignore) {
        }
        return result;
    }

    @Deprecated
    public static int getHuaweiNotchHeight(Context context) {
        int[] ret = getHuaweiNotchSize(context);
        int result = ret[1];
        // Index 1 holds the height. For example, a reported height of 0 falls back to
        // DisplayUtils.dpToPx of 28 dp.
        return result <=0? (int) DisplayUtils.dpToPx(context, DEFAULT_NOTCH_HEIGHT_DP) : result;
    }

    @Deprecated
    public static int getHuaweiNotchWidth(Context context) {
        int[] ret = getHuaweiNotchSize(context);
        // Index 0 holds the width. It returns 0 when the size query fails.
        return ret[0];
    }

    private static int[] getHuaweiNotchSize(Context context) {
        // The default {0, 0} is returned for a null context or a failed lookup, so callers can
        // read indexes 0 and 1 in those cases.
        int[] ret = new int[]{0, 0};
        if(context == null) {
            return ret;
        }
        try {
            try {
                ClassLoader cl = context.getClassLoader();
                Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("getNotchSize");
                ret = (int[]) get.invoke(HwNotchSizeUtil);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable ignore) {
        }
        return ret;
    }

    /**
     * Walks the wrapper chain looking for an activity. An Application returns null at once, and so
     * does any other context that is neither an Activity nor a ContextThemeWrapper.
     */
    private static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        }

        if (context instanceof Application) {
            return null;
        }

        // This check must come before the ContextThemeWrapper one. Activity extends
        // ContextThemeWrapper, so reversing them would unwrap the activity to its base context and
        // lose it.
        if (context instanceof Activity) {
            return (Activity) context;
        }

        if (context instanceof ContextThemeWrapper) {
            return getActivity(((ContextThemeWrapper)context).getBaseContext());
        }

        return null;
    }

    /**
     * A null window is ignored. Each helper returns early unless its own brand matches, so at most
     * one of them acts on a device.
     */
    public static void applyNotchFlags(Window window) {
        if (window == null) {
            return;
        }
        addHuaweiFlags(window);
        addXiaomiExtraFlags(window);
    }
    private static void addHuaweiFlags(Window window) {
        String brand = Build.BRAND;
        if (!"huawei".equalsIgnoreCase(brand) && !"Honor".equalsIgnoreCase(brand)) {
            return;
        }

        // Wraps the window's current attributes in the vendor LayoutParamsEx and calls addHwFlags
        // with HW_FLAG_NOTCH. Any failure is logged at debug level and the window is left as it
        // was.
        WindowManager.LayoutParams attributes = window.getAttributes();
        try {
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(attributes);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, HW_FLAG_NOTCH);
        } catch (Exception e) {
            Log.d("ConcaveScreenUtils", e.getLocalizedMessage());
        }
    }

    /**
     * 用户是否隐藏刘海，而使用状态栏样式
     */
    public static boolean isNotchHidden(Context context){
        // A missing setting defaults to 0, which counts as hidden. The result is therefore true
        // unless the setting holds a non-zero value.
        return Settings.Secure.getInt(context.getContentResolver(), NOTCH_STATUS_KEY, 0) == 0;
    }

    /**
     * Reads the framework status_bar_height dimen. A null context or a missing resource gives 0.
     */
    public static final int getStatusBarHeightPx(Context context) {
        if (context == null) {
            return 0;
        }
        int result = 0;
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = context.getResources().getDimensionPixelSize(resId);
        }
        return result;
    }

    /**
     * 小米系统关闭刘海模式
     * @param window Window
     */
    public static void addXiaomiExtraFlags(Window window) {
        String brand = Build.BRAND;
        if (!"xiaomi".equalsIgnoreCase(brand)) {
            return;
        }

        try {
            // addExtraFlags is not public platform API, so it is looked up by reflection. If it is
            // absent the error is logged and the window is unchanged.
            Method method = Window.class.getMethod("addExtraFlags", int.class);
            int AX_NOTCH_MODE_OFF = 0x700;
            method.invoke(window, AX_NOTCH_MODE_OFF);
        } catch (Exception e) {
            Log.e("ConcaveScreenUtils", "addExtraFlags not found:" + e.getLocalizedMessage());
        }
    }



    public static boolean hasLenovoNotch(Context context) {
        boolean ret = false;
        // Reads a framework bool resource. A missing id leaves the result false.
        int resId = context.getResources().getIdentifier("config_screen_has_notch", "bool", "android");
        if (resId > 0) {
            ret = context.getResources().getBoolean(resId);
        }
        return ret;
    }


    public static boolean hasMeizuNotch(Context context) {
        boolean ret = false;
        try {
            // Reads a static boolean field from a vendor config class, hence get(null). If the
            // class or field is missing the error is logged and the result is false.
            Class<?> c = Class.forName("flyme.config.FlymeFeature");
            Field f = c.getDeclaredField("IS_FRINGE_DEVICE");
            ret = (boolean) f.get(null);
        } catch (Exception e) {
            Log.e("ConcaveScreenUtils", e.toString());
        }
        return ret;
    }

}
