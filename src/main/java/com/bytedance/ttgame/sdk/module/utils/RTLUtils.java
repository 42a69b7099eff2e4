/*
 * isRTL reads the layout direction of the context's configuration, while the singleton's
 * isRTLLanguage checks a language code against a list built once in the private constructor.
 */
package com.bytedance.ttgame.sdk.module.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RTLUtils {

    private List<String> rtlLanguages = new ArrayList<>();

    private RTLUtils() {
        initRtlLanguageList();
    }

    public static RTLUtils sInstance;

    public static RTLUtils getInstance() {
        if (sInstance == null) {
            synchronized (RTLUtils.class) {
                if (sInstance == null) {
                    sInstance = new RTLUtils();
                }
            }
        }
        return sInstance;
    }

    public static boolean isRTL(Context context) {
        // getLayoutDirection exists only from API 17, so older devices and a null context are
        // reported as left-to-right.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }

        return (context.getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL);
    }

    public boolean isRTLLanguage(String language) {
        if (TextUtils.isEmpty(language) || rtlLanguages == null || rtlLanguages.isEmpty()) {
            return false;
        }
        // Exact, case-sensitive match: with only "ar" listed, "ar" returns true but "AR" or
        // "ar-SA" return false.
        return rtlLanguages.contains(language);
    }

    private void initRtlLanguageList() {
        rtlLanguages.add("ar");
    }

}
