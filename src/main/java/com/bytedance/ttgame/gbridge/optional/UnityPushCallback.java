/*
 * Handles a received push by bringing the app's main activity to the front. The activity class
 * name is read from app.main_activity in the config.json asset, loaded by reflection and started
 * with a new-task, clear-top intent. A failure to read the name, an empty name or an unknown class
 * is logged, and the push is otherwise ignored. The push contents are never used.
 */
package com.bytedance.ttgame.gbridge.optional;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.push.api.IPushCallback;
import com.bytedance.ttgame.module.push.api.PushInfo;

import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityPushCallback implements IPushCallback {
    private Context mContext;

    public UnityPushCallback(Context context) {
        this.mContext = context;
    }

    @Override
    public void onReceivedPush(@NotNull PushInfo pushInfo) {
        String mainActivity = "";

        try {
            // Any exception while reading the asset ends handling here, including the one thrown
            // when config.json has no app object.
            mainActivity = getMainActivity(mContext);
        } catch (Exception exception) {
            SdkLog.e("push: get main activity failed", exception.toString());
            return;
        }

        if (TextUtils.isEmpty(mainActivity)) {
            SdkLog.e("push", "not set main activity");
        } else {
            try {
                Class<?> cls = Class.forName(mainActivity);
                Intent intent = new Intent(mContext, cls);

                // NEW_TASK lets a non-activity context start the activity; CLEAR_TOP finishes the
                // activities above it if it is already in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                mContext.startActivity(intent);
            } catch (ClassNotFoundException exception) {
                SdkLog.e("push: start activity", exception.toString());
            }
        }
    }

    private String getMainActivity(Context context) throws IOException, JSONException {
        InputStream inputStream = context.getAssets().open("config.json");
        int size = inputStream.available();
        byte[] buffer = new byte[size];
        inputStream.read(buffer);
        String jsonStr = new String(buffer, "UTF-8");

        JSONObject jsonObject = new JSONObject(jsonStr);
        JSONObject appObject = jsonObject.optJSONObject("app");

        // optString gives an empty string when the key is missing, which the caller logs as not
        // set.
        return appObject.optString("main_activity");
    }
}
