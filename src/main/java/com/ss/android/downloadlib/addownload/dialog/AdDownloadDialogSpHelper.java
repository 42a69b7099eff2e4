/*
 * Stores lists of AppInfo records in SharedPreferences as a single JSON object string keyed by
 * each record's ad id. loadInfoFromSp rebuilds a list from that string, and saveInfoToSp writes
 * one. The two constants are entry keys for these methods.
 */
package com.ss.android.downloadlib.addownload.dialog;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.downloadlib.addownload.model.AppInfo;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 负责存储 AdDownloadDialog 所使用的的 SharedPreference 相关数据
 */
class AdDownloadDialogSpHelper {

    static final String KEY_INSTALLED_LIST = "key_installed_list";

    static final String KEY_UNINSTALLED_LIST = "key_uninstalled_list";

    CopyOnWriteArrayList<AppInfo> loadInfoFromSp(String spName, String key) {
        CopyOnWriteArrayList<AppInfo> infoList = new CopyOnWriteArrayList<>();
        try {
            SharedPreferences apkInfoSP = GlobalInfo.getContext().getSharedPreferences(spName, 0);
            // A missing entry yields an empty list.
            String jsonStr = apkInfoSP.getString(key, "");
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                Iterator<String> keyIterator = jsonObject.keys();
                while (keyIterator.hasNext()) {
                    // Records for which fromJson returns null are skipped.
                    AppInfo appInfo = AppInfo.fromJson(jsonObject.optJSONObject(keyIterator.next()));
                    if (appInfo != null) infoList.add(appInfo);
                }
            }
        } catch (Exception e) {
            // A parse failure returns the records added so far.
            e.printStackTrace();
        }
        return infoList;
    }

    void saveInfoToSp(String spName, String key, CopyOnWriteArrayList<AppInfo> infoList) {
        // A null or empty list writes nothing, so the previous stored value is kept rather than
        // cleared.
        if (infoList == null || infoList.isEmpty()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            for (AppInfo appInfo : infoList) {
                // Two records with the same ad id collapse to the last one.
                if (appInfo != null) jsonObject.put(String.valueOf(appInfo.mAdId), appInfo.toJSon());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The write still happens after a failure midway and stores only the records put before
        // it. apply() commits asynchronously.
        GlobalInfo.getContext().getSharedPreferences(spName, 0).edit().putString(key, jsonObject.toString()).apply();
    }
}
