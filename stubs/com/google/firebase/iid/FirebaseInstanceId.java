// Stand-in for Firebase instance id (the served package needs Google's servers): issues this
// install's push token itself, kept in the app's preferences.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Returns an already completed task with a token made locally from two random UUIDs; the SDK
     * gets its token from Google's servers.
     */
    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences prefs = FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("firebase_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("iid_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "").substring(0, 22) + ":"
                    + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("iid_token", token).apply();
        }
        String issued = token;
        return Tasks.forResult(() -> issued);
    }
}
