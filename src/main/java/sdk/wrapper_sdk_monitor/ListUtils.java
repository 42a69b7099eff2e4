/*
 * Reads string lists and compiled regex lists out of a JSON array under a key, and checks or
 * converts plain collections. The two opt methods share one rule: they return null for a missing,
 * non-array or empty array and for any exception, and they skip empty items.
 */
package sdk.wrapper_sdk_monitor;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListUtils {
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Fills the array in the set's iteration order; a null set throws.
     */
    public static String[] toStringArray(Set<String> aids) {
        String[] a_aids = new String[aids.size()];
        int i = 0;
        for (String aid : aids) {
            a_aids[i++] = aid;
        }
        return a_aids;
    }

    /**
     * An array holding only empty strings returns an empty list, not null. A null parent is caught
     * and returns null.
     */
    @Nullable
    public static List<String> optStringList(JSONObject parent, String listKey) {
        try {
            JSONArray listJson = parent.optJSONArray(listKey);
            if (listJson != null && listJson.length() > 0) {
                int len = listJson.length();
                List<String> list = new ArrayList<String>(len);
                for (int i = 0; i < len; i++) {
                    String item = listJson.getString(i);
                    if (!TextUtils.isEmpty(item)) {
                        list.add(item);
                    }
                }
                return list;
            }
        } catch (Exception e) {
            // do nothing
        }
        return null;
    }

    /**
     * A single invalid regex raises an exception that is caught, so the whole result is null and
     * patterns compiled before it are discarded.
     */
    @Nullable
    public static List<Pattern> optPatternList(JSONObject parent, String patternArrayKey) {
        try {
            JSONArray listJson = parent.optJSONArray(patternArrayKey);
            if (listJson != null && listJson.length() > 0) {
                int len = listJson.length();
                List<Pattern> patterns = new ArrayList<Pattern>(len);
                for (int i = 0; i < len; i++) {
                    String patternStr = listJson.getString(i);
                    if (!TextUtils.isEmpty(patternStr)) {
                        Pattern pattern = Pattern.compile(patternStr);
                        patterns.add(pattern);
                    }
                }
                return patterns;
            }
        } catch (Exception e) {
            // do nothing
        }
        return null;
    }
}
