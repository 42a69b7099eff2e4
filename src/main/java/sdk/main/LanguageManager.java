/*
 * One static language field, volatile so that reads on any thread see the latest value. init fills
 * it from preferences, and setLanguage sets it and also saves it. getCurrentLanguage and
 * changeContextLocale read a snapshot of it, so init has to run first for them to reflect a choice
 * made at an earlier start.
 */
package sdk.main;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.util.SpUtil;

import java.util.Locale;

/**
 * The SDK language the game chose (changeLanguage), kept in the SDK preferences across starts; the
 * system language until one is chosen.
 */
public class LanguageManager {
    private static final String KEY_LANGUAGE = "gsdk_language";
    private static volatile String language;

    /** Loads the language chosen at an earlier start. */
    public static void init(Application app) {
        String saved = SpUtil.getSharedPreferences(KEY_LANGUAGE, app, "");
        // An empty stored value leaves the field unset, so the system language stays in effect.
        if (!TextUtils.isEmpty(saved)) {
            language = saved;
        }
    }

    /** Chooses and keeps a language, as a tag such as "en" or "zh-Hant"; an empty one is ignored. */
    public static void setLanguage(Context context, String langType) {
        if (TextUtils.isEmpty(langType)) {
            return;
        }
        language = langType;
        SpUtil.setSharedPreferences(KEY_LANGUAGE, langType, context);
    }

    public static String getCurrentLanguage() {
        // Read once into a local, so the empty check and the return see the same value.
        String lang = language;
        return TextUtils.isEmpty(lang) ? Locale.getDefault().getLanguage() : lang;
    }

    /** A context whose resources use the chosen language; the context itself when none is chosen. */
    public static Context changeContextLocale(Context context) {
        String lang = language;
        if (context == null || TextUtils.isEmpty(lang)) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        // Underscores become hyphens first, as forLanguageTag expects; for example, zh_Hant
        // becomes zh-Hant.
        config.setLocale(Locale.forLanguageTag(lang.replace('_', '-')));
        return context.createConfigurationContext(config);
    }
}
