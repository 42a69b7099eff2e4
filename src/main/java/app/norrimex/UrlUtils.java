/*
 * Matches URLs against host lists, substring block lists and path regular expressions, and builds
 * those lists from JSON configuration. The getters read either a JSON array of strings or an
 * object whose keys count as enabled when their value is 1, and return null when the entry is
 * missing or empty; isHostInList and matchesUrl then use the resulting lists. Parse and match
 * errors are swallowed and reported as null or false.
 */
package app.norrimex;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 有关 url 的工具类
 *
 */
public class UrlUtils {

    /**
     * @param url url
     * @param hostList Host 列表
     * @return true：在列表中   false：不在列表中
     */
    public static boolean isHostInList(String url, List<String> hostList) {
        if (CollectionUtils.isEmpty(hostList) || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            for (String hostItem : hostList) {
                if (host.equalsIgnoreCase(hostItem)) {
                    return true;
                }
            }
        } catch (Throwable ex) {
        }
        return false;

    }

    /**
     * @param url url
     * @param blockUrls pathes 黑名单
     * @param targetPathes pathes 匹配名单
     * @return  true：在 blockUrls 名单中  false：不在 blockUrls 名单中
     */

    public static boolean matchesUrl(String url, List<String> blockUrls, List<Pattern> targetPathes) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Block entries are plain substrings of the whole URL and are checked before parsing, so a
        // URL that java.net.URI rejects can still match here.
        if (!CollectionUtils.isEmpty(blockUrls)) {
            for (String u : blockUrls) {
                if (url.contains(u)) {
                    return true;
                }
            }
        }
        try {
            URI uri = new URI(url);
            String urlPath = uri.getPath();
            if (!CollectionUtils.isEmpty(targetPathes)) {
                for (Pattern pattern : targetPathes) {
                    // urlPath 有可能为null
                    if (pattern.matcher(urlPath).matches()) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 获取内部json对象
     * @param json
     * @param key key即为内部jsonObject的名字。json 或 key 为空时返回null
     */
    @Nullable
    public static JSONObject getJsonObject(JSONObject json, String key) {
        // Also returns null when the key is missing or its value is not a JSONObject.
        if (json == null || TextUtils.isEmpty(key)) {
            return null;
        }
        return json.optJSONObject(key);
    }

    /**
     * 获取内部JSONArray字的指，且每项都应为String
     * @param json 外部json
     * @param key key即为内部jsonArray的名字
     * @return 返回json对象的字符串列表contentJsonArray。如果contentJsonArray为空无元素，返回null
     */
    @Nullable
    public static List<String> getStringList(JSONObject json, String key) {
        // Non-empty elements are kept in order and empty ones are skipped, so an array holding
        // only empty strings yields an empty list, while null means the array was missing or had
        // no elements. Any exception, including one from a null json, returns null.
        try {
            JSONArray contentJsonArray = json.optJSONArray(key);
            if (JsonUtils2.isJsonArrayEmpty(contentJsonArray)) {
                return null;
            }
            int count = contentJsonArray.length();
            List<String> contentList = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                String content = contentJsonArray.getString(i);
                if (!TextUtils.isEmpty(content)) {
                    contentList.add(content);
                }

            }
            return contentList;
        } catch (Exception ignored) {
        }
        return null;
    }


    /**
     * 形如
     * "urlBlackList" : {
     *      "host1" : 1,
     *      "host2" : 0
     * },
     * @return 返回其中值为1的keys
     */
    @Nullable
    public static List<String> getEnabledKeyList(JSONObject json, String key) {
        // Keeps the keys whose value optInt reads as 1; a missing, zero or non-numeric value
        // leaves the key out. Example: {"a":1,"b":0,"c":"1"} keeps a and c, since optInt converts
        // the string "1". A null json or any exception returns null.
        try {
            JSONObject contentJsonObject = json.optJSONObject(key);
            if (JsonUtils2.isJsonEmpty(contentJsonObject)) {
                return null;
            }
            List<String> enabledList = new ArrayList<>();
            Iterator<String> iter = contentJsonObject.keys();
            while (iter.hasNext()) {
                String hostKey = iter.next();
                int enabled = contentJsonObject.optInt(hostKey);
                if (enabled == 1) {
                    enabledList.add(hostKey);
                }
            }
            return enabledList;
        } catch (Exception ignored) {
        }
        return null;
    }


    /**
     * json对象中获取以逗号分隔的 String -> List
     */
    public static List<String> getCommaSeparatedList(JSONObject json, String key) {
        // A missing key gives an empty immutable list. split does not trim, so "a, b" gives "a"
        // and " b", and trailing empty pieces are dropped; the list from Arrays.asList has a fixed
        // size.
        String str = json.optString(key, "");
        if (TextUtils.isEmpty(str)) {
            return Collections.emptyList();
        }
        return Arrays.asList(str.split(","));

    }


    /**
     * "path blackList" :[
     *      //黑名单写正则表达式
     *      "uploadimages",
     *      "downloadfile"
     * ],
     */
    @Nullable
    public static List<Pattern> getPatternList(JSONObject json, String key) {
        try {
            // Each non-empty string is compiled as a regular expression. One invalid pattern
            // throws PatternSyntaxException, which discards the whole list and returns null; a
            // missing or empty array also gives null.
            JSONArray contentJsonArray = json.optJSONArray(key);
            if (contentJsonArray != null && contentJsonArray.length() > 0) {
                int count = contentJsonArray.length();
                List<Pattern> patterns = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    String urlReg = contentJsonArray.getString(i);
                    if (!TextUtils.isEmpty(urlReg)) {
                        Pattern pattern = Pattern.compile(urlReg);
                        patterns.add(pattern);
                    }

                }
                return patterns;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * "path blackList" :{
     *      //黑名单写正则表达式
     *      "uploadimages": 1,
     *      "downloadfile" : 0
     * },
     */
    @Nullable
    public static List<Pattern> getEnabledPatternList(JSONObject json, String key) {
        // Keys count as enabled by the same value-of-1 rule as getEnabledKeyList and are then
        // compiled as regular expressions, so a single invalid enabled key makes the result null.
        try {
            JSONObject contentJsonArray = json.optJSONObject(key);
            if (JsonUtils2.isJsonEmpty(contentJsonArray)) {
                return null;
            }
            List<Pattern> patterns = new ArrayList<>();
            Iterator<String> iter = contentJsonArray.keys();
            while (iter.hasNext()) {
                String hostKey = iter.next();
                int enabled = contentJsonArray.optInt(hostKey);
                if (enabled == 1) {
                    Pattern pattern = Pattern.compile(hostKey);
                    patterns.add(pattern);
                }
            }
            return patterns;
        } catch (Exception ignored) {
        }
        return null;
    }




}
